/*
 * Statistics screen that draws two bar charts from the stored period records: the days between
 * consecutive period starts, and the recorded duration of each period. onCreate builds the views
 * and posts getData to a Handler on the main thread, which loads ZPERIODINFO rows and runs
 * initCycle and then initDuration. Each of those fills its values and labels, replaces the chart
 * view in its container, and stores the longest, shortest and average from
 * MyApplication.getMaxMinAverage. The two tab texts switch which chart is visible and copy the
 * matching stored figures into the shared average and range labels. Back, by key or by the back
 * text, just finishes.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.chart.CycleChartBar;
import com.belsavik.monthlycycles.chart.DurationChartBar;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.entity.Cycle2DurationVo;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CycleChartActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {
	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	private ArrayList<ZPERIODINFO> periodList;

	private TextView backTextView;
	private LinearLayout cycleLinear, durationLinear;
	private TextView cycle_TextView, duration_TextView;
	private TextView shortest_TextView, avg_TextView;
	private RelativeLayout cycle_mppp, duration_mppp;
	private TextView cycle_title, duration_title;

	private Typeface tf;
	/**
	 * Holds a single zero until data loads; with fewer than two periods cycleList keeps this
	 * value, so the chart and statistics still get a one-element array.
	 */
	private double[] cycleList = { 0 };
	private double[] durationList = { 0 };

	private double cycle_longest, cycle_shortest, cycle_avg;
	private double duration_longest, duration_shortest, duration_avg;
	/**
	 * Posted rather than called, so the database read runs after onCreate returns, still on the
	 * main thread. initCycle runs first and is the only one that writes the labels, so the cycle
	 * figures show initially.
	 */
	private Runnable getData = new Runnable() {
		public void run() {
			myDataBaseUtil = new MyDataBaseUtil(mActivity);
			periodList = myDataBaseUtil.selectZPERIODINFO(mActivity);
			initCycle();
			initDuration();
		}
	};
	/**
	 * Created during construction, so it is bound to the main thread's looper. handleMessage only
	 * returns false, as the activity posts a runnable and sends no messages.
	 */
	private Handler mHandler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_cycle);
		MyApplication.activityList.add(this);
		mActivity = this;

		tf = Typeface.createFromAsset(mActivity.getAssets(),
				"fonts/Roboto_Medium.ttf");
		initView();
		mHandler.post(getData);
	}

	private void initView() {
		cycle_TextView = (TextView) findViewById(R.id.cycle_chart);
		duration_TextView = (TextView) findViewById(R.id.duration_chart);
		avg_TextView = (TextView) findViewById(R.id.chart_avg);
		shortest_TextView = (TextView) findViewById(R.id.chart_shorest_longest);

		cycleLinear = (LinearLayout) findViewById(R.id.cycle_layout);
		cycle_title = (TextView) cycleLinear.findViewById(R.id.chart_text);
		cycle_title.setText("Cycle (days)");
		cycle_title.setTypeface(tf);
		cycle_mppp = (RelativeLayout) cycleLinear.findViewById(R.id.mppp);

		durationLinear = (LinearLayout) findViewById(R.id.duration_layout);
		duration_title = (TextView) durationLinear.findViewById(R.id.chart_text);
		duration_title.setText("Duration (days)");
		duration_title.setTypeface(tf);
		duration_mppp = (RelativeLayout) durationLinear.findViewById(R.id.mppp);

		backTextView = (TextView) findViewById(R.id.cycle_back);
		backTextView.setOnClickListener(this);
		cycle_TextView.setOnClickListener(this);
		duration_TextView.setOnClickListener(this);
	}

	/**
	 * 柱状图的值为经期的持续天数
	 */
	private void initDuration() {
		ArrayList<Cycle2DurationVo> list = new ArrayList<Cycle2DurationVo>();

		if (periodList != null && periodList.size() > 0) {
			// One bar value per period, in the order selectZPERIODINFO returns them.
			durationList = new double[periodList.size()];
			for (int j = 0; j < periodList.size(); j++) {
				int duration = periodList.get(j).getZDURTIME();
				GregorianCalendar gc = new GregorianCalendar();
				// The label is the period's start as month/day; Calendar.MONTH counts from zero,
				// hence the +1, so a start on 5 March becomes "3/5".
				gc.setTimeInMillis(periodList.get(j).getZSTARTIME());
				int day = gc.get(Calendar.DAY_OF_MONTH);
				int month = gc.get(Calendar.MONTH) + 1;
				String dateStr = month + "/" + day;
				Cycle2DurationVo sc = new Cycle2DurationVo();
				sc.setDate(dateStr);
				sc.setScore(duration);
				list.add(sc);
				if (duration != 0) {
					durationList[j] = duration;
				}
			}
		}
		duration_mppp.removeAllViews();
		duration_mppp.addView(new DurationChartBar(mActivity, list,
				durationList));
		if (durationList.length > 0 && durationList != null) {
			// Going by how the result is used, index 0 is the longest, 1 the shortest and 2 the
			// average.
			double[] d = MyApplication.getMaxMinAverage(durationList);
			duration_longest = d[0];
			duration_shortest = d[1];
			duration_avg = d[2];
		}
	}

	/**
	 * 柱状图的值为两次经期之间的天数（也就是每个周期的天数）
	 */
	private void initCycle() {
		ArrayList<Cycle2DurationVo> list = new ArrayList<Cycle2DurationVo>();
		// n period starts give n-1 cycles: with 3 records the chart gets 2 bars, and with one
		// record initCycle leaves cycleList at its initial single zero.
		if (periodList.size() > 1) {
			cycleList = new double[periodList.size() - 1];
			for (int i = 0; i < periodList.size() - 1; i++) {
				long time1 = periodList.get(i).getZSTARTIME();
				long time2 = periodList.get(i + 1).getZSTARTIME();
				// Both starts are cut back to midnight before comparing, so the time of day at
				// which each period was logged cannot change the day count.
				GregorianCalendar Gc2 = new GregorianCalendar();
				Gc2.setTimeInMillis(time2);
				Gc2.set(Calendar.HOUR, 0);
				Gc2.set(Calendar.HOUR_OF_DAY, 0);
				Gc2.set(Calendar.MINUTE, 0);
				Gc2.set(Calendar.SECOND, 0);
				Gc2.set(Calendar.MILLISECOND, 0);
				GregorianCalendar Gc1 = new GregorianCalendar();
				Gc1.setTimeInMillis(time1);
				Gc1.set(Calendar.HOUR, 0);
				Gc1.set(Calendar.HOUR_OF_DAY, 0);
				Gc1.set(Calendar.MINUTE, 0);
				Gc1.set(Calendar.SECOND, 0);
				Gc1.set(Calendar.MILLISECOND, 0);
				int cycle = MonthUtils.getDayOffest(Gc1, Gc2);
				// Each bar is labelled with the earlier start of its pair.
				GregorianCalendar date = new GregorianCalendar();
				date.setTimeInMillis(time1);
				int day = date.get(Calendar.DAY_OF_MONTH);
				int month = date.get(Calendar.MONTH) + 1;
				String dateStr = month + "/" + day;
				Cycle2DurationVo sc = new Cycle2DurationVo();
				sc.setDate(dateStr);
				sc.setScore(cycle);
				list.add(sc);
				if (cycle != 0) {
					cycleList[i] = cycle;
				}
			}
		}
		cycle_mppp.removeAllViews();
		cycle_mppp.addView(new CycleChartBar(mActivity, list, cycleList));
		if (cycleList.length > 0 && cycleList != null) {
			double[] d = MyApplication.getMaxMinAverage(cycleList);
			cycle_longest = d[0];
			cycle_shortest = d[1];
			cycle_avg = d[2];
			// Values are truncated to int for display, so an average of 28.7 days shows as 28.
			avg_TextView.setText((int) cycle_avg + "");
			shortest_TextView.setText("Shortest " + (int) cycle_shortest
					+ " days" + "; Longest " + (int) cycle_longest + " days");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Tab switches reuse the figures stored at load time instead of recomputing them; both
		// charts stay built and only their visibility changes.
		switch (v.getId()) {
		case R.id.cycle_back:
			finish();
			break;
		case R.id.cycle_chart:
			cycleLinear.setVisibility(View.VISIBLE);
			durationLinear.setVisibility(View.GONE);
			cycle_TextView.setBackgroundResource(R.drawable.cycle_sel);
			duration_TextView.setBackgroundResource(R.drawable.duration);
			avg_TextView.setText("" + (int) cycle_avg);
			shortest_TextView
					.setText("Shortest " + (int) cycle_shortest
							+ " days"  + " ; Longest " + (int) cycle_longest
							+ " days");
			break;
		case R.id.duration_chart:
			cycleLinear.setVisibility(View.GONE);
			durationLinear.setVisibility(View.VISIBLE);
			cycle_TextView.setBackgroundResource(R.drawable.cycle);
			duration_TextView.setBackgroundResource(R.drawable.duration_sel);
			avg_TextView.setText("" + (int) duration_avg);
			shortest_TextView.setText("Shortest " + (int) duration_shortest
					+ " days" + " ; Longest " + (int) duration_longest
					+ " days");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mActivity.finish();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

}
