/*
 * Shows one calendar day's diary entry and lets the user edit it: flow, blood colour, mucus,
 * temperature, weight, two yes/no toggles, symptoms and notes, plus whether the day is a period
 * day. onCreate takes the "startTime" extra, cuts it to local midnight and posts getData to a
 * main-thread Handler. getData loads the day's ZPERIODSTATE row, the settings and the period list
 * into fields, then sends message 1; handleMessage runs initView, initViewData and periodDayUtil
 * in that order, and save and delete rely on the itemGre that periodDayUtil sets. Click handlers
 * edit the fields in display units, and saving converts them to pounds and Fahrenheit before it
 * updates or inserts the row.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.SymptomListViewAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.AddDiaryVo;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.fragment.DiaryFragment;
import com.belsavik.monthlycycles.fragment.MainFragment;
import com.belsavik.monthlycycles.listener.MainFragmentListener;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 日历修改界面
 */
public class changeDiaryActivity extends BaseActivity implements Handler.Callback,OnClickListener{
	/**
	 * Holds this activity so the anonymous listeners can use it as a Context and finish it.
	 */
	private Activity mActivity;
	/**
	 * Millis of the chosen day from the launching intent; besides giving the day, a nonzero value
	 * makes save update an existing row instead of inserting one.
	 */
	private long startTime;/**开始时间*/
	private MyDataBaseUtil myDataBaseUtil;/**数据库连接*/

	/**
	 * cancelTxt, saveTxt and titleTxt are rebound each time a temperature or weight dialog opens;
	 * the two period-state TextViews act as a yes/no pair whose state is shown only by swapping
	 * their backgrounds.
	 */
	private TextView cancelTxt,saveTxt,centerDateText,titleTxt,symptomsText,diaryTempText,diaryWeightText,
	saveText,periodDayStateOnRadioBtn,periodDayStateOffRadioBtn,periodDayTxt;;/**取消、保存按钮*/
	/**
	 * Shared by the temperature and weight dialogs and rebound on each opening, so a dialog's save
	 * button reads the field of the dialog opened last.
	 */
	private EditText editText;/**体温、体重输入框*/
	private Typeface tf;
	private ListView symptomListView;
	/**
	 * Set by periodDayUtil when the day equals the start of a stored period; the delete dialog
	 * then also removes that period's info.
	 */
	private boolean isFirstDay = false;
	private LinearLayout bloodColorLayout,mucusListLayout,backLayout,
	mucusLayout, flowLayout,tempLayout,weightLayout,periodDayStateRadioGroup,
	hadFunLayout,takePillsLayout,symptomLayout,noteLayout;
	/**
	 * Each group (three flow, five colour, three mucus) is kept to at most one checked box by the
	 * listeners in checkChangeListener.
	 */
	private CheckBox flowCheck1,flowCheck2,flowCheck3,colorCheck1,
	colorCheck2,colorCheck3,colorCheck4,colorCheck5,mucusCheck1,
	mucusCheck2,mucusCheck3;

	private ImageView mucusImg,noteImage,flowImage,colorImage,takePillsImage,hadFunImage,changeDiaryDel;

	/**
	 * Integer and tenths parts used to prefill the dialogs, e.g. 36 and 4 show as "36.4"; getData
	 * sets them and each dialog's save button updates them.
	 */
	private Integer temperaturePos1,temperaturePos2,weightPos1,weightPos2;
	/**
	 * startTimeGre is startTime cut to midnight and is used to find the stored row; itemGre is the
	 * same day rebuilt by periodDayUtil and used by save and delete; currGre is today at midnight.
	 */
	private GregorianCalendar startTimeGre,itemGre,currGre;
	private View symptomsView,lineView1;
	private AlertDialog tempDialog,weightDialog,sympDialog,delDialog;

	/**
	 * The symptom fields hold numbers as strings ("0" when unset) and are written to the database
	 * as given. mBlood holds "0" to "3", mMucus holds "Dry", "Watery", "Sticky" or "", and
	 * mTemperture and mWeight hold the display unit, with "..." or empty meaning no value.
	 */
	private String sympInfo = "",mBlood,mTemperture,mWeight,mMucus,ance="0",
	cramps="0",headaches="0",backaches="0",bloating="0",bodyaches="0",
	nausea="0",neckaches="0",tender="0",periodpain="0",dizziness="0",cold="0",
	mNoteContent,weightUnit,event="",mood="";
	private int spotting=0,sleepless=0,flatulence=0,diarrhea=0,constipation=0,ferver=0;
	/**
	 * mColor runs 0 to 5 and mHadFun and mTakePill are 0 or 1; all are unboxed without null checks
	 * once the data is loaded. A tempUnit of 0 means Fahrenheit display and any other value means
	 * Celsius.
	 */
	private Integer mColor,mHadFun,mTakePill,tempUnit;
	/**
	 * Symptom label to level, shared with the symptom dialog. Because it is static, its entries
	 * outlive this activity; getData writes every key only when it finds a row for the day.
	 */
	public static HashMap<String,Integer> sympValue = new HashMap<String,Integer>();
	/**
	 * Created on the first symptom dialog and kept for the activity's life, so selections survive
	 * reopening the dialog.
	 */
	private SymptomListViewAdapter symptomListAdapter;
	private ArrayList<ZSETTING>  setlist;
	private ArrayList<ZPERIODINFO> periodList;
	private DayOfMonthInfo dayinfo;
	/**
	 * deleteFlag becomes true only after initViewData, so the delete icon does nothing until the
	 * data is shown. isExtendPeriod stops later periods in the loop from relabelling a day that
	 * falls in an extension window.
	 */
	private boolean deleteFlag = false,isExtendPeriod;
	private ScrollView myScrollView;
	private Dialog deleteDialog;
	private ArrayList<ZPERIODSTATE> list;
	/**
	 * Created on the main thread with this activity as its callback, so both getData and message 1
	 * run on the UI thread.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * Prepares the database helper and font, fixes the selected day from the intent, and defers
	 * loading and view setup through mHandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_diary);

		mActivity=changeDiaryActivity.this;
		// Registers this activity in the application-wide activity list.
		MyApplication.activityList.add(this);
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf"); 

		// The launching intent must carry extras; a missing "startTime" key reads as 0, which
		// sends save down the insert path.
		startTime = this.getIntent().getExtras().getLong("startTime");
		startTimeGre = new GregorianCalendar();
		startTimeGre.setTimeInMillis(startTime);
		// HOUR and HOUR_OF_DAY are both cleared so the calendar sits at local midnight and
		// compares equal to stored days cut the same way.
		startTimeGre.set(Calendar.HOUR, 0);
		startTimeGre.set(Calendar.HOUR_OF_DAY, 0);
		startTimeGre.set(Calendar.MINUTE, 0);
		startTimeGre.set(Calendar.SECOND, 0);
		startTimeGre.set(Calendar.MILLISECOND, 0);

		// Posting lets onCreate return first; the load still runs on the main thread when the
		// queue reaches it.
		this.mHandler.post(getData);
	}

	/**
	 * Binds every view and registers this activity as click listener; initViewData and
	 * periodDayUtil dereference these fields, so this must run first. It runs again each time
	 * message 1 arrives.
	 */
	private void initView(){
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		centerDateText = (TextView) findViewById(R.id.center_date);
		centerDateText.setTypeface(tf);
		saveText = (TextView)findViewById(R.id.diary_save);
		saveText.setTypeface(tf);
		saveText.setOnClickListener(this);

		periodDayTxt = (TextView)findViewById(R.id.period_day_txt);

		periodDayStateRadioGroup = (LinearLayout)findViewById(R.id.period_day_state_linear);
		periodDayStateOnRadioBtn = (TextView)findViewById(R.id.period_state_on_text);
		periodDayStateOffRadioBtn = (TextView)findViewById(R.id.period_state_off_text);

		flowLayout = (LinearLayout)findViewById(R.id.flow_layout);
		flowImage = (ImageView)findViewById(R.id.flow_img);
		colorImage = (ImageView)findViewById(R.id.color_img);
		flowLayout.setOnClickListener(this);
		bloodColorLayout = (LinearLayout)findViewById(R.id.bloodcolor_layout);
		// The checkboxes are looked up inside their panel layouts, not in the whole window.
		flowCheck1 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_flow_checkbox1);
		flowCheck2 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_flow_checkbox2);
		flowCheck3 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_flow_checkbox3);
		colorCheck1 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_color_checkbox1);
		colorCheck2 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_color_checkbox2);
		colorCheck3 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_color_checkbox3);
		colorCheck4 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_color_checkbox4);
		colorCheck5 = (CheckBox)bloodColorLayout.findViewById(R.id.add_diary_color_checkbox5);
		lineView1 = (View)findViewById(R.id.lineview1);

		mucusLayout = (LinearLayout)findViewById(R.id.mucus_layout);
		mucusImg = (ImageView)findViewById(R.id.diary_mucus_img);
		mucusLayout.setOnClickListener(this);

		mucusListLayout = (LinearLayout)findViewById(R.id.mucuslist_layout);
		mucusCheck1 = (CheckBox)mucusListLayout.findViewById(R.id.add_diary_mucus_checkbox1);
		mucusCheck2 = (CheckBox)mucusListLayout.findViewById(R.id.add_diary_mucus_checkbox2);
		mucusCheck3 = (CheckBox)mucusListLayout.findViewById(R.id.add_diary_mucus_checkbox3);

		tempLayout = (LinearLayout)findViewById(R.id.temp_layout);
		tempLayout.setOnClickListener(this);
		diaryTempText = (TextView)findViewById(R.id.diary_temp_text);

		weightLayout = (LinearLayout)findViewById(R.id.weight_layout);
		weightLayout.setOnClickListener(this);
		diaryWeightText = (TextView)findViewById(R.id.diary_weight_text);

		hadFunLayout = (LinearLayout)findViewById(R.id.add_diary_had_fun_layout);
		hadFunImage = (ImageView)findViewById(R.id.had_fun_img);
		hadFunLayout.setOnClickListener(this);

		takePillsLayout = (LinearLayout)findViewById(R.id.add_diary_take_pills_layout);
		takePillsImage = (ImageView)findViewById(R.id.take_pills_img);
		takePillsLayout.setOnClickListener(this);

		symptomLayout = (LinearLayout)findViewById(R.id.symptom_layout);
		symptomLayout.setOnClickListener(this);
		symptomsText = (TextView)findViewById(R.id.symptoms_txt);

		noteLayout = (LinearLayout)findViewById(R.id.note_layout);
		noteLayout.setOnClickListener(this);
		noteImage = (ImageView)findViewById(R.id.diary_note_img1);

		myScrollView = (ScrollView)findViewById(R.id.scrollview1);

		changeDiaryDel = (ImageView)findViewById(R.id.change_diary_del);
		changeDiaryDel.setOnClickListener(this);
		
		// The listeners are attached before initViewData runs, so its setChecked calls fire them;
		// those calls then rewrite mBlood, mColor and mMucus and refresh the flow, colour and
		// mucus icons.
		checkChangeListener();//添加listener监听
	}

	/**
	 * Copies the loaded fields into the views. Checking a box here goes through the
	 * checkChangeListener handlers, which also update the icons.
	 */
	private void initViewData(){
		//mucus
		if(mMucus!=null && !"".equals(mMucus)){
			// Matched ignoring case because the listeners write capitalised values; any other
			// non-empty value leaves all three boxes as they are.
			if(mMucus.equalsIgnoreCase("dry")){
				mucusCheck1.setChecked(true);
			}else if(mMucus.equalsIgnoreCase("watery")){
				mucusCheck2.setChecked(true);
			}else if(mMucus.equalsIgnoreCase("sticky")){
				mucusCheck3.setChecked(true);
			}
		}else{
			mucusCheck1.setChecked(false);
			mucusCheck2.setChecked(false);
			mucusCheck3.setChecked(false);
		}

		//temperature
		if(mTemperture != null && !"".equals(mTemperture) && !mTemperture.equals("...")){
			String tempStr;
			if(tempUnit == 1){
				tempStr = " "+"\u00B0C";
			}else{
				tempStr = " "+"\u00B0F";
			}
			diaryTempText.setText(mTemperture+tempStr);
		}
		//weight 
		if(mWeight != null && !mWeight.equals("") && !mWeight.equals("...")){
			diaryWeightText.setText(mWeight+" "+weightUnit);
		}
		//had fun
		if(mHadFun==1){
			hadFunImage.setImageDrawable(null);
			hadFunImage.setImageResource(R.drawable.hadfun_sel);
		}else{
			hadFunImage.setImageDrawable(null);
			hadFunImage.setImageResource(R.drawable.hadfun);
		}
		//take pills 
		if(mTakePill==1){
			takePillsImage.setImageDrawable(null);
			takePillsImage.setImageResource(R.drawable.takepill_sel);
		}else{
			takePillsImage.setImageDrawable(null);
			takePillsImage.setImageResource(R.drawable.takepill);
		}	
		//symptom 
		if(sympInfo != null && !"".equals(sympInfo)){
			symptomsText.setText(sympInfo);
		}else{
			symptomsText.setText("");
		}
		
		//flow
		switch(Integer.parseInt(mBlood)){
		case 0:				      
			flowCheck3.setChecked(false);
			flowCheck2.setChecked(false);
			flowCheck1.setChecked(false);break;
		case 1:
			flowCheck1.setChecked(true);break;
		case 2:
			flowCheck2.setChecked(true);break;
		case 3:
			flowCheck3.setChecked(true);break;
		}
		//color
		switch(mColor){
		case 0:
			colorCheck1.setChecked(false);
			colorCheck2.setChecked(false);
			colorCheck3.setChecked(false);
			colorCheck4.setChecked(false);
			colorCheck5.setChecked(false);break;
		case 1:
			colorCheck1.setChecked(true);break;
		case 2:
			colorCheck2.setChecked(true);break;
		case 3:
			colorCheck3.setChecked(true);break;
		case 4:
			colorCheck4.setChecked(true);break;
		case 5:
			colorCheck5.setChecked(true);break;
		}

		//note
		if((mNoteContent != null && !"".equals(mNoteContent))||(mood != null && !"".equals(mood))||(event != null && !"".equals(event))){
			noteImage.setBackgroundResource(R.drawable.list_wright_yuan);
		}else{
			noteImage.setBackgroundResource(0);
		}


		//delete picture	
		changeDiaryDel.setBackgroundResource(R.drawable.delete_hong_selector);	
		// Enables the delete confirmation only once the screen shows the loaded data.
		deleteFlag = true;

		// Calendar.MONTH is zero-based, hence the +1 before the month is formatted.
		centerDateText.setText(MonthUtils.FormatMonthShort(startTimeGre.get(Calendar.MONTH)+1)
				+" "+startTimeGre.get(Calendar.DAY_OF_MONTH)+", "
				+startTimeGre.get(Calendar.YEAR));
	}



	/**
	 * Loads the day's stored state and the settings, derives the dialog defaults and the symptom
	 * summary, then hands control back through message 1.
	 */
	private Runnable getData = new Runnable() {

		@Override
		public void run() {
			// All rows are scanned; if several fall on the same day, the last one read wins.
			list = myDataBaseUtil.selectZPERIODSTATE(mActivity);
			for(int i=0;i<list.size();i++){
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(list.get(i).getZSAVETIME());
				// Each saved time is cut to midnight so a time of day on the stored value does not
				// stop the match.
				gc.set(Calendar.HOUR, 0);
				gc.set(Calendar.HOUR_OF_DAY, 0);
				gc.set(Calendar.MINUTE, 0);
				gc.set(Calendar.SECOND, 0);
				gc.set(Calendar.MILLISECOND, 0);
				if(MonthUtils.GcEquals(startTimeGre,gc)){	
					ance=list.get(i).getZACNE();								
					cramps=list.get(i).getZCRAMPS();
					headaches=list.get(i).getZHEADACHES();
					backaches=list.get(i).getZBACKACHES();
					bloating=list.get(i).getZBLOATING();
					bodyaches=list.get(i).getZBODYACHES();
					nausea=list.get(i).getZNAUSEA();
					neckaches=list.get(i).getZNECKACHES();
					tender=list.get(i).getZTENDER();
					spotting=list.get(i).getZSPOTTING();
					periodpain=list.get(i).getZPERIODPAIN();
					dizziness=list.get(i).getZDIZZINES();
					cold=list.get(i).getZCOLD();						
					sleepless=list.get(i).getZSLEEPLESS();
					flatulence=list.get(i).getZFLATULENCE();
					diarrhea=list.get(i).getZDIARRHEA();
					constipation=list.get(i).getZCONSTIPATION();
					ferver=list.get(i).getZFEVER(); 
					// The keys, including the spellings "Ance" and "Ferver", are the ones the save
					// handler of the symptom dialog reads back. Each stored string must parse as
					// an integer or parseInt throws.
					sympValue.put("Ance", Integer.parseInt(ance));
					sympValue.put("Cramps", Integer.parseInt(cramps));
					sympValue.put("Headaches", Integer.parseInt(headaches));
					sympValue.put("Backaches", Integer.parseInt(backaches));
					sympValue.put("Bloating", Integer.parseInt(bloating));
					sympValue.put("Bodyaches", Integer.parseInt(bodyaches));
					sympValue.put("Nausea", Integer.parseInt(nausea));
					sympValue.put("Neckaches", Integer.parseInt(neckaches));
					sympValue.put("Tender Breasts", Integer.parseInt(tender));
					sympValue.put("Spotting", spotting);
					sympValue.put("Period Pain", Integer.parseInt(periodpain));
					sympValue.put("Dizziness", Integer.parseInt(dizziness));
					sympValue.put("Cold", Integer.parseInt(cold));
					sympValue.put("Sleepless", sleepless);
					sympValue.put("Flatulence", flatulence);
					sympValue.put("Diarrhea", diarrhea);
					sympValue.put("Constipation", constipation);
					sympValue.put("Ferver", ferver);
					mood = list.get(i).getZMOOD();
					event=list.get(i).getZEVENT();
					mNoteContent = list.get(i).getZNOTES();
					// A row with no flow recorded (null or empty) counts as flow "0".
					mBlood=list.get(i).getZBLOOD()==null || "".equals(list.get(i).getZBLOOD()) ? "0" : list.get(i).getZBLOOD();
					mColor=list.get(i).getZCOLOR();
					mHadFun=list.get(i).getZHADFUN();
					mTakePill=list.get(i).getZTAKEPILLS();
					mTemperture=list.get(i).getZTEMPERATURE();
					mWeight = list.get(i).getZWEIGHT();
					mMucus = list.get(i).getZMUCUS();
				}
			}

			// Only the first settings row is used, so at least one must exist.
			setlist = myDataBaseUtil.selectZSETTING(mActivity);
			tempUnit = setlist.get(0).getZTEMPERUNIT();
			weightUnit = setlist.get(0).getZUNIT();//默认的体重单位
			//temperature
			if(mTemperture==null || "".equals(mTemperture) || mTemperture.equals("...")){
				// With no stored temperature the dialog opens at 97.6 when tempUnit is 0 and at
				// 36.4 otherwise.
				if(tempUnit==0){
					temperaturePos1 = 97;
					temperaturePos2 = 6;
				}else{
					temperaturePos1 = 36;
					temperaturePos2 = 4;
				}
			}else{
				// Temperatures are stored in Fahrenheit, so for Celsius display the value is
				// converted and mTemperture then stays in Celsius until save converts it back.
				if(tempUnit!=0){
					mTemperture = DensityUtils.F2C(Float.valueOf(mTemperture));
				}
				// The value must contain a dot; the part before it becomes the integer part and
				// the part after it the tenths, so "98.6" gives 98 and 6.
				temperaturePos1 = Integer.parseInt(mTemperture.split("\\.")[0]);
				temperaturePos2 = Integer.parseInt(mTemperture.split("\\.")[1]);
			}

			//weight 
			if(mWeight==null || "".equals(mWeight) || mWeight.equals("...")){
				// With no stored weight the dialog opens at 59.0 when the unit is exactly "kg" and
				// at 130.0 otherwise.
				if(weightUnit.equals("kg")){
					weightPos1 = 59;
					weightPos2 = 0;
				}else{
					weightPos1 = 130;
					weightPos2 = 0;
				}
			}else{
				// Weights are stored in pounds; for any unit other than "LBS", ignoring case, the
				// value is converted to kilograms and kept that way until save.
				if(!weightUnit.equalsIgnoreCase("LBS")){
					mWeight= DensityUtils.Lbs2Kg(Float.valueOf(mWeight));
				}
				weightPos1 = Integer.parseInt(mWeight.split("\\.")[0]);
				weightPos2 = Integer.parseInt(mWeight.split("\\.")[1]);
			}

			//symptom 
			if(sympValue != null && sympValue.size()>0){
				sympInfo="";
				Iterator<Entry<String, Integer>> iter = sympValue.entrySet().iterator();  
				while (iter.hasNext()) {  
					Map.Entry<String, Integer> info = iter.next();  
					String key = info.getKey();  
					Integer value = info.getValue(); 
					if(value!=0){
						if(key.equalsIgnoreCase("Ferver")){    
							sympInfo = "Fever,"+sympInfo;
						}else if(key.equalsIgnoreCase("Ance")){
							sympInfo = "Acne,"+sympInfo;
						}else{
							sympInfo = key+","+sympInfo;
						}  
					}         
				}  
			}
			// Removes the trailing comma; an empty summary stays empty.
			if(sympInfo.length()>1){
				sympInfo = sympInfo.substring(0, sympInfo.length()-1); 
			}

			// Replaces the field's default of 5 with the length from the settings, used when a new
			// first day is marked.
			defaultDuration = setlist.get(0).getZSETLENGTH();
			periodList = myDataBaseUtil.selectZPERIODINFO(mActivity);


			// Sent only after every field above is set, because handleMessage reads them all.
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Message 1 builds and fills the screen. Returning false lets the Handler's own handleMessage
	 * also run, which does nothing for a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			initView();
			initViewData();
			periodDayUtil();
			break;
		}
		return false;
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Drops unsaved edits and, if the diary fragment exists, asks it to reload its list.
		case R.id.back_layout:
			this.mActivity.finish();
			if(DiaryFragment.diaryFragment != null){
				DiaryFragment.diaryFragment.RefushListView();
			}
			break;
		case R.id.diary_save://保存日历信息到数据库
			//体重转为lbs存到数据库
			String weightLbs = mWeight;
			if(weightUnit.equals("kg") && mWeight!=null && !"".equals(mWeight) && !mWeight.equalsIgnoreCase("...")){
				// Converts kg to lbs with the factor 2.2046, then cuts (does not round) to one
				// decimal. For example, 60 kg gives 132.27, which is saved as "132.2". Empty or
				// "..." weights are saved unchanged.
				weightLbs = 2.2046*Float.parseFloat(mWeight)+"";
				if(weightLbs.length() > (weightLbs.indexOf(".")+2)){
					weightLbs = weightLbs.substring(0, weightLbs.indexOf(".")+2);
				}
			}
			//体温转为F存到数据库
			String temperatureF = mTemperture;
			// The Celsius value is converted to Fahrenheit and cut to one decimal the same way as
			// the weight; for example, a result of "98.78" has its dot at 2, is longer than 4, and
			// becomes "98.7".
			if(tempUnit == 1 && mTemperture!=null && !"".equals(mTemperture) && !mTemperture.equals("...")){
				temperatureF = DensityUtils.C2F(Float.parseFloat(mTemperture));
				if(temperatureF.length() > (temperatureF.indexOf(".")+2)){
					temperatureF = temperatureF.substring(0, temperatureF.indexOf(".")+2);
				}
			}

			// Finds the id of the stored row on this day by comparing itemGre with each raw saved
			// time; if none matches, mId is passed as 0.
			if(startTime!=0){//修改
				int mId=0;
				ArrayList<ZPERIODSTATE> list = myDataBaseUtil.selectZPERIODSTATE(mActivity);
				for(int i=0;i<list.size();i++){
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTimeInMillis(list.get(i).getZSAVETIME());
					if(MonthUtils.GcEquals(itemGre,gc)){
						mId = list.get(i).getZ_PK();
					}
				}
				// The long argument list must stay in the database helper's parameter order; the
				// row is saved under itemGre's midnight millis.
				myDataBaseUtil.updateZPERIODSTATEBYID(spotting, mColor, constipation, diarrhea, ferver, flatulence, mHadFun, sleepless, mTakePill, 0, itemGre.getTimeInMillis(), temperatureF, ance, backaches, bloating, mBlood, bodyaches, cold, cramps, dizziness, event, headaches, mood, mMucus, nausea, neckaches, mNoteContent, periodpain, tender, weightLbs,mId);

			}else{//添加
				myDataBaseUtil.insertZPERIODSTATE(spotting, mColor, constipation, diarrhea, ferver, flatulence, mHadFun, sleepless, mTakePill, 0, itemGre.getTimeInMillis(), temperatureF, ance, backaches, bloating, mBlood, bodyaches, cold, cramps, dizziness, event, headaches, mood, mMucus, nausea, neckaches, mNoteContent, periodpain, tender, weightLbs);
			}			
			// Saving sets MainActivity.isMainChanged before finishing; the back button leaves it
			// unchanged.
			MainActivity.isMainChanged = true;
			mActivity.finish();
			if(DiaryFragment.diaryFragment != null){
				DiaryFragment.diaryFragment.RefushListView();
			}
			break;		
		// Opens or closes the flow and colour panel and always closes the mucus panel; the shared
		// divider lineView1 follows the new state of the panel just toggled.
		case R.id.flow_layout:
			if(bloodColorLayout.getVisibility() == View.GONE){
				bloodColorLayout.setVisibility(View.VISIBLE);
				lineView1.setVisibility(View.VISIBLE);
			}else{
				bloodColorLayout.setVisibility(View.GONE);
				lineView1.setVisibility(View.GONE);
			}
			mucusListLayout.setVisibility(View.GONE);
			myScrollView.smoothScrollTo(0, 0);//滚动到顶部
			break;
		case R.id.mucus_layout:
			if(mucusListLayout.getVisibility() == View.GONE){
				mucusListLayout.setVisibility(View.VISIBLE);
				lineView1.setVisibility(View.VISIBLE);
			}else{
				mucusListLayout.setVisibility(View.GONE);
				lineView1.setVisibility(View.GONE);
			}
			bloodColorLayout.setVisibility(View.GONE);
			myScrollView.smoothScrollTo(0, 0);//滚动到顶部
			break;	
		// Builds a new temperature dialog on each tap, prefilled with
		// temperaturePos1.temperaturePos2 and the cursor at the end.
		case R.id.temp_layout:
			AlertDialog.Builder builderTemp=new AlertDialog.Builder(this.mActivity);
			View tempView = LayoutInflater.from(this.mActivity).inflate(R.layout.add_diary_temp_weight_layout, null); 
			titleTxt = (TextView)tempView.findViewById(R.id.add_diary_temp_wight_title);
			titleTxt.setText(R.string.period_temperature);
			editText = (EditText)tempView.findViewById(R.id.add_diary_temp_weight_edit);			
			//设置默认显示值							
			editText.setText(temperaturePos1+"."+temperaturePos2);
			editText.setSelection((temperaturePos1+"."+temperaturePos2).length());

			// Keeps one digit after the dot: it removes the last dot, drops leading zeros but
			// keeps at least two digits, then puts a dot before the final digit. Typing 5 after
			// "36.4" gives "3645" and so "364.5"; deleting back to "36." gives "3.6"; "0.57" gives
			// "5.7".
			editText.addTextChangedListener(new TextWatcher() {
				private boolean isChanged = false;
				@Override 
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override 
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override 
				public void afterTextChanged(Editable s) {
					// setText below fires this watcher again; isChanged makes that nested call
					// return at once.
					if(isChanged){	
						return;
					}else{
						String str = s.toString();
						isChanged = true;
						String cuttedStr = str;
						for(int i=str.length()-1;i>=0;i--){
							char c = str.charAt(i);
							if('.' == c){
								cuttedStr = str.substring(0,i) + str.substring(i+1);
								break;
							}
						}
						int NUM = cuttedStr.length();
						int zeroIndex = -1;
						for(int i=0;i<NUM-1;i++){
							if(cuttedStr.charAt(i)!='0'){
								zeroIndex = i;
								break;
							}else if(i==NUM-2){
								zeroIndex = i;
								break;
							}
						}
						if(zeroIndex !=-1){
							cuttedStr = cuttedStr.substring(zeroIndex);
						}
						// Pads one digit to two, so "7" becomes "0.7"; an empty field becomes
						// ".0".
						if(cuttedStr.length() < 2){
							cuttedStr = '0'+cuttedStr;
						}
						cuttedStr = cuttedStr.substring(0,cuttedStr.length() -1)+"."
								+ cuttedStr.substring(cuttedStr.length() -1);
						editText.setText(cuttedStr);
						editText.setSelection(cuttedStr.length());
						isChanged = false;
					} 
				}
			});
			cancelTxt = (TextView)tempView.findViewById(R.id.add_diary_temp_weight_cancel);
			cancelTxt.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					tempDialog.dismiss();				
				}
			});

			saveTxt = (TextView)tempView.findViewById(R.id.add_diary_temp_weight_save);
			saveTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String tempStr = editText.getText().toString().trim();
					// The Locale.US symbols keep a dot as the decimal separator whatever the
					// device locale, and the pattern rounds to one decimal so the split below
					// always finds a dot. Text that does not parse as a number throws.
					DecimalFormat fnum = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));    
					tempStr =fnum.format(Float.parseFloat(tempStr));
					if(tempStr.length()>0 && tempStr.contains(".") 
							&& tempStr!=null && !"".equalsIgnoreCase(tempStr) && !tempStr.equals("...")){
						int index = tempStr.indexOf(".");
						// Updating the parts makes the next opening of the dialog show the value
						// just saved.
						temperaturePos1 = Integer.parseInt(tempStr.substring(0, index));
						temperaturePos2 = Integer.parseInt(tempStr.substring(index+1));
						mTemperture= tempStr;
						if(tempUnit==1){
							diaryTempText.setText(tempStr+" "+"\u00B0C");
						}else{
							diaryTempText.setText(tempStr+" "+"\u00B0F");
						}						
					}
					tempDialog.dismiss();		
				}
			});

			builderTemp.setView(tempView);
			tempDialog = builderTemp.create();
			tempDialog.show();
			break;
		// Same flow as the temperature dialog, with the weight fields and unit; it reuses
		// editText, titleTxt, cancelTxt and saveTxt.
		case R.id.weight_layout:
			AlertDialog.Builder builderWeight=new AlertDialog.Builder(this.mActivity);
			View weightView = LayoutInflater.from(this.mActivity).inflate(R.layout.add_diary_temp_weight_layout, null); 
			titleTxt = (TextView)weightView.findViewById(R.id.add_diary_temp_wight_title);
			titleTxt.setText(R.string.period_weight);
			editText = (EditText)weightView.findViewById(R.id.add_diary_temp_weight_edit);
			//设置默认显示值		
			editText.setText(weightPos1+"."+weightPos2);
			editText.setSelection((weightPos1+"."+weightPos2).length());

			editText.addTextChangedListener(new TextWatcher() {
				private boolean isChanged = false;
				@Override 
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override 
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override 
				public void afterTextChanged(Editable s) {
					if(isChanged){	
						return;
					}else{
						String str = s.toString();
						isChanged = true;
						String cuttedStr = str;
						for(int i=str.length()-1;i>=0;i--){
							char c = str.charAt(i);
							if('.' == c){
								cuttedStr = str.substring(0,i) + str.substring(i+1);
								break;
							}
						}
						int NUM = cuttedStr.length();
						int zeroIndex = -1;
						for(int i=0;i<NUM-1;i++){
							if(cuttedStr.charAt(i)!='0'){
								zeroIndex = i;
								break;
							}else if(i==NUM-2){
								zeroIndex = i;
								break;
							}
						}
						if(zeroIndex !=-1){
							cuttedStr = cuttedStr.substring(zeroIndex);
						}
						if(cuttedStr.length() < 2){
							cuttedStr = '0'+cuttedStr;
						}
						cuttedStr = cuttedStr.substring(0,cuttedStr.length() -1)+"."
								+ cuttedStr.substring(cuttedStr.length() -1);
						editText.setText(cuttedStr);
						editText.setSelection(cuttedStr.length());
						isChanged = false;
					} 
				}
			});
			cancelTxt = (TextView)weightView.findViewById(R.id.add_diary_temp_weight_cancel);
			cancelTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					weightDialog.dismiss();				
				}
			});

			saveTxt = (TextView)weightView.findViewById(R.id.add_diary_temp_weight_save);
			saveTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String weightStr = editText.getText().toString().trim();
					DecimalFormat fnum = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));    
					weightStr =fnum.format(Float.parseFloat(weightStr));
					if(weightStr.length()>0 && weightStr.contains(".") 
							&& weightStr!=null && !"".equalsIgnoreCase(weightStr) && !weightStr.equals("...")){
						int index = weightStr.indexOf(".");
						weightPos1 = Integer.parseInt(weightStr.substring(0, index));
						weightPos2 = Integer.parseInt(weightStr.substring(index+1));
						// Kept in the display unit; conversion to pounds happens only on save.
						mWeight= weightStr;
						if(weightUnit.equalsIgnoreCase("lbs")){
							diaryWeightText.setText(weightStr+" "+weightUnit);
						}else{
							diaryWeightText.setText(weightStr+" "+weightUnit);
						}
					}
					weightDialog.dismiss();		
				}
			});

			builderWeight.setView(weightView);	
			weightDialog = builderWeight.create();
			weightDialog.show();
			break;
		// Flips the flag and its image; any value other than 0 flips to 0.
		case R.id.add_diary_had_fun_layout:	
			if(mHadFun==0){
				hadFunImage.setImageResource(R.drawable.hadfun_sel);
				mHadFun=1;
			}else{
				hadFunImage.setImageResource(R.drawable.hadfun);
				mHadFun=0;
			}
			break;
		case R.id.add_diary_take_pills_layout:
			if(mTakePill==0){
				takePillsImage.setImageResource(R.drawable.takepill_sel);
				mTakePill=1;
			}else{
				takePillsImage.setImageResource(R.drawable.takepill);
				mTakePill=0;
			}
			break;
		// The dialog layout is inflated again on each tap, while the adapter, built with the
		// dayinfo from periodDayUtil, is reused.
		case R.id.symptom_layout:
			symptomsView = LayoutInflater.from(this.mActivity).inflate(R.layout.add_diary_symptom, null); 
			TextView saveTxtSym = (TextView) symptomsView.findViewById(R.id.symptom_save_txtview);
			TextView clearTxtSym = (TextView) symptomsView.findViewById(R.id.symptom_clear_txtview);
			TextView sympTitle = (TextView)symptomsView.findViewById(R.id.symp_dialog_text);
			sympTitle.setTypeface(tf);
			symptomListView = (ListView) symptomsView.findViewById(R.id.add_diary_symptom_listview);
			if(symptomListAdapter==null){
				symptomListAdapter = new SymptomListViewAdapter(mActivity,dayinfo);
			}				
			symptomListView.setAdapter(symptomListAdapter);

			AlertDialog.Builder builderSymp=new AlertDialog.Builder(this.mActivity);
			builderSymp.setView(symptomsView);
			sympDialog = builderSymp.create();

			//保存按钮
			saveTxtSym.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Takes the adapter's map as sympValue, so later dialog openings and the clear
					// button work on that same map object.
					sympValue = symptomListAdapter.symptomValue;
					String sysmpInfo = "";
					Iterator<Entry<String, Integer>> iter = sympValue.entrySet().iterator();  
					while (iter.hasNext()) {  
						Map.Entry<String, Integer> info = iter.next();  
						String key = info.getKey();  
						Integer value = info.getValue(); 
						if(value!=0){
							if(key.equalsIgnoreCase("Ferver")){    
								sysmpInfo = "Fever,"+sysmpInfo;
							}else if(key.equalsIgnoreCase("Ance")){
								sysmpInfo = "Acne,"+sysmpInfo;
							}else{
								sysmpInfo = key+","+sysmpInfo;
							}  
						}         
					}  
					// Each field is read back from the map, an unticked symptom as 0. "Fever" and
					// "Acne" are stored under "Ferver" and "Ance".
					symptomsText.setText(sysmpInfo.length()>1 ? sysmpInfo.substring(0, sysmpInfo.length()-1) : "");
					if(sympValue.containsKey("Ance")){
						ance = sympValue.get("Ance")+"";
					}
					if(sympValue.containsKey("Cramps")){
						cramps = sympValue.get("Cramps")+"";
					}
					if(sympValue.containsKey("Headaches")){
						headaches = sympValue.get("Headaches")+"";
					}
					if(sympValue.containsKey("Backaches")){							
						backaches = sympValue.get("Backaches")+"";;
					}
					if(sympValue.containsKey("Bloating")){
						bloating = sympValue.get("Bloating")+"";;
					}
					if(sympValue.containsKey("Bodyaches")){
						bodyaches = sympValue.get("Bodyaches")+"";;
					}
					if(sympValue.containsKey("Nausea")){
						nausea = sympValue.get("Nausea")+"";;
					}
					if(sympValue.containsKey("Neckaches")){
						neckaches = sympValue.get("Neckaches")+"";;
					}
					if(sympValue.containsKey("Tender Breasts")){
						tender = sympValue.get("Tender Breasts")+"";;
					}
					if(sympValue.containsKey("Spotting")){
						spotting = sympValue.get("Spotting");
					}
					if(sympValue.containsKey("Period Pain")){
						periodpain = sympValue.get("Period Pain")+"";
					}
					if(sympValue.containsKey("Dizziness")){
						dizziness = sympValue.get("Dizziness")+"";;
					}
					if(sympValue.containsKey("Cold")){
						cold = sympValue.get("Cold")+"";
					}
					if(sympValue.containsKey("Sleepless")){
						sleepless = sympValue.get("Sleepless");
					}
					if(sympValue.containsKey("Flatulence")){
						flatulence = sympValue.get("Flatulence");
					}
					if(sympValue.containsKey("Diarrhea")){
						diarrhea = sympValue.get("Diarrhea");
					}
					if(sympValue.containsKey("Constipation")){
						constipation = sympValue.get("Constipation");
					}
					if(sympValue.containsKey("Ferver")){
						ferver = sympValue.get("Ferver");
					}

					sympDialog.dismiss();
				}
			});
			//清除按钮
			clearTxtSym.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Changes no symptom field; it rebuilds the summary from sympValue as it
					// stands and leaves the text alone when that summary is empty.
					String sysmpInfo = "";
					Iterator<Entry<String, Integer>> iter = sympValue.entrySet().iterator();  
					while (iter.hasNext()) {  
						Map.Entry<String, Integer> info = iter.next();  
						String key = info.getKey();  
						Integer value = info.getValue(); 
						if(value!=0){
							if(key.equalsIgnoreCase("Ferver")){    
								sysmpInfo = "Fever,"+sysmpInfo;
							}else if(key.equalsIgnoreCase("Ance")){
								sysmpInfo = "Acne,"+sysmpInfo;
							}else{
								sysmpInfo = key+","+sysmpInfo;
							}  
						}         
					}  
					if(sysmpInfo.length()>1){
						symptomsText.setText(sysmpInfo.substring(0, sysmpInfo.length()-1));
					}
					sympDialog.dismiss();
				}
			});
			sympDialog.show();

			break;
		// Opens the note screen with a snapshot of every current field, temperature and weight
		// still in the display unit, and the day's startTime.
		case R.id.note_layout:
			Intent intent = new Intent(mActivity,AddNoteActivity.class);
			Bundle bundle = new Bundle();
			AddDiaryVo diaryVo = new AddDiaryVo();						
			diaryVo.setBlood(mBlood);
			diaryVo.setColor(mColor);
			diaryVo.setMucus(mMucus);
			diaryVo.setTemperature(mTemperture);
			diaryVo.setWeight(mWeight);
			diaryVo.setHadFun(mHadFun);
			diaryVo.setTakePills(mTakePill);
			diaryVo.setAnce(ance);
			diaryVo.setCramps(cramps);
			diaryVo.setHeadaches(headaches);
			diaryVo.setBackaches(backaches);
			diaryVo.setBloating(bloating);
			diaryVo.setBodyaches(bodyaches);
			diaryVo.setNausea(nausea);
			diaryVo.setNeckaches(neckaches);
			diaryVo.setTender(tender);
			diaryVo.setSpotting(spotting);
			diaryVo.setPeriodPain(periodpain);
			diaryVo.setDizziness(dizziness);
			diaryVo.setCold(cold);
			diaryVo.setSleepless(sleepless);
			diaryVo.setFlatulence(flatulence);
			diaryVo.setDiarrhea(diarrhea);
			diaryVo.setConstipation(constipation);
			diaryVo.setFerver(ferver);
			diaryVo.setSaveTime(startTime);
			diaryVo.setNote(mNoteContent);
			diaryVo.setMoods(mood);
			diaryVo.setEvents(event);
			diaryVo.setMain(false);
			bundle.putSerializable("diary", diaryVo);
			intent.putExtras(bundle);
			// Request code 1 is the one onActivityResult listens for.
			mActivity.startActivityForResult(intent, 1);
			break;
		case R.id.change_diary_del:
			// Ignored until initViewData has filled the screen.
			if(deleteFlag){
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this.mActivity);
				builder1.setTitle("Warning");
				builder1.setMessage("Delete the period state ?");
				builder1.setPositiveButton("OK",  new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cloned so that cutting the time does not change itemGre, which save also
						// uses.
						GregorianCalendar clickGc = (GregorianCalendar)itemGre.clone();
						clickGc.set(Calendar.HOUR, 0); 
						clickGc.set(Calendar.HOUR_OF_DAY, 0); 
						clickGc.set(Calendar.MINUTE, 0); 
						clickGc.set(Calendar.SECOND, 0); 
						clickGc.set(Calendar.MILLISECOND, 0); 
						myDataBaseUtil.deleteZZPERIODSTATE(clickGc.getTimeInMillis());
						deleteDialog.dismiss();
						// On a period's first day the period info that starts on this day is
						// deleted as well.
						if(isFirstDay){
							myDataBaseUtil.deletePeriodInfo(clickGc.getTimeInMillis());
						}
						MainActivity.isMainChanged = true;
						mActivity.finish();
						if(DiaryFragment.diaryFragment != null){
							DiaryFragment.diaryFragment.RefushListView();
						}
					}
				});
				builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteDialog.dismiss();
					}
				});
				deleteDialog = builder1.create();
				deleteDialog.show();
			}
			break;
		}
	}
	/**
	 * Used as the new period length; getData overwrites it from the settings.
	 */
	private int defaultDuration = 5;
	/**
	 * Builds itemGre and dayinfo for the day and sets up the period-day label and yes/no pair by
	 * comparing the day with each stored period from start to end and with its extension window,
	 * the seven days after the end. A period ending on day 10 of a month has an extension window
	 * of days 11 to 17.
	 */
	private void periodDayUtil(){
		itemGre = new GregorianCalendar();
		itemGre.setTimeInMillis(startTime);
		itemGre.set(Calendar.HOUR, 0); 
		itemGre.set(Calendar.HOUR_OF_DAY, 0); 
		itemGre.set(Calendar.MINUTE, 0); 
		itemGre.set(Calendar.SECOND, 0); 
		itemGre.set(Calendar.MILLISECOND, 0); 
		dayinfo = new DayOfMonthInfo(itemGre, false,false,false,false);
		currGre = (GregorianCalendar) GregorianCalendar.getInstance();
		currGre.set(Calendar.HOUR, 0); 
		currGre.set(Calendar.HOUR_OF_DAY, 0); 
		currGre.set(Calendar.MINUTE, 0); 
		currGre.set(Calendar.SECOND, 0); 
		currGre.set(Calendar.MILLISECOND, 0); 

		// Reset before the loop so only a match found in this pass blocks the later new-first-day
		// branch.
		isExtendPeriod = false;
		// future days are shown read-only
		if(!itemGre.before(currGre) && !itemGre.equals(currGre)){
			if(periodList!=null && periodList.size()>0){
				for(int i=0;i<periodList.size();i++){
					long start = periodList.get(i).getZSTARTIME();
					GregorianCalendar startGC = new GregorianCalendar();
					startGC.setTimeInMillis(start);
					startGC.set(Calendar.HOUR, 0); 
					startGC.set(Calendar.HOUR_OF_DAY, 0); 
					startGC.set(Calendar.MINUTE, 0); 
					startGC.set(Calendar.SECOND, 0); 
					startGC.set(Calendar.MILLISECOND, 0); 
					long end = periodList.get(i).getZENDTIME();
					GregorianCalendar endGC = new GregorianCalendar();
					endGC.setTimeInMillis(end);
					endGC.set(Calendar.HOUR, 0); 
					endGC.set(Calendar.HOUR_OF_DAY, 0); 
					endGC.set(Calendar.MINUTE, 0); 
					endGC.set(Calendar.SECOND, 0); 
					endGC.set(Calendar.MILLISECOND, 0); 
					// The window starts the day after the end and, after six more days are added,
					// ends seven days after it.
					GregorianCalendar expendPeriodStart = (GregorianCalendar)endGC.clone();
					expendPeriodStart.add(Calendar.DAY_OF_MONTH, 1);
					expendPeriodStart.set(Calendar.HOUR, 0); 
					expendPeriodStart.set(Calendar.HOUR_OF_DAY, 0); 
					expendPeriodStart.set(Calendar.MINUTE, 0); 
					expendPeriodStart.set(Calendar.SECOND, 0); 
					expendPeriodStart.set(Calendar.MILLISECOND, 0); 
					GregorianCalendar expendPeriodEnd = (GregorianCalendar)expendPeriodStart.clone();
					expendPeriodEnd.add(Calendar.DAY_OF_MONTH, 6);
					expendPeriodEnd.set(Calendar.HOUR, 0); 
					expendPeriodEnd.set(Calendar.HOUR_OF_DAY, 0); 
					expendPeriodEnd.set(Calendar.MINUTE, 0); 
					expendPeriodEnd.set(Calendar.SECOND, 0); 
					expendPeriodEnd.set(Calendar.MILLISECOND, 0); 

					periodDayStateRadioGroup.setClickable(false);
					periodDayStateOnRadioBtn.setClickable(false);
					periodDayStateOffRadioBtn.setClickable(false);

					periodDayStateOffRadioBtn.setAlpha(0.3f);
					periodDayStateOnRadioBtn.setAlpha(0.3f); 

					periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
					periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
					periodDayTxt.setTextColor(Color.GRAY);
					// Inclusive range check: the start day reads "First day of period", and any
					// other day in the range reads "Last day of period".
					if((itemGre.after(startGC) && itemGre.before(endGC)) || itemGre.equals(startGC) || itemGre.equals(endGC)){
						if(itemGre.equals(startGC)){
							periodDayTxt.setText("First day of period");
						}else{
							periodDayTxt.setText("Last day of period");
						}					
					}else if((itemGre.after(expendPeriodStart) && itemGre.before(expendPeriodEnd)) || itemGre.equals(expendPeriodStart) || itemGre.equals(expendPeriodEnd)){
						periodDayTxt.setText("Extend Period");
					}else{//predict
						periodDayTxt.setText("First day of period");
					}
				}
			}
		}else{
			// Today and earlier days get enabled, fully opaque buttons; if periodList is empty,
			// nothing else changes.
			periodDayStateRadioGroup.setClickable(true);
			periodDayStateOnRadioBtn.setClickable(true);
			periodDayStateOffRadioBtn.setClickable(true);
			periodDayStateOffRadioBtn.setAlpha(1);
			periodDayStateOnRadioBtn.setAlpha(1); 

			if(periodList!=null && periodList.size()>0){
				for(int i=0;i<periodList.size();i++){
					long start = periodList.get(i).getZSTARTIME();
					GregorianCalendar startGC = new GregorianCalendar();
					startGC.setTimeInMillis(start);
					startGC.set(Calendar.HOUR, 0); 
					startGC.set(Calendar.HOUR_OF_DAY, 0); 
					startGC.set(Calendar.MINUTE, 0); 
					startGC.set(Calendar.SECOND, 0); 
					startGC.set(Calendar.MILLISECOND, 0); 
					final long end = periodList.get(i).getZENDTIME();
					GregorianCalendar endGC = new GregorianCalendar();
					endGC.setTimeInMillis(end);
					endGC.set(Calendar.HOUR, 0); 
					endGC.set(Calendar.HOUR_OF_DAY, 0); 
					endGC.set(Calendar.MINUTE, 0); 
					endGC.set(Calendar.SECOND, 0); 
					endGC.set(Calendar.MILLISECOND, 0); 

					GregorianCalendar expendPeriodStart = (GregorianCalendar)endGC.clone();
					expendPeriodStart.add(Calendar.DAY_OF_MONTH, 1);
					expendPeriodStart.set(Calendar.HOUR, 0); 
					expendPeriodStart.set(Calendar.HOUR_OF_DAY, 0); 
					expendPeriodStart.set(Calendar.MINUTE, 0); 
					expendPeriodStart.set(Calendar.SECOND, 0); 
					expendPeriodStart.set(Calendar.MILLISECOND, 0); 
					GregorianCalendar expendPeriodEnd = (GregorianCalendar)expendPeriodStart.clone();
					expendPeriodEnd.add(Calendar.DAY_OF_MONTH, 6);
					expendPeriodEnd.set(Calendar.HOUR, 0); 
					expendPeriodEnd.set(Calendar.HOUR_OF_DAY, 0); 
					expendPeriodEnd.set(Calendar.MINUTE, 0); 
					expendPeriodEnd.set(Calendar.SECOND, 0); 
					expendPeriodEnd.set(Calendar.MILLISECOND, 0); 

					// Inclusive check against this period's start and end.
					if((itemGre.after(startGC) && itemGre.before(endGC)) || itemGre.equals(startGC) || itemGre.equals(endGC)){//actual
						if(itemGre.equals(startGC)){
							periodDayTxt.setText("First day of period");
							// Marks the day as a period start so the delete dialog also removes
							// this period.
							isFirstDay = true;
							if(itemGre.equals(startGC)){
								periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
								periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
							}else{
								periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
								periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
							}
							periodDayStateOnRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
								}
							});
							// Turning the first day off asks for confirmation; Cancel restores the
							// yes state, and Continue deletes the period starting on this day and
							// refreshes the main fragment.
							periodDayStateOffRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
									AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
									builder.setTitle("Warning");
									builder.setMessage("Turn off the first day will delete this period,do you want to Continue?");
									builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
											periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
											delDialog.dismiss();
										}
									});
									builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
											periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
											long firstStart = itemGre.getTimeInMillis();
											myDataBaseUtil.deletePeriodInfo(firstStart);
											dayinfo.setPeriod(false);
											// Passes the month offset between now and this day,
											// together with dayinfo, to the main fragment so it
											// can redraw; nothing is sent if that fragment is not
											// set.
											int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);
											if(MainFragment.mFragment != null){
												MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
												mainFragmentListener.OnRefreshMonthView(offset,dayinfo);
												mainFragmentListener.OnRefreshDiaryView(dayinfo,true);
											}
											delDialog.dismiss();											
										}
									});
									delDialog = builder.create();
									delDialog.show();

								}
							});
						}else{
							// Other days in the period show "yes" only when they are the stored
							// end day.
							periodDayTxt.setText("Last day of period");
							if(itemGre.equals(endGC)){
								periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
								periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
							}else{
								periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
								periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
							}
							// Copied to a final local so the click listener can use this period's
							// start.
							final long start1 = periodList.get(i).getZSTARTIME();
							periodDayStateOnRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
									GregorianCalendar start = new GregorianCalendar();
									start.setTimeInMillis(start1);
									start.set(Calendar.HOUR, 0); 
									start.set(Calendar.HOUR_OF_DAY, 0); 
									start.set(Calendar.MINUTE, 0); 
									start.set(Calendar.SECOND, 0); 
									start.set(Calendar.MILLISECOND, 0); 
									GregorianCalendar end = (GregorianCalendar)itemGre.clone();
									end.set(Calendar.HOUR, 0); 
									end.set(Calendar.HOUR_OF_DAY, 0); 
									end.set(Calendar.MINUTE, 0); 
									end.set(Calendar.SECOND, 0); 
									end.set(Calendar.MILLISECOND, 0); 
									// Makes this day the new end, with a duration counted
									// inclusively: if getDayOffest gives 3 days, the duration
									// stored is 4.
									int duration = MonthUtils.getDayOffest(start,end)+1;
									myDataBaseUtil.updatePeriodEndTime(start.getTimeInMillis(), end.getTimeInMillis(),duration);
									int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);
									if(MainFragment.mFragment != null){
										MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
										mainFragmentListener.OnRefreshMonthView(offset,dayinfo);
										mainFragmentListener.OnRefreshDiaryView(dayinfo,true);
									}
								}
							});
							// Tapping "no" here only swaps the backgrounds; the database is not
							// touched.
							periodDayStateOffRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
								}
							});
						}
						// A day inside this period keeps its label and buttons; later periods leave it as it is.
						break;
					}else if(itemGre.before(startGC)){//predict first day
						periodDayTxt.setText("First day of period");
						periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
						periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
					}else if((itemGre.after(endGC) && itemGre.before(expendPeriodEnd)) || itemGre.equals(expendPeriodEnd)){//Extend Period
						final long start1 = periodList.get(i).getZSTARTIME();
						if((itemGre.after(expendPeriodStart) && itemGre.before(expendPeriodEnd)) || itemGre.equals(expendPeriodStart) || itemGre.equals(expendPeriodEnd)){
							// Stops the new-first-day branch from replacing this label for later
							// periods.
							isExtendPeriod = true;
							periodDayTxt.setText("Extend Period");
							periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
							periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
							periodDayStateOnRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
									GregorianCalendar start = new GregorianCalendar();
									start.setTimeInMillis(start1);
									start.set(Calendar.HOUR, 0); 
									start.set(Calendar.HOUR_OF_DAY, 0); 
									start.set(Calendar.MINUTE, 0); 
									start.set(Calendar.SECOND, 0); 
									start.set(Calendar.MILLISECOND, 0); 
									GregorianCalendar end = (GregorianCalendar)itemGre.clone();
									end.set(Calendar.HOUR, 0); 
									end.set(Calendar.HOUR_OF_DAY, 0); 
									end.set(Calendar.MINUTE, 0); 
									end.set(Calendar.SECOND, 0); 
									end.set(Calendar.MILLISECOND, 0); 
									// Extends the period so it ends on this day, again with an
									// inclusive duration, and adds an empty state row for the day
									// (zeros, with empty strings in the text fields).
									int duration = MonthUtils.getDayOffest(start,end)+1;
									myDataBaseUtil.updatePeriodEndTime(start.getTimeInMillis(), end.getTimeInMillis(),duration);
									myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, itemGre.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
									dayinfo.setPeriod(true);
									int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);
									if(MainFragment.mFragment != null){
										MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
										mainFragmentListener.OnRefreshMonthView(offset,dayinfo);
										mainFragmentListener.OnRefreshDiaryView(dayinfo,true);
									}
								}
							});
							periodDayStateOffRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
								}
							});
						}
					}else{
						// a day outside any period can be marked as a new first day
						if(!isExtendPeriod){
							periodDayTxt.setText("First day of period");
							periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
							periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
							periodDayStateOnRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
									GregorianCalendar start = (GregorianCalendar)itemGre.clone();
									start.set(Calendar.HOUR, 0); 
									start.set(Calendar.HOUR_OF_DAY, 0); 
									start.set(Calendar.MINUTE, 0); 
									start.set(Calendar.SECOND, 0); 
									start.set(Calendar.MILLISECOND, 0); 
									GregorianCalendar gg = (GregorianCalendar)start.clone();
									// The end is start plus defaultDuration-1 days, so a duration
									// of 5 from day 8 ends on day 12.
									gg.add(Calendar.DAY_OF_MONTH, defaultDuration-1);
									GregorianCalendar end = (GregorianCalendar)gg.clone();
									end.set(Calendar.HOUR, 0); 
									end.set(Calendar.HOUR_OF_DAY, 0); 
									end.set(Calendar.MINUTE, 0); 
									end.set(Calendar.SECOND, 0); 
									end.set(Calendar.MILLISECOND, 0); 
									// Inserts the new period with defaultDuration as its length,
									// then an empty state row on its first day.
									myDataBaseUtil.insertZPERIODINFO(4, 1, defaultDuration, start.getTimeInMillis(), end.getTimeInMillis(), null);

									myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, start.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
									dayinfo.setPeriod(true);
									int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);
									if(MainFragment.mFragment != null){
										MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
										mainFragmentListener.OnRefreshMonthView(offset,dayinfo);
										mainFragmentListener.OnRefreshDiaryView(dayinfo,true);
									}
								}
							});
							periodDayStateOffRadioBtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes);
									periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no_sel);
								}
							});
						}
					}
				}
			}
		}
	}
	/**
	 * Makes each checkbox group act like a radio group and keeps the fields and icons in step with
	 * it.
	 */
	private void checkChangeListener(){
		//flow
		flowCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				// The other boxes are unchecked first; their own listeners then set mBlood to "0",
				// so the value has to be assigned afterwards or it would be overwritten.
				if(isChecked){
					flowCheck2.setChecked(false);
					flowCheck3.setChecked(false);
					mBlood="1";
				}else{
					mBlood="0";
				}
				// Requires mColor to be set, because it is unboxed into the int parameter.
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		flowCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					flowCheck1.setChecked(false);
					flowCheck3.setChecked(false);
					mBlood="2";
				}else{
					mBlood="0";
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		flowCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					flowCheck2.setChecked(false);
					flowCheck1.setChecked(false);
					mBlood="3";
				}else{
					mBlood="0";
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		//color
		colorCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				// Same order as the flow boxes: clear the others, whose listeners write 0, then
				// store this colour.
				if(isChecked){
					colorCheck2.setChecked(false);
					colorCheck3.setChecked(false);
					colorCheck4.setChecked(false);
					colorCheck5.setChecked(false);
					mColor=1;
				}else{
					mColor=0;
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		colorCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					colorCheck1.setChecked(false);
					colorCheck3.setChecked(false);
					colorCheck4.setChecked(false);
					colorCheck5.setChecked(false);
					mColor=2;
				}else{
					mColor=0;
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		colorCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					colorCheck2.setChecked(false);
					colorCheck1.setChecked(false);
					colorCheck4.setChecked(false);
					colorCheck5.setChecked(false);
					mColor=3;
				}else{
					mColor=0;
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		colorCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					colorCheck2.setChecked(false);
					colorCheck3.setChecked(false);
					colorCheck1.setChecked(false);
					colorCheck5.setChecked(false);
					mColor=4;
				}else{
					mColor=0;
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});
		colorCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					colorCheck2.setChecked(false);
					colorCheck3.setChecked(false);
					colorCheck4.setChecked(false);
					colorCheck1.setChecked(false);
					mColor=5;
				}else{
					mColor=0;
				}
				ChangeFlowColorImg(mColor,mBlood);
			}
		});

		//mucus
		mucusCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					mucusCheck2.setChecked(false);
					mucusCheck3.setChecked(false);
					// Stored capitalised; initViewData matches these values ignoring case.
					mMucus="Dry";
					mucusImg.setBackgroundResource(R.drawable.watery_one_sel);
				}else{
					// Unchecking a box, by the user or through another box, clears mMucus and
					// shows the unselected icon.
					mMucus="";
					mucusImg.setBackgroundResource(R.drawable.watery_one);
				}
			}
		});
		mucusCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					mucusCheck1.setChecked(false);
					mucusCheck3.setChecked(false);
					mMucus="Watery";
					mucusImg.setBackgroundResource(R.drawable.watery_two_sel);
				}else{
					mMucus="";
					mucusImg.setBackgroundResource(R.drawable.watery_one);
				}
			}
		});
		mucusCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked){
					mucusCheck1.setChecked(false);
					mucusCheck2.setChecked(false);
					mMucus="Sticky";
					mucusImg.setBackgroundResource(R.drawable.watery_three_sel);
				}else{
					mMucus="";
					mucusImg.setBackgroundResource(R.drawable.watery_one);
				}
			}
		});
	}

	/**
	 * Chooses the flow and colour icons from the pair. With neither set, the default pair is
	 * shown. With colour only, the flow icon is cleared. With flow only, the colour icon is
	 * cleared and the selected flow image is shown. With both, each gets its image. Values outside
	 * the cases leave the icons as they are, and flow must parse as an integer.
	 */
	private void ChangeFlowColorImg(int color,String flow){

		switch(Integer.parseInt(flow)){//mBlood
		case 0:					
			switch(color){//mColor
			case 0:
				colorImage.setBackgroundResource(R.drawable.blood_hui);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;
			case 1:
				colorImage.setBackgroundResource(R.drawable.color_one);
				flowImage.setBackgroundResource(0);
				break;
			case 2:
				colorImage.setBackgroundResource(R.drawable.color_two);
				flowImage.setBackgroundResource(0);
				break;
			case 3:
				colorImage.setBackgroundResource(R.drawable.color_three);
				flowImage.setBackgroundResource(0);
				break;
			case 4:
				colorImage.setBackgroundResource(R.drawable.color_four);
				flowImage.setBackgroundResource(0);
				break;
			case 5:
				colorImage.setBackgroundResource(R.drawable.color_five);
				flowImage.setBackgroundResource(0);
				break;	
			}
			break;
		case 1:				      
			switch(color){//mColor
			case 0:
				colorImage.setBackgroundResource(0);
				flowImage.setBackgroundResource(R.drawable.flow_two_sel);
				break;
			case 1:
				colorImage.setBackgroundResource(R.drawable.color_one);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;
			case 2:
				colorImage.setBackgroundResource(R.drawable.color_two);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;
			case 3:
				colorImage.setBackgroundResource(R.drawable.color_three);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;
			case 4:
				colorImage.setBackgroundResource(R.drawable.color_four);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;
			case 5:
				colorImage.setBackgroundResource(R.drawable.color_five);
				flowImage.setBackgroundResource(R.drawable.two_blood);
				break;	
			}
			break;
		case 2:	
			switch(color){//mColor
			case 0:
				colorImage.setBackgroundResource(0);
				flowImage.setBackgroundResource(R.drawable.flow_three_sel);
				break;
			case 1:
				colorImage.setBackgroundResource(R.drawable.color_one);
				flowImage.setBackgroundResource(R.drawable.three_blood);
				break;
			case 2:
				colorImage.setBackgroundResource(R.drawable.color_two);
				flowImage.setBackgroundResource(R.drawable.three_blood);
				break;
			case 3:
				colorImage.setBackgroundResource(R.drawable.color_three);
				flowImage.setBackgroundResource(R.drawable.three_blood);
				break;
			case 4:
				colorImage.setBackgroundResource(R.drawable.color_four);
				flowImage.setBackgroundResource(R.drawable.three_blood);
				break;
			case 5:
				colorImage.setBackgroundResource(R.drawable.color_five);
				flowImage.setBackgroundResource(R.drawable.three_blood);
				break;	
			}
			break;
		case 3:	
			switch(color){//mColor
			case 0:
				colorImage.setBackgroundResource(0);
				flowImage.setBackgroundResource(R.drawable.flow_five_sel);
				break;
			case 1:
				colorImage.setBackgroundResource(R.drawable.color_one);
				flowImage.setBackgroundResource(R.drawable.five_blood);
				break;
			case 2:
				colorImage.setBackgroundResource(R.drawable.color_two);
				flowImage.setBackgroundResource(R.drawable.five_blood);
				break;
			case 3:
				colorImage.setBackgroundResource(R.drawable.color_three);
				flowImage.setBackgroundResource(R.drawable.five_blood);
				break;
			case 4:
				colorImage.setBackgroundResource(R.drawable.color_four);
				flowImage.setBackgroundResource(R.drawable.five_blood);
				break;
			case 5:
				colorImage.setBackgroundResource(R.drawable.color_five);
				flowImage.setBackgroundResource(R.drawable.five_blood);
				break;	
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 11 from the note screen with request code 1 is handled; it reloads the day
		// from the database and rebuilds the screen through message 1.
		switch (requestCode) {
		case 1:
			switch(resultCode){
			case 11:

				// Reads the day from this activity's own intent, not from data, so it is the same
				// day as before.
				startTime = this.getIntent().getExtras().getLong("startTime");
				startTimeGre = new GregorianCalendar();
				startTimeGre.setTimeInMillis(startTime);
				startTimeGre.set(Calendar.HOUR, 0);
				startTimeGre.set(Calendar.HOUR_OF_DAY, 0);
				startTimeGre.set(Calendar.MINUTE, 0);
				startTimeGre.set(Calendar.SECOND, 0);
				startTimeGre.set(Calendar.MILLISECOND, 0);

				// Wherever a stored row for the day exists, getData overwrites the fields, so
				// edits made here but not yet saved are replaced.
				this.mHandler.post(getData);
				break;

			}
			break;
		}
	}

	/**
	 * Back finishes without saving and without refreshing the diary fragment, and reports false;
	 * other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			this.mActivity.finish();
			break;
		default :
			handled =super.onKeyDown(keyCode, event);
			break;
		}
		return handled;

	}
}
