/*
 * Counts, for each of eighteen symptoms, how many stored day rows in the current week or month
 * carry that symptom, and lists the counts. onCreate posts the SympData Runnable to mHandler.
 * SympData picks the date range from defaultFlag, loads ZPERIODSTATE rows for that range, tallies
 * each symptom, builds one SymptomsVo per symptom into lists and sends message 1. handleMessage
 * then binds the title, the back button, the week/month toggle and the list adapter. A tap on the
 * toggle flips index, defaultCount and defaultFlag together and reposts SympData, so each toggle
 * rebuilds the whole list.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.SymptomEventAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.entity.SymptomsVo;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class SymptomsChartActivity extends BaseActivity implements View.OnClickListener, Handler.Callback{

	private Activity mActivity;
	private TextView sympChartText;
	private LinearLayout sympBackLayout;
	private TextView weekMonthTextView;
	private ListView sympListView;
	private SymptomEventAdapter adapter;
	private Typeface tf;
    private MyDataBaseUtil myDataBaseUtil;
    private ArrayList<ZPERIODSTATE> stateList;
	ArrayList<SymptomsVo> lists;

    private HashMap<String, Integer> maps;
    /**
     * Row labels. Position i lines up with sympImgData[i] and with the counter stored under this
     * label, so both arrays must keep the same order and length, 18.
     */
    private String[] sympDisplayData = new String[]{
            "Acne",
            "Cramps",
            "Headaches",
            "Backaches",
            "Bloating",
            "Bodyaches",
            "Nausea",
            "Neckaches",
            "Tender Breasts",
            "Spotting",
            "Period Pain",
            "Dizziness",
            "Cold",
            "Sleepless",
            "Flatulence",
            "Diarrhea",
            "Constipation",
            "Ferver"
    };
    /**
     * Icon for each label, indexed in parallel with sympDisplayData.
     */
    private Integer[] sympImgData = new Integer[]{
    		R.drawable.acne_sel_x,
    		R.drawable.cramps_sel_x,
    		R.drawable.headaches_sel_x,
    		R.drawable.backachses_sel_x,
    		R.drawable.bloating_sel_x,
    		R.drawable.bodyaches_sel_x,
    		R.drawable.nausea_sel_x,
    		R.drawable.neckaches_sel_x,
    		R.drawable.tenderbreasrs_sel_x,
    		R.drawable.spotting_sel,
    		R.drawable.periodpain_sel_x,
    		R.drawable.dizziness_sel_x,
    		R.drawable.cold_sel_x,
    		R.drawable.sleepless_sel,
    		R.drawable.flatulence_sel,
    		R.drawable.diarrhea_sel,
    		R.drawable.constipation_sel,
    		R.drawable.fever_sel
    };
    /**
     * Handed to every row through setCount beside its tally: 7 in week mode, 30 in month mode.
     */
    private Integer defaultCount = 7;
    /**
     * True selects the month range in SympData; false selects the week range.
     */
    private Boolean defaultFlag = false;
    /**
     * 0 means week and 1 means month; it indexes weekMonthData for the toggle label and decides
     * which way onClick flips.
     */
    private Integer index = 0;
    private String[] weekMonthData = new String[] {
    		"WEEK",
    		"MONTH"
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_symptoms);
        tf = Typeface.createFromAsset(getAssets(),"fonts/Roboto_Medium.ttf");

		MyApplication.activityList.add(this);
		mActivity = this;
        myDataBaseUtil = new MyDataBaseUtil(mActivity);
		//Data processing
		mHandler.post(SympData);
	}

	// Counts the days with each symptom in the current week or month and builds the list rows
	private Runnable SympData = new Runnable(){
        @Override
        public void run() {
            // Runs on mHandler's looper thread; lists is replaced with a new list first, so each
            // run starts empty.
            GregorianCalendar gc = new GregorianCalendar();
            lists = new ArrayList<SymptomsVo>();
            long startTime;
            long endTime;
            // Month mode takes the bounds WeekUtils gives for the month containing today; week
            // mode takes WeekUtils' previous Sunday and current Saturday.
            if (defaultFlag) {
            	 startTime = WeekUtils.getMinMonthDate(gc);
                 endTime = WeekUtils.getMaxMonthDate(gc);
            }else{
                 startTime = WeekUtils.getPreviousSunday();
                 endTime = WeekUtils.getCurrentSaturday();
            }
            
            // Midnight copies of the two bounds, built for the log line below; the query uses
            // startTime and endTime as they are.
            GregorianCalendar gre1 = new GregorianCalendar();
    		gre1.setTimeInMillis(startTime);
    		gre1.set(Calendar.HOUR, 0);
    		gre1.set(Calendar.HOUR_OF_DAY, 0);
    		gre1.set(Calendar.MINUTE, 0);
    		gre1.set(Calendar.SECOND, 0);
    		GregorianCalendar gre2 = new GregorianCalendar();
    		gre2.setTimeInMillis(endTime);
    		gre2.set(Calendar.HOUR, 0);
    		gre2.set(Calendar.HOUR_OF_DAY, 0);
    		gre2.set(Calendar.MINUTE, 0);
    		gre2.set(Calendar.SECOND, 0);
    		System.out.println("===>SymptomData:"+gre1.get(Calendar.YEAR)+"-"+(gre1.get(Calendar.MONTH)+1)+"-"+gre1.get(Calendar.DAY_OF_MONTH)+" == "+gre1.getTimeInMillis()+
    				"             "+gre2.get(Calendar.YEAR)+"-"+(gre2.get(Calendar.MONTH)+1)+"-"+gre2.get(Calendar.DAY_OF_MONTH)+" == "+gre2.getTimeInMillis());
            // Loads the ZPERIODSTATE rows the helper selects for the range; every count below is a
            // number of these rows.
            stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity, startTime, endTime);

            System.out.println("===>SymptomData:"+stateList.size());

            // One counter per symptom. Each counts rows, not severity, so a row adds at most 1 to
            // each counter.
            int acne = 0;
            int cramps = 0;
            int headaches = 0;
            int backaches = 0;
            int bloating = 0;
            int bodyaches = 0;
            int nausea = 0;
            int neckaches = 0;
            int tender = 0;
            int spotting = 0;
            int periodPain = 0;
            int dizziness = 0;
            int cold = 0;
            int sleepless = 0;
            int flatulence = 0;
            int diarrhea = 0;
            int constipation = 0;
            int ferver = 0;
            
            for(int i=0;i<stateList.size();i++)
            {
            	// Text-valued symptoms count when the value is non-null, non-empty and not "0";
            	// e.g. ZACNE values "2", "0" and null over three rows give acne = 1.
            	if(stateList.get(i).getZACNE()!=null && !"".equals((stateList.get(i).getZACNE())) &&!stateList.get(i).getZACNE().equals("0")){
            		acne = acne+1;
            	}
            	if(stateList.get(i).getZCRAMPS()!=null && !"".equals((stateList.get(i).getZCRAMPS())) &&!stateList.get(i).getZCRAMPS().equals("0")){
            		cramps = cramps+1;
            	}
            	if(stateList.get(i).getZHEADACHES()!=null && !"".equals((stateList.get(i).getZHEADACHES())) &&!stateList.get(i).getZHEADACHES().equals("0")){
            		headaches = headaches+1;
            	}
            	if(stateList.get(i).getZBACKACHES()!=null && !"".equals((stateList.get(i).getZBACKACHES())) &&!stateList.get(i).getZBACKACHES().equals("0")){
            		backaches = backaches+1;
            	}
            	if(stateList.get(i).getZBLOATING()!=null && !"".equals((stateList.get(i).getZBLOATING())) &&!stateList.get(i).getZBLOATING().equals("0")){
            		bloating = bloating+1;
            	}
            	if(stateList.get(i).getZBODYACHES()!=null && !"".equals((stateList.get(i).getZBODYACHES())) &&!stateList.get(i).getZBODYACHES().equals("0")){
            		bodyaches = bodyaches+1;
            	}
            	if(stateList.get(i).getZNAUSEA()!=null && !"".equals((stateList.get(i).getZNAUSEA())) &&!stateList.get(i).getZNAUSEA().equals("0")){
            		nausea = nausea+1;
            	}
            	if(stateList.get(i).getZNECKACHES()!=null && !"".equals((stateList.get(i).getZNECKACHES())) &&!stateList.get(i).getZNECKACHES().equals("0")){
            		neckaches = neckaches+1;
            	}
            	if(stateList.get(i).getZTENDER()!=null && !"".equals((stateList.get(i).getZTENDER())) &&!stateList.get(i).getZTENDER().equals("0")){
            		tender = tender+1;
            	}
            	// Spotting, sleepless, flatulence, diarrhea, constipation and fever are compared
            	// as numbers, and any nonzero value counts.
            	if(stateList.get(i).getZSPOTTING()!=0 && stateList.get(i).getZSPOTTING()!=0){
            		spotting = spotting+1;
            	}
            	if(stateList.get(i).getZPERIODPAIN()!=null && !"".equals((stateList.get(i).getZPERIODPAIN())) &&!stateList.get(i).getZPERIODPAIN().equals("0")){
            		periodPain = periodPain+1;
            	}
            	if(stateList.get(i).getZDIZZINES()!=null && !"".equals((stateList.get(i).getZDIZZINES())) &&!stateList.get(i).getZDIZZINES().equals("0")){
            		dizziness = dizziness+1;
            	}
            	if(stateList.get(i).getZCOLD()!=null && !"".equals((stateList.get(i).getZCOLD())) &&!stateList.get(i).getZCOLD().equals("0")){
            		cold = cold+1;
            	}
            	if(stateList.get(i).getZSLEEPLESS()!=0 && stateList.get(i).getZSLEEPLESS()!=0){
            		sleepless = sleepless+1;
            	}
            	if(stateList.get(i).getZFLATULENCE()!=0 && stateList.get(i).getZFLATULENCE()!=0){
            		flatulence = flatulence+1;
            	}
            	if(stateList.get(i).getZDIARRHEA()!=0 && stateList.get(i).getZDIARRHEA()!=0){
            		diarrhea = diarrhea+1;
            	}
            	if(stateList.get(i).getZCONSTIPATION()!=0 && stateList.get(i).getZCONSTIPATION()!=0){
            		constipation = constipation+1;
            	}
            	if(stateList.get(i).getZFEVER()!=0 && stateList.get(i).getZFEVER()!=0){
            		ferver = ferver+1;
            	}
            }
            
            
            // Keys are the 18 distinct labels, so maps.size() is 18 and the loop below makes one
            // row per label.
            maps = new HashMap<String, Integer>();
            maps.put(sympDisplayData[0], acne);
            maps.put(sympDisplayData[1], cramps);
            maps.put(sympDisplayData[2], headaches);
            maps.put(sympDisplayData[3], backaches);
            maps.put(sympDisplayData[4], bloating);
            maps.put(sympDisplayData[5], bodyaches);
            maps.put(sympDisplayData[6], nausea);
            maps.put(sympDisplayData[7], neckaches);
            maps.put(sympDisplayData[8], tender);
            maps.put(sympDisplayData[9], spotting);
            maps.put(sympDisplayData[10], periodPain);
            maps.put(sympDisplayData[11], dizziness);
            maps.put(sympDisplayData[12], cold);
            maps.put(sympDisplayData[13], sleepless);
            maps.put(sympDisplayData[14], flatulence);
            maps.put(sympDisplayData[15], diarrhea);
            maps.put(sympDisplayData[16], constipation);
            maps.put(sympDisplayData[17], ferver);
            
            // Row j pairs icon j, label j and the counter looked up by label j; e.g. with 3 cramps
            // rows in week mode, row 1 gets count 7 and size 3.
            for (int j=0; j<maps.size(); j++) {
            	SymptomsVo sv = new SymptomsVo();
            	sv.setSympId(sympImgData[j]);
            	sv.setSympName(sympDisplayData[j]);
            	sv.setCount(defaultCount);
            	sv.setSize(maps.get(sympDisplayData[j]));
            	lists.add(sv);
            }
            // 1: symptom data is ready to show
            mHandler.sendEmptyMessage(1);
        }
    };


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.symp_back_layout:
				finish();
				break;
			case R.id.week_month:
				// Flips between week (index 0, count 7) and month (index 1, count 30). The three
				// fields change together, so the label, the range and the per-row count stay in
				// step.
				if (index == 0) {
					defaultCount = 30;
					defaultFlag = true;
					index = 1;
				}else if (index == 1){
					defaultCount = 7;
					defaultFlag = false;
					index = 0;
				}
				// Reposting recomputes lists; the label text changes only when message 1 rebinds
				// the views.
				mHandler.post(SympData);
				break;
			}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back just finishes this screen; returning true skips the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * Built in a field initializer, so it exists before onCreate posts SympData to it.
	 */
	private Handler mHandler = new Handler(this);
	@Override
	public boolean handleMessage(Message m) {
		// Views and listeners are found and attached here, not in onCreate, so the back button and
		// toggle respond only after the first data load; each message builds a new adapter over
		// the current lists.
		switch (m.what) {
		case 1:
			sympChartText = (TextView)findViewById(R.id.symp_chart_title);
			sympChartText.setTypeface(tf);
			sympBackLayout = (LinearLayout)findViewById(R.id.symp_back_layout);
			sympBackLayout.setOnClickListener(this);
			weekMonthTextView = (TextView)findViewById(R.id.week_month);
			weekMonthTextView.setText(weekMonthData[index]);
			weekMonthTextView.setTypeface(tf);
			weekMonthTextView.setOnClickListener(this);
			sympListView = (ListView)findViewById(R.id.symptoms_listview);
			adapter = new SymptomEventAdapter(mActivity, lists); 
			sympListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			sympListView.setAdapter(adapter);
			break;

		default:
			break;
		}
		return false;
	}
}
