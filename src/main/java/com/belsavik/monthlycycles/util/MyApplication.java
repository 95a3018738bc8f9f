/*
 * Sets up app-wide static state for a period-tracking app. When the app is created, it builds maps
 * from symptom, mood and event names to drawable ids. It also measures the screen, status bar and
 * action bar, and records the current year and month. Other code reads these public static fields
 * directly, so they only hold real values once onCreate has run. The database helper created there
 * backs IsFirstIn and getListData, which read period records, the cycle setting and notification
 * rows to work out reminder times.
 */
package com.belsavik.monthlycycles.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * Application context captured in onCreate; until then it is null, and so are getAppContext's
	 * result and the helper calls that pass it.
	 */
	private static Context context;
	/**
	 * exit() walks this list and finishes every non-null activity in it.
	 */
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Created in onCreate. IsFirstIn replaces it with a new instance on each call, and getListData
	 * uses whichever instance is current.
	 */
	private static MyDataBaseUtil myDataBaseUtil;
	/**
	 * getListData declares a local list with this same name, so that method never reads or fills
	 * this field.
	 */
	public static List<String> notificationList = new ArrayList<String>();

	/**
	 * Only currentDayInfo has an initializer, built from today's date with four false flags;
	 * dayInfo starts as null until something assigns it.
	 */
	public static DayOfMonthInfo dayInfo, currentDayInfo = new DayOfMonthInfo(
			new GregorianCalendar(), false, false, false, false);

	public static int index = 0;

	/**
	 * Symptom name to three drawable ids, in the column order of Ids_slector and Ids_sel, filled
	 * in onCreate.
	 */
	public static HashMap<String, ArrayList<Integer>> symptomImgsSelector = new HashMap<String, ArrayList<Integer>>();
	public static HashMap<String, ArrayList<Integer>> symptomImgsShowSel = new HashMap<String, ArrayList<Integer>>();

	/**
	 * moodImgMapSelec and moodImgMapShowSel get the same ten mood keys, so one mood string picks
	 * either its selector drawable or its note drawable.
	 */
	public static HashMap<String, Integer> moodImgMapSelec = new HashMap<String, Integer>();
	public static HashMap<String, Integer> moodImgMap = new HashMap<String, Integer>();

	public static HashMap<String, Integer> moodImgMapShowSel = new HashMap<String, Integer>();

	/**
	 * Event name to selector drawable. Its thirteen keys match symImgMap's exactly, including the
	 * "Fired Food" spelling, so the same string works as a key in both maps.
	 */
	public static HashMap<String, Integer> eventImgMapSelec = new HashMap<String, Integer>();
	public static HashMap<String, String> customImgMap = new HashMap<String, String>();

	/**
	 * Null until onCreate builds it; getEventShowPopwin reads it without a null check.
	 */
	public static HashMap<String, Integer> symImgMap;

	/**
	 * Pixel sizes set in onCreate; stateBarHeight and actionBarHeight stay 0 when their lookups
	 * fail.
	 */
	public static int mViewpageHeight, wViewpageHeight, screenWidth,
			screenHeight, stateBarHeight, actionBarHeight, firstLineY ;
	public static int clickDateY = 0;
	/**
	 * Seeded in onCreate from the current date and changed through the setters below.
	 */
	public static String showYear, showMonth;

	public static boolean isMonth = true, isSlidingOpen = false;
	public static int page = 0;

	/**
	 * Display names that key both symptom maps; name i lines up with row i of Ids_slector and of
	 * Ids_sel.
	 */
	private String sympDisplayData[] = { "Ance", "Cramps", "Headaches",
			"Backaches", "Bloating", "Bodyaches", "Nausea", "Neckaches",
			"Tender Breasts", "Spotting", "Period Pain", "Dizziness", "Cold",
			"Sleepless", "Flatulence", "Diarrhea", "Constipation", "Ferver" };

	/**
	 * One row of three selector drawables per symptom. Rows such as spotting, sleepless and fever
	 * repeat one drawable, so all three levels look the same for them.
	 */
	private int Ids_slector[][] = { { R.drawable.ance1_selector,
			R.drawable.ance2_selector, R.drawable.ance3_selector, },
			{ R.drawable.cramps1_selector, R.drawable.cramps2_selector,
					R.drawable.cramps3_selector, },
			{ R.drawable.headaches1_selector, R.drawable.headaches2_selector,
					R.drawable.headaches3_selector, },
			{ R.drawable.backaches1_selector, R.drawable.backaches2_selector,
					R.drawable.backaches3_selector, },
			{ R.drawable.bloating1_selector, R.drawable.bloating2_selector,
					R.drawable.bloating3_selector, },
			{ R.drawable.bodyaches1_selector, R.drawable.bodyaches2_selector,
					R.drawable.bodyaches3_selector, },
			{ R.drawable.nausea1_selector, R.drawable.nausea2_selector,
					R.drawable.nausea3_selector, },
			{ R.drawable.neckaches1_selector, R.drawable.neckaches2_selector,
					R.drawable.neckaches3_selector, },
			{ R.drawable.tender1_selector, R.drawable.tender2_selector,
					R.drawable.tender3_selector, },
			{ R.drawable.spotting_selector, R.drawable.spotting_selector,
					R.drawable.spotting_selector, },
			{ R.drawable.period_pain1_selector,
					R.drawable.period_pain2_selector,
					R.drawable.period_pain3_selector, },
			{ R.drawable.dizziness1_selector, R.drawable.dizziness2_selector,
					R.drawable.dizziness3_selector, },
			{ R.drawable.cold1_selector, R.drawable.cold2_selector,
					R.drawable.cold3_selector, },
			{ R.drawable.sleepless_selector, R.drawable.sleepless_selector,
					R.drawable.sleepless_selector, },
			{ R.drawable.flatulence_selector, R.drawable.flatulence_selector,
					R.drawable.flatulence_selector, },
			{ R.drawable.diarrhea_selector, R.drawable.diarrhea_selector,
					R.drawable.diarrhea_selector, },
			{ R.drawable.constipation_selector,
					R.drawable.constipation_selector,
					R.drawable.constipation_selector, },
			{ R.drawable.fever_selector, R.drawable.fever_selector,
					R.drawable.fever_selector } };

	/**
	 * Same row order and three-column layout as Ids_slector, holding the drawables used to show a
	 * chosen symptom.
	 */
	private int Ids_sel[][] = {
			{ R.drawable.acne_sel_x, R.drawable.acne_sel_xx,
					R.drawable.acne_sel_xxx },
			{ R.drawable.cramps_sel_x, R.drawable.cramps_sel_xx,
					R.drawable.cramps_sel_xxx },
			{ R.drawable.headaches_sel_x, R.drawable.headaches_sel_xx,
					R.drawable.headaches_sel_xxx },
			{ R.drawable.backachses_sel_x, R.drawable.backachses_sel_xx,
					R.drawable.backachses_sel_xxx },
			{ R.drawable.bloating_sel_x, R.drawable.bloating_sel_xx,
					R.drawable.bloating_sel_xxx },
			{ R.drawable.bodyaches_sel_x, R.drawable.bodyaches_sel_xx,
					R.drawable.bodyaches_sel_xxx },
			{ R.drawable.nausea_sel_x, R.drawable.nausea_sel_xx,
					R.drawable.nausea_sel_xxx },
			{ R.drawable.neckaches_sel_x, R.drawable.neckaches_sel_xx,
					R.drawable.neckaches_sel_xxx },
			{ R.drawable.tenderbreasrs_sel_x, R.drawable.tenderbreasrs_sel_xx,
					R.drawable.tenderbreasrs_sel_xxx },
			{ R.drawable.spotting_sel, R.drawable.spotting_sel,
					R.drawable.spotting_sel },
			{ R.drawable.periodpain_sel_x, R.drawable.periodpain_sel_xx,
					R.drawable.periodpain_sel_xxx },
			{ R.drawable.dizziness_sel_x, R.drawable.dizziness_sel_xx,
					R.drawable.dizziness_sel_xxx },
			{ R.drawable.cold_sel_x, R.drawable.cold_sel_xx,
					R.drawable.cold_sel_xxx },
			{ R.drawable.sleepless_sel, R.drawable.sleepless_sel,
					R.drawable.sleepless_sel },
			{ R.drawable.flatulence_sel, R.drawable.flatulence_sel,
					R.drawable.flatulence_sel },
			{ R.drawable.diarrhea_sel, R.drawable.diarrhea_sel,
					R.drawable.diarrhea_sel },
			{ R.drawable.constipation_sel, R.drawable.constipation_sel,
					R.drawable.constipation_sel },
			{ R.drawable.fever_sel, R.drawable.fever_sel, R.drawable.fever_sel } };

	/**
	 * Scratch fields used only by the status-bar lookup in onCreate.
	 */
	Class<?> c = null;
	Object obj = null;
	Field field = null;
	int x = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because the database helper and the dp-to-pixel conversions below both
		// take this context.
		context = getApplicationContext();

		myDataBaseUtil = new MyDataBaseUtil(context);

		// The bound comes from sympDisplayData, so both id tables need at least that many rows of
		// three entries; a shorter table throws ArrayIndexOutOfBoundsException here during
		// startup.
		for (int i = 0; i < sympDisplayData.length; i++) { // 根据不同状态读取图片，保存在HashMap中
			ArrayList<Integer> list = new ArrayList<Integer>();
			list.add(Ids_slector[i][0]);
			list.add(Ids_slector[i][1]);
			list.add(Ids_slector[i][2]);
			symptomImgsSelector.put(sympDisplayData[i], list);
		}
		for (int i = 0; i < sympDisplayData.length; i++) { // 根据不同状态读取图片，保存在HashMap中
			ArrayList<Integer> list = new ArrayList<Integer>();
			list.add(Ids_sel[i][0]);
			list.add(Ids_sel[i][1]);
			list.add(Ids_sel[i][2]);
			symptomImgsShowSel.put(sympDisplayData[i], list);
		}

		moodImgMapSelec.put("Angry", R.drawable.angry_selector);
		moodImgMapSelec.put("Crazy", R.drawable.crazy_selector);
		moodImgMapSelec.put("Cry", R.drawable.cry_selector);
		moodImgMapSelec.put("Happy", R.drawable.happy_selector);
		moodImgMapSelec.put("Normal", R.drawable.normal_selector);
		moodImgMapSelec.put("Sad", R.drawable.sad_selector);
		moodImgMapSelec.put("Scared", R.drawable.scared_selector);
		moodImgMapSelec.put("Shame", R.drawable.shame_selector);
		moodImgMapSelec.put("Sick", R.drawable.sick_selector);
		moodImgMapSelec.put("Tired", R.drawable.tired_selector);

		eventImgMapSelec.put("Bath", R.drawable.bath_selector);
		eventImgMapSelec.put("Coffee/Tea", R.drawable.coffee_selector);
		eventImgMapSelec.put("Cold Food", R.drawable.cold_food_selector);
		eventImgMapSelec.put("Drink", R.drawable.drink_selector);
		eventImgMapSelec.put("Extract Tooth",
				R.drawable.extract_tooth_selector);
		eventImgMapSelec.put("Exercise", R.drawable.exercise_selector);
		eventImgMapSelec.put("Fired Food", R.drawable.fried_food_selector);
		eventImgMapSelec.put("Heavy Work", R.drawable.heavy_work_selector);
		eventImgMapSelec.put("Karaoke", R.drawable.karaoke_selector);
		eventImgMapSelec.put("Party", R.drawable.party_selector);
		eventImgMapSelec.put("Stay Up", R.drawable.stay_up_selector);
		eventImgMapSelec.put("Spicy Food", R.drawable.spicy_food_selector);
		eventImgMapSelec.put("Shopping", R.drawable.shopping_selector);

		symImgMap = new HashMap<String, Integer>();
		symImgMap.put("Stay Up", R.drawable.note_xiao_stayup);
		symImgMap.put("Bath", R.drawable.note_xiao_bath);
		symImgMap.put("Cold Food", R.drawable.note_xiao_coldfood);
		symImgMap.put("Spicy Food", R.drawable.note_xiao_spicyfood);
		symImgMap.put("Fired Food", R.drawable.note_xiao_friedfood);
		symImgMap.put("Coffee/Tea", R.drawable.note_xiao_coffee);
		symImgMap.put("Exercise", R.drawable.note_xiao_exercise);
		symImgMap.put("Heavy Work", R.drawable.note_xiao_heavywork);
		symImgMap.put("Drink", R.drawable.note_xiao_drink);
		symImgMap.put("Karaoke", R.drawable.note_xiao_karaoke);
		symImgMap.put("Shopping", R.drawable.note_xiao_shopping);
		symImgMap.put("Party", R.drawable.note_xiao_party);
		symImgMap.put("Extract Tooth", R.drawable.note_xiao_extracttooth);

		moodImgMapShowSel.put("Angry", R.drawable.note_angry);
		moodImgMapShowSel.put("Crazy", R.drawable.note_crazy);
		moodImgMapShowSel.put("Cry", R.drawable.note_cry);
		moodImgMapShowSel.put("Happy", R.drawable.note_happy);
		moodImgMapShowSel.put("Normal", R.drawable.note_normal);
		moodImgMapShowSel.put("Sad", R.drawable.note_sad);
		moodImgMapShowSel.put("Scared", R.drawable.note_scared);
		moodImgMapShowSel.put("Shame", R.drawable.note_shame);
		moodImgMapShowSel.put("Sick", R.drawable.note_sick);
		moodImgMapShowSel.put("Tired", R.drawable.note_tired);

		// Raw display width and height in pixels, read once at startup.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		MyApplication.screenWidth = width;
		MyApplication.screenHeight = height;

		// status bar height read through the internal dimen resource
		try {
			// The reflected field holds a resource id, which is parsed from its string form and
			// then resolved to a pixel size. Any exception along the way is printed and swallowed,
			// leaving stateBarHeight at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			stateBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		TypedValue tv = new TypedValue();
		// resolveAttribute returns false when the theme has no actionBarSize, and actionBarHeight
		// then keeps 0; otherwise the complex dimension is converted to pixels with the current
		// display metrics.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		// The two view-pager heights, 252dp and 42dp, are stored in pixels via DensityUtils.dp2px.
		mViewpageHeight = DensityUtils.dp2px(context, 252.0F);
		wViewpageHeight = DensityUtils.dp2px(context, 42.0F);

		GregorianCalendar Gc = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so January is stored as "0" and December as "11".
		showMonth = new StringBuilder().append(Gc.get(GregorianCalendar.MONTH))
				.toString();
		showYear = new StringBuilder().append(Gc.get(GregorianCalendar.YEAR))
				.toString();
	}

	public static Context getAppContext() {
		return context;
	}

	/**
	 * Builds a fresh helper and returns true only when no period rows exist yet, that is, before
	 * any period has been recorded.
	 */
	public static boolean IsFirstIn() {
		myDataBaseUtil = new MyDataBaseUtil(context);
		ArrayList<ZPERIODINFO> priodInfoList = myDataBaseUtil
				.selectZPERIODINFO(context);
		return priodInfoList.size() > 0 ? false : true;
	}

	/**
	 * Returns {max, min, average}. dou[0] seeds all three values unconditionally, even when it is
	 * 0; later zeros are skipped for max, min and sum, but the divisor is still the full length.
	 * Example: {5, 0, 3} gives max 5, min 3 and average 8/3 ≈ 2.67. An empty array throws at
	 * dou[0].
	 */
	public static double[] getMaxMinAverage(double[] dou) {
		double[] data = new double[3];
		double max = dou[0], min = dou[0], sum = dou[0];
		for (int i = 1; i < dou.length; i++) {
			if (dou[i] != 0) {
				max = max > dou[i] ? max : dou[i];
				min = min < dou[i] ? min : dou[i];
				sum = sum + dou[i];
			}
		}
		data[0] = max;
		data[1] = min;
		data[2] = sum / (dou.length);
		return data;
	}

	/**
	 * Finishes every non-null activity currently in activityList.
	 */
	public static void exit() {
		int siz = activityList.size();
		for (int i = 0; i < siz; i++) {
			if (activityList.get(i) != null) {
				activityList.get(i).finish();
			}
		}
	}

	public static boolean isHomePress = false;

	/**
	 * Returns one timestamp per enabled reminder. Each timestamp is derived from the most recent
	 * period start plus the configured cycle length, and the order follows the notification rows.
	 */
	public static List<Long> getListData() { //获取闹铃列表
		List<Long> list = new ArrayList<Long>();
		ArrayList<ZPERIODINFO> periodList = myDataBaseUtil
				.selectZPERIODINFO(context);
		// Takes the last row returned as the latest period, so at least one period row must exist;
		// an empty list makes get(-1) throw.
		ZPERIODINFO zperiodInfo = periodList.get(periodList.size() - 1);

		GregorianCalendar periodGC = new GregorianCalendar(); // 读出下次经期时间
		periodGC.setTimeInMillis(zperiodInfo.getZSTARTIME());
		GregorianCalendar presentGC = new GregorianCalendar();
		// Clones the start date so periodGC stays unchanged, then moves the copy forward by the
		// cycle length, e.g. a start on the 1st with cycle 28 gives the 29th.
		GregorianCalendar nextPeriod = (GregorianCalendar) periodGC.clone();
		// Reads the cycle length from the first settings row only; an empty settings table throws
		// here.
		int cycle = myDataBaseUtil.selectZSETTING(context).get(0)
				.getZSETCYCLE();
		nextPeriod.add(Calendar.DATE, cycle);

		ArrayList<ZNOTIFICATIONS> notificationList = myDataBaseUtil
				.selectNOtification(context);
		for (int i = 0; i < notificationList.size(); i++) {
			GregorianCalendar gre = new GregorianCalendar(); // 读出设置好的提醒时间
			gre.setTimeInMillis(notificationList.get(i).getZNOTIFICATIONTIME());
			int hh = gre.get(Calendar.HOUR_OF_DAY);
			int mm = gre.get(Calendar.MINUTE);

			GregorianCalendar G = new GregorianCalendar();
			G.setTimeInMillis(notificationList.get(i).getZNOTIFICATIONTIME());
			int h = G.get(Calendar.HOUR_OF_DAY);
			int m = G.get(Calendar.MINUTE);
			// Only rows flagged 1 count, and a reminder time of exactly 00:00 is treated as unset
			// and skipped.
			if (notificationList.get(i).getZNOTIFICATIONISCHECKED() == 1
					&& !(h == 0 && m == 0)) {
				// The date code "0" to "7" is the number of days before the predicted start. Only
				// hour and minute are replaced, so seconds and milliseconds carry over from the
				// period start time. Any other code adds nothing. Example: next period on the
				// 29th, code "2" and time 08:30 give the 27th at 08:30.
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("0")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}

				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("1")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -1);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}

				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("2")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -2);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("3")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -3);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("4")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -4);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("5")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -5);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("6")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -6);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
				if (notificationList.get(i).getZNOTIFICATIONDATE().equals("7")) {
					GregorianCalendar g1 = (GregorianCalendar) nextPeriod
							.clone();
					g1.add(Calendar.DATE, -7);
					g1.set(Calendar.HOUR_OF_DAY, hh);
					g1.set(Calendar.MINUTE, mm);
					list.add(g1.getTimeInMillis());
				}
			}
		}
		return list;
	}

	/**
	 * Matches by substring over the whole event string, so several events can match at once. The
	 * returned ids follow the fixed order of the checks below, not the order in the input. A null
	 * event throws on the first contains call.
	 */
	public static ArrayList<Integer> getEventShowPopwin(String event) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		if (event.contains("Stay Up")) {
			list.add(symImgMap.get("Stay Up"));
		}
		if (event.contains("Bath")) {
			list.add(symImgMap.get("Bath"));
		}
		if (event.contains("Cold Food")) {
			list.add(symImgMap.get("Cold Food"));
		}
		if (event.contains("Spicy Food")) {
			list.add(symImgMap.get("Spicy Food"));
		}
		if (event.contains("Fired Food")) {
			list.add(symImgMap.get("Fired Food"));
		}
		if (event.contains("Coffee/Tea")) {
			list.add(symImgMap.get("Coffee/Tea"));
		}
		if (event.contains("Exercise")) {
			list.add(symImgMap.get("Exercise"));
		}
		if (event.contains("Heavy Work")) {
			list.add(symImgMap.get("Heavy Work"));
		}
		if (event.contains("Drink")) {
			list.add(symImgMap.get("Drink"));
		}
		if (event.contains("Karaoke")) {
			list.add(symImgMap.get("Karaoke"));
		}
		if (event.contains("Shopping")) {
			list.add(symImgMap.get("Shopping"));
		}
		if (event.contains("Party")) {
			list.add(symImgMap.get("Party"));
		}
		if (event.contains("Extract Tooth")) {
			list.add(symImgMap.get("Extract Tooth"));
		}
		return list;
	}

	public static String getShowYear() {
		return showYear;
	}

	/**
	 * Overwrites the shared value that onCreate seeds, so every reader of showYear or showMonth
	 * sees the change.
	 */
	public static void setShowYear(String showYear) {
		MyApplication.showYear = showYear;
	}

	public static String getShowMonth() {
		return showMonth;
	}

	public static void setShowMonth(String showMonth) {
		MyApplication.showMonth = showMonth;
	}
}
