/*
 * Edits the diary entry for one day: the launching Intent supplies an AddDiaryVo whose values are
 * copied into fields, and the day is taken from its save time or from MyApplication.dayInfo.
 * onCreate posts initData to the main-thread handler, which reads the mood and event rows, marks
 * those found in the saved mood and event strings, and fills name-to-drawable maps. It then sends
 * message 1 so handleMessage can bind views and show the day, note, mood image and event icons.
 * The mood and event dialogs replace the selection lists, and the save click joins them into
 * strings, converts units, and updates or inserts the day's ZPERIODSTATE row before RefushView
 * closes the screen.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.EventChoiceAdapter;
import com.belsavik.monthlycycles.adapter.MoodsChoiceAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZEVENT;
import com.belsavik.monthlycycles.database.ZMOODS;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.AddDiaryVo;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.fragment.MainFragment;
import com.belsavik.monthlycycles.listener.MainFragmentListener;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;
import com.belsavik.monthlycycles.view.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加笔记
 */
public class AddNoteActivity extends BaseActivity implements OnClickListener,
		Callback {
	private TextView diaryDayText, diaryWeekText, diaryMonthText,
			diaryNoteText, diarySaveText;
	private RoundImageView diaryMoodImg;
	private ImageView diaryEventImg;
	private RelativeLayout diaryMoodLayout;
	private LinearLayout diaryEventLayout;
	private EditText diaryNoteEdit;
	private AlertDialog mooDialog, eventDialog;
	private GridView moodsGridView, eventGridView;
	private MoodsChoiceAdapter moodsGridAdapter;
	private ArrayList<ZMOODS> zmoods;
	/**
	 * Maps built-in mood names to note drawables; a checked name missing here is treated as a
	 * custom mood whose picture is a file path stored in the database.
	 */
	private HashMap<String, Integer> moodShowMap = new HashMap<String, Integer>();
	/**
	 * One checked flag per shown mood, in the same order as myMoodsList, plus the names of the
	 * checked moods; both are replaced by the adapter's lists when Done is tapped in the mood
	 * dialog.
	 */
	private List<Boolean> list_bool = new ArrayList<Boolean>();
	public List<String> isCheckedList = new ArrayList<String>();
	private ArrayList<ZMOODS> myMoodsList = new ArrayList<ZMOODS>();
	/**
	 * Same pairing for events, aligned by index with myEventList; Done in the event dialog
	 * replaces both.
	 */
	private List<Boolean> event_list_bool = new ArrayList<Boolean>();
	public List<String> isEvCheckedList = new ArrayList<String>();
	private ArrayList<ZEVENT> myEventList = new ArrayList<ZEVENT>();
	private HashMap<String, Integer> eventShowMap = new HashMap<String, Integer>();
	private GregorianCalendar startGre;
	private DayOfMonthInfo dayOfMonthInfo;
	/**
	 * Symptom fields start at "0", but onCreate overwrites every one with the passed AddDiaryVo's
	 * values; mood and event hold names joined with a leading separator, e.g. ";Happy;Tired".
	 */
	private String mNoteContent, mMucus, ance = "0", cramps = "0",
			headaches = "0", backaches = "0", bloating = "0", bodyaches = "0",
			nausea = "0", neckaches = "0", tender = "0", periodpain = "0",
			dizziness = "0", cold = "0", mood = "", event = "",mWeight,mTemperture,mBlood;
	private int spotting = 0, sleepless = 0, flatulence = 0, diarrhea = 0,
			constipation = 0, ferver = 0;
	/**
	 * Zero means the passed entry carried no save time, so the day comes from
	 * MyApplication.dayInfo and saving always inserts a new row.
	 */
	private long saveTime = 0;
	private LinearLayout diaryBackLayout;
	private TextView eventTitle, moodTitle;
	private MyDataBaseUtil myDataBaseUtil;
	private EventChoiceAdapter eventChoiceAdapter;
	private Activity mActivity;
	private Typeface tf1;
	private boolean isMain;
	private AddDiaryVo diaryVo;
	private Integer mHadFun,mColor,mTakePill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_diary_note_layout);
		// Runs before the extras are read, so it only resets the selection lists and adapters; the
		// scalar defaults it sets are overwritten just below.
		initDefaultData();
		// The launching Intent must carry an AddDiaryVo under "diary", since it is dereferenced at
		// once and every field below is copied from it.
		diaryVo = (AddDiaryVo) getIntent().getSerializableExtra("diary");
		mBlood=diaryVo.getBlood();
		mColor=diaryVo.getColor();
		mMucus = diaryVo.getMucus();
		mTemperture=diaryVo.getTemperature();
		mWeight=diaryVo.getWeight();
		mHadFun=diaryVo.getHadFun();
		mTakePill=diaryVo.getTakePills();
		ance=diaryVo.getAnce();
		cramps=diaryVo.getCramps();
		headaches=diaryVo.getHeadaches();
		backaches=diaryVo.getBackaches();
		bloating=diaryVo.getBloating();
		bodyaches=diaryVo.getBodyaches();
		nausea=diaryVo.getNausea();
		neckaches=diaryVo.getNeckaches();
		tender=diaryVo.getTender();
		spotting=diaryVo.getSpotting();
		periodpain=diaryVo.getPeriodPain();
		dizziness=diaryVo.getDizziness();
		cold=diaryVo.getCold();
		sleepless=diaryVo.getSleepless();
		flatulence=diaryVo.getFlatulence();
		diarrhea=diaryVo.getDiarrhea();
		constipation=diaryVo.getConstipation();
		ferver=diaryVo.getFerver();
		mNoteContent = diaryVo.getNote();
		mood = diaryVo.getMoods();
		event = diaryVo.getEvents();
		isMain = diaryVo.isMain();
		saveTime = diaryVo.getSaveTime();
		// With a save time, the shown day is built from it, and dayOfMonthInfo is taken from the
		// global day only when opened from the main screen. Without one, both the shown day and
		// dayOfMonthInfo come from MyApplication.dayInfo.
		if (saveTime != 0) {
			startGre = new GregorianCalendar();
			startGre.setTimeInMillis(saveTime);
			if (isMain) {
				dayOfMonthInfo = MyApplication.dayInfo;
			} else {
				dayOfMonthInfo = new DayOfMonthInfo(startGre, false, false,
						false, false);
			}

		} else {
			dayOfMonthInfo = MyApplication.dayInfo;
			startGre = dayOfMonthInfo.getDayOfMonthGC();
		}
		// Clears the time of day; HOUR_OF_DAY is set after HOUR so the 24-hour field decides the
		// hour and the result is midnight.
		startGre.set(Calendar.HOUR, 0);
		startGre.set(Calendar.HOUR_OF_DAY, 0);
		startGre.set(Calendar.MINUTE, 0);
		startGre.set(Calendar.SECOND, 0);
		startGre.set(Calendar.MILLISECOND, 0);

		mActivity = AddNoteActivity.this;
		MyApplication.activityList.add(mActivity);
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		// Posting defers initData until onCreate has returned, on the same main thread; initData
		// then sends message 1 so views are bound only after the lists and maps are filled.
		mHandler.post(initData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_diary_note_back_layout:
			// When not opened from the main screen, the caller gets result code 11 and the day's
			// saveTime under "startTime", the same result RefushView sends after a save.
			if (!isMain) {
				Intent intent = new Intent(mActivity, changeDiaryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("startTime", saveTime);
				intent.putExtras(bundle);
				mActivity.setResult(11, intent);
				mActivity.finish();
			} else {
				mActivity.finish();
			}

			break;
		case R.id.add_diary_note_save:
			mNoteContent = diaryNoteEdit.getText().toString();
			// The stored string is rebuilt only when something is checked; with no selection, mood
			// keeps its loaded value, or "" if the dialog's Done cleared it. For example, checked
			// ["Happy","Tired"] gives ";Happy;Tired", and checked events ["Bath","Drink"] give
			// ",Bath,Drink".
			if (isCheckedList.size() > 0) {
				mood = "";
			}
			for (int i = 0; i < isCheckedList.size(); i++) {
				mood = mood + ";" + isCheckedList.get(i);
			}
			if (isEvCheckedList.size() > 0) {
				event = "";
			}
			for (int i = 0; i < isEvCheckedList.size(); i++) {
				event = event + "," + isEvCheckedList.get(i);
			}
			// The first settings row gives the user's units, and values are saved in pounds and
			// Fahrenheit when they are entered in other units.
			ArrayList<ZSETTING> setting = myDataBaseUtil
					.selectZSETTING(mActivity);
			String weightUnit = setting.get(0).getZUNIT();
			int tempUnit = setting.get(0).getZTEMPERUNIT();
			// Starts as the raw input, so a pounds value, null, "" or the "..." placeholder is
			// saved unchanged.
			String weightLbs = mWeight;
			// 公斤换算为磅保存
			if (weightUnit.equals("kg")) {
				if (mWeight != null && !"".equals(mWeight) && !mWeight.equals("...")) {
					// The result keeps only one digit after the point, truncated rather than
					// rounded. For example, 60 kg gives 132.27..., which is saved as "132.2".
					weightLbs = (2.2046) * Float.parseFloat(mWeight) + "";
					if(weightLbs.length()>weightLbs.indexOf(".")+2){
						weightLbs = weightLbs.substring(0, weightLbs.indexOf(".")+2);
					}
				}
			}
			String temperatureF = mTemperture;
			// 摄氏换算为华氏保存
			if (tempUnit == 1) {
				if (mTemperture != null && !"".equals(mTemperture) && !mTemperture.equalsIgnoreCase("...")) {
					temperatureF = DensityUtils.C2F(Float
									.parseFloat(mTemperture));
					// Cuts the Fahrenheit text to at most one digit after the point, the same way
					// as weight.
					if(temperatureF.length()>temperatureF.indexOf(".")+2){
						temperatureF = temperatureF.substring(0, temperatureF.indexOf(".")+2);
					}
				}
			}
			// A midnight clone becomes the stored save time, so every row for a day carries the
			// same start-of-day value and dayOfMonthInfo's own calendar is left untouched.
			GregorianCalendar dayGc = (GregorianCalendar) dayOfMonthInfo.getDayOfMonthGC().clone();
			dayGc.set(Calendar.HOUR, 0);
			dayGc.set(Calendar.HOUR_OF_DAY, 0);
			dayGc.set(Calendar.MINUTE, 0);
			dayGc.set(Calendar.SECOND, 0);
			dayGc.set(Calendar.MILLISECOND, 0);
			int mid=0;
			// Scans every row; mid ends as the key of the last row whose save time
			// MonthUtils.GcEquals matches with this day, or 0 when none does.
			ArrayList<ZPERIODSTATE> list = myDataBaseUtil.selectZPERIODSTATE(mActivity);
			for(int i=0;i<list.size();i++){
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(list.get(i).getZSAVETIME());
				if(MonthUtils.GcEquals(dayOfMonthInfo.getDayOfMonthGC(), gc)){
					mid = list.get(i).getZ_PK();
				}
			}
			// Updates only when the entry came with a save time and a row for the day exists;
			// otherwise a new row is inserted.
			if (saveTime != 0 && mid!=0) {
				myDataBaseUtil.updateZPERIODSTATEBYID(spotting, mColor, constipation,
						diarrhea, ferver, flatulence, mHadFun, sleepless,
						mTakePill, 0,
						dayGc.getTimeInMillis(), temperatureF, ance,
						backaches, bloating, mBlood, bodyaches, cold, cramps,
						dizziness, event, headaches, mood, mMucus,
						nausea, neckaches, mNoteContent, periodpain, tender,
						weightLbs,mid);
			} else {
				myDataBaseUtil.insertZPERIODSTATE(spotting,
						mColor, constipation,
						diarrhea, ferver, flatulence, mHadFun, sleepless,
						mTakePill, 0,
						dayGc.getTimeInMillis(), temperatureF, ance,
						backaches, bloating, mBlood, bodyaches, cold, cramps,
						dizziness, event, headaches, mood, mMucus,
						nausea, neckaches, mNoteContent, periodpain, tender,
						weightLbs);
			}

			// Tells MainActivity its data changed before RefushView closes this screen and
			// refreshes the caller.
			MainActivity.isMainChanged = true;
			RefushView();
			break;
		case R.id.diary_mood_img: // 添加心情
			// Hides the keyboard so it does not cover the dialog.
			closeInputMethod();
			View moodView = LayoutInflater.from(mActivity).inflate(
					R.layout.add_diary_mood, null);
			moodsGridView = (GridView) moodView.findViewById(R.id.add_mood_gridview);
			// A new adapter is built each time but seeded with copies of the current selection
			// lists, so earlier choices show as checked and only Done takes the new picks.
			moodsGridAdapter = new MoodsChoiceAdapter(mActivity, dayOfMonthInfo);
			moodsGridAdapter.setSortList(new ArrayList<Boolean>(list_bool));
			moodsGridAdapter.setSortListName(new ArrayList<String>(isCheckedList));
			// Snapshot of MyApplication.index; Clear writes it back, undoing any change made to it
			// while the dialog was open.
			final int pickedIndex = MyApplication.index;
			moodsGridView.setAdapter(moodsGridAdapter);
			moodTitle = (TextView) moodView.findViewById(R.id.diary_mood_title);
			moodTitle.setTypeface(tf1);
			AlertDialog.Builder builderMood = new AlertDialog.Builder(mActivity);
			builderMood.setView(moodView);
			mooDialog = builderMood.create();
			mooDialog.show();
			TextView doneTextMood = (TextView) moodView
					.findViewById(R.id.mood_save_txtview);
			doneTextMood.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Done adopts the adapter's lists as the new selection, which the save click
					// later joins into the mood string.
					list_bool = moodsGridAdapter.getSortList();
					isCheckedList = moodsGridAdapter.getSortListName();
					if (isCheckedList != null && isCheckedList.size() > 0) {
						int mid = 0;
						// Each checked name sets the mood image in turn, so with several checked
						// the last one processed stays on screen.
						for (int i = 0; i < isCheckedList.size(); i++) {
							String moodName = isCheckedList.get(i);
							if (moodName != null) {
								if (moodShowMap.containsKey(moodName)) {
									mid = moodShowMap
											.get(isCheckedList.get(i));
									diaryMoodImg.setImageResource(mid);
								} else {
									zmoods = myDataBaseUtil.selectedMoodImage(
											mActivity, moodName);
									String filepath = "";
									Bitmap bm = null;
									// bm stays null when the mood has no row or an empty path, and
									// setting a null bitmap clears the image.
									if (zmoods.size() > 0 && zmoods != null) {
										filepath = zmoods.get(0)
												.getZMOODIMAGE();
										if (filepath != null) {
											try {
												if (!"".equals(filepath)) {
													bm = BitmapFactory
															.decodeFile(filepath);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
									diaryMoodLayout
											.setBackgroundResource(R.drawable.cycle_shape_blue);
									diaryMoodImg.setImageBitmap(bm);
								}
							}
						}
					} else {
						// Clearing mood here makes the save click store an empty string, since its
						// loop adds nothing for an empty list.
						mood = "";
						diaryMoodImg.setImageResource(R.drawable.note_mood);
					}
					mooDialog.dismiss();
				}
			});
			TextView clearTextMood = (TextView) moodView
					.findViewById(R.id.mood_clear_txtview);
			clearTextMood.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling keeps list_bool and isCheckedList as they were, because the
					// adapter worked on copies.
					MyApplication.index = pickedIndex;
					mooDialog.dismiss();
				}
			});
			mooDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mooDialog.dismiss();
				}
			});
			break;
		case R.id.diary_event_img: // 事件
			closeInputMethod();
			View eventView = LayoutInflater.from(mActivity).inflate(
					R.layout.add_diary_event, null);
			AlertDialog.Builder builderEvent = new AlertDialog.Builder(mActivity);
			builderEvent.setView(eventView);
			eventDialog = builderEvent.create();
			eventDialog.show();
			eventGridView = (GridView) eventView.findViewById(R.id.add_event_gridview);
			eventChoiceAdapter = new EventChoiceAdapter(
					mActivity, dayOfMonthInfo);
			// The event adapter also gets copies, so Clear leaves the saved selection as it was.
			eventChoiceAdapter.setSortList(new ArrayList<Boolean>(event_list_bool));
			eventChoiceAdapter.setSortListName(new ArrayList<String>(isEvCheckedList));
			eventGridView.setAdapter(eventChoiceAdapter);
			eventTitle = (TextView) eventView.findViewById(R.id.diary_event_title);
			eventTitle.setTypeface(tf1);
			TextView doneTextEvent = (TextView) eventView.findViewById(R.id.event_save_txtview);
			doneTextEvent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Old icons are removed first so tapping Done again does not duplicate them.
					diaryEventLayout.removeAllViews();
					event_list_bool = eventChoiceAdapter.getSortList();
					isEvCheckedList = eventChoiceAdapter.getSortListName();
					if (isEvCheckedList != null && isEvCheckedList.size() > 0) {
						diaryEventImg
								.setBackgroundResource(R.drawable.note_event_hong_sel);
						for (int i = 0; i < isEvCheckedList.size(); i++) {
							// The value is unboxed to int, so each checked event name must be a
							// key in eventShowMap.
							int id = eventShowMap.get(isEvCheckedList.get(i));
							ImageView img = new ImageView(mActivity);
							LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							img.setLayoutParams(ll);
							img.setImageResource(id);
							img.setPadding(7, 0, 0, 0);
							diaryEventLayout.addView(img);
						}
					} else {
						// Empties event so the save click stores no events.
						event = "";
						diaryEventImg
								.setBackgroundResource(R.drawable.note_event);
					}
					eventDialog.dismiss();
				}
			});
			TextView clearTextEvent = (TextView) eventView
					.findViewById(R.id.event_clear_txtview);
			clearTextEvent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only closes; the selection is unchanged because the adapter had copies.
					eventDialog.dismiss();
				}
			});
			eventDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					eventDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * Called only from onCreate, when the lists are still empty, so the loops there do nothing and
	 * the clears only empty already-empty lists.
	 */
	private void initDefaultData() {
		mMucus = "";
		ance = "0";
		cramps = "0";
		headaches = "0";
		backaches = "0";
		bloating = "0";
		bodyaches = "0";
		nausea = "0";
		neckaches = "0";
		tender = "0";
		spotting = 0;
		periodpain = "0";
		dizziness = "0";
		cold = "0";
		sleepless = 0;
		flatulence = 0;
		diarrhea = 0;
		constipation = 0;
		ferver = 0;
		mood = "";
		event = "";
		for (int i = 0; i < list_bool.size(); i++) {
			list_bool.set(i, false);
		}
		isCheckedList.clear();
		moodsGridAdapter = null;
		for (int j = 0; j < event_list_bool.size(); j++) {
			event_list_bool.set(j, false);
		}
		isEvCheckedList.clear();
		eventChoiceAdapter = null;
	}

	private Runnable initData = new Runnable() {
		@Override
		public void run() {
			// 获取心情数据
			ArrayList<ZMOODS> moodsList = myDataBaseUtil
					.selectZMOODS(mActivity);
			for (int i = 0; i < moodsList.size(); i++) {
				// Only moods marked "show" enter myMoodsList and list_bool, keeping their indexes
				// aligned with what the mood grid lists.
				if (moodsList.get(i).getZREMARK().equals("show")) {
					// A mood counts as saved when its name occurs anywhere in the stored string,
					// e.g. ";Happy;Tired" checks both Happy and Tired.
					if (mood != null && !"".equals(mood)
							&& mood.contains(moodsList.get(i).getZMOODSNAME())) {
						list_bool.add(true);
						isCheckedList.add(moodsList.get(i).getZMOODSNAME());
						// Records the position the matched mood is about to take in myMoodsList;
						// with shown moods A, B and C and only B saved, index becomes 1. When
						// several match, the last one wins.
						MyApplication.index = myMoodsList.size();
					} else {
						list_bool.add(false);
					}
					myMoodsList.add(moodsList.get(i));
				}
			}
			moodShowMap.put("Angry", R.drawable.note_angry);
			moodShowMap.put("Crazy", R.drawable.note_crazy);
			moodShowMap.put("Cry", R.drawable.note_cry);
			moodShowMap.put("Happy", R.drawable.note_happy);
			moodShowMap.put("Normal", R.drawable.note_normal);
			moodShowMap.put("Sad", R.drawable.note_sad);
			moodShowMap.put("Scared", R.drawable.note_scared);
			moodShowMap.put("Shame", R.drawable.note_shame);
			moodShowMap.put("Sick", R.drawable.note_sick);
			moodShowMap.put("Tired", R.drawable.note_tired);

			// 获取事件数据
			myEventList = myDataBaseUtil
					.selectZEVENT(mActivity);
			// Every event row is used here, with no "show" filter, and event_list_bool stays
			// aligned with myEventList.
			for (int j = 0; j < myEventList.size(); j++) {
				if (event != null
						&& !"".equals(event)
						&& event.contains(myEventList.get(j)
								.getZEVENTNAME())) {
					event_list_bool.add(true);
					isEvCheckedList.add(myEventList.get(j)
							.getZEVENTNAME());
				} else {
					event_list_bool.add(false);
				}
			}
			// Keys must match the stored event names exactly, since the dialog's Done looks icons
			// up by these names.
			eventShowMap.put("Stay Up", R.drawable.note_xiao_stayup);
			eventShowMap.put("Bath", R.drawable.note_xiao_bath);
			eventShowMap.put("Cold Food", R.drawable.note_xiao_coldfood);
			eventShowMap.put("Spicy Food", R.drawable.note_xiao_spicyfood);
			eventShowMap.put("Fired Food", R.drawable.note_xiao_friedfood);
			eventShowMap.put("Coffee/Tea", R.drawable.note_xiao_coffee);
			eventShowMap.put("Exercise", R.drawable.note_xiao_exercise);
			eventShowMap.put("Heavy Work", R.drawable.note_xiao_heavywork);
			eventShowMap.put("Drink", R.drawable.note_xiao_drink);
			eventShowMap.put("Karaoke", R.drawable.note_xiao_karaoke);
			eventShowMap.put("Shopping", R.drawable.note_xiao_shopping);
			eventShowMap.put("Party", R.drawable.note_xiao_party);
			eventShowMap.put("Extract Tooth",R.drawable.note_xiao_extracttooth);
			// Message 1 tells handleMessage to bind the views now that the lists and maps are
			// ready.
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created with this activity as its Callback during instance setup on the main thread, so
	 * posted work and message 1 run on the UI thread.
	 */
	private Handler mHandler = new Handler(this);

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			tf1 = Typeface.createFromAsset(getAssets(),
					"fonts/Roboto_Medium.ttf");
			diaryDayText = (TextView) findViewById(R.id.diary_day);
			diaryWeekText = (TextView) findViewById(R.id.diary_week);
			diaryMonthText = (TextView) findViewById(R.id.diary_month);
			diaryMoodLayout = (RelativeLayout) findViewById(R.id.diary_mood_layout);
			diaryMoodImg = (RoundImageView) findViewById(R.id.diary_mood_img);
			diaryEventImg = (ImageView) findViewById(R.id.diary_event_img);
			diaryEventLayout = (LinearLayout) findViewById(R.id.diary_event_layout);
			diaryNoteEdit = (EditText) findViewById(R.id.diary_note_edittxt);
			diaryBackLayout = (LinearLayout) findViewById(R.id.add_diary_note_back_layout);
			diaryBackLayout.setOnClickListener(this);
			diarySaveText = (TextView) findViewById(R.id.add_diary_note_save);
			diarySaveText.setOnClickListener(this);
			diarySaveText.setTypeface(tf1);
			diaryNoteText = (TextView) findViewById(R.id.add_diary_note_text);
			diaryNoteText.setTypeface(tf1);
			// Header shows startGre's day of month, weekday name and year-month.
			diaryDayText.setText(startGre.get(Calendar.DAY_OF_MONTH) + "");
			diaryWeekText.setText(WeekUtils.getWeekEnglishText(startGre
					.get(Calendar.DAY_OF_WEEK)));
			diaryMonthText.setText(MonthUtils.getFormatYearMonthLong(
					startGre.get(Calendar.YEAR),
					startGre.get(Calendar.MONTH) + 1));
			// 添加事件
			diaryEventImg.setOnClickListener(this);
			// 添加心情
			diaryMoodImg.setOnClickListener(this);

			// Prefills the saved note and puts the cursor at its end.
			if (mNoteContent != null && !"".equals(mNoteContent)) {
				diaryNoteEdit.setText(mNoteContent);
				diaryNoteEdit.setSelection(mNoteContent.length());
			}

			// Rows with no image are built-in moods shown through MyApplication.moodImgMapShowSel;
			// others decode their file. The last matching row decides what is shown.
			if (mood != null && !"".equals(mood)) {
				ArrayList<ZMOODS> moodlist = myDataBaseUtil
						.selectZMOODS(mActivity);
				if (mood != null) {
					for (int k = 0; k < moodlist.size(); k++) {
						if (moodlist.get(k).getZMOODIMAGE() == null) {
							String moodName = moodlist.get(k).getZMOODSNAME();
							if(mood.contains(moodName)){
								diaryMoodImg.setImageResource(MyApplication.moodImgMapShowSel
										.get(moodName));
							}
						} else {
							String name = moodlist.get(k).getZMOODSNAME();
							zmoods = myDataBaseUtil.selectedMoodImage(
									mActivity, name);
							Bitmap bm = null;
							if (zmoods.size() > 0 && zmoods != null) {
								String filepath = zmoods.get(0).getZMOODIMAGE();
								if (mood.contains(name)) {
									try {
										if(filepath != null && !"".equals(filepath)){
											bm = BitmapFactory
														.decodeFile(filepath);
										}
									} catch (OutOfMemoryError e) {
										e.printStackTrace();
									}
									diaryMoodLayout
											.setBackgroundResource(R.drawable.cycle_shape_blue);
									diaryMoodImg.setImageBitmap(bm);
								}
							}
						}
					}
				}
			} else {
				diaryMoodImg.setImageResource(R.drawable.add_diary_mood_selector);
			}

			if (event != null && !"".equals(event)) {
				// Initial icons come from MyApplication.getEventShowPopwin, while the dialog's
				// Done uses eventShowMap.
				ArrayList<Integer> eventlist = MyApplication
						.getEventShowPopwin(event);
				if (eventlist != null) {
					diaryEventImg
							.setBackgroundResource(R.drawable.note_event_hong_sel);
					for (int k = 0; k < eventlist.size(); k++) {
						ImageView img = new ImageView(mActivity);
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						img.setLayoutParams(ll);
						img.setPadding(7, 0, 0, 0);
						img.setImageResource(eventlist.get(k));
						diaryEventLayout.addView(img);
					}
				}
			} else {
				diaryEventImg.setBackgroundResource(R.drawable.add_diary_event_selector);
			}

			// After 500 ms, on the Timer's own thread, shows the soft keyboard for the note field;
			// cancel then ends the Timer thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) diaryNoteEdit
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(diaryNoteEdit, 0);
					timer.cancel();
				}
			}, 500);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}

	/**
	 * 刷新view
	 */
	private void RefushView() {
		// The non-main path returns the same result as the back layout, so the caller can reload
		// the day stored under "startTime".
		if (!isMain) {
			Intent intent = new Intent(mActivity, changeDiaryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("startTime", saveTime);
			intent.putExtras(bundle);
			mActivity.setResult(11, intent);
			mActivity.finish();
		} else {
			mActivity.finish();
			// finish only schedules closing, so this still runs. The month offset between today
			// and the edited day is passed with dayOfMonthInfo so the main fragment redraws that
			// month and its diary panel.
			int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), dayOfMonthInfo.getDayOfMonthGC());
			if (MainFragment.mFragment != null) {
				MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
				mainFragmentListener.OnRefreshMonthView(offset,dayOfMonthInfo);
				mainFragmentListener.OnRefreshDiaryView(dayOfMonthInfo, false);
			}
		}
	}

	/**
	 * 关闭软键盘
	 */
	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when an input method is active, using the note field's window
		// token.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(diaryNoteEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen directly, sending no result Intent even when not
		// opened from the main screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			mActivity.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
