/*
 * Shows a line chart of the last 30 days of basal temperature readings, with their lowest, highest
 * and average values. onCreate fixes the end of today, binds the views and picks the display unit
 * from the first settings row. It then calls initLineChartData, longShorestTxt and initBBT in that
 * order. The first fills the shared slot lists and the temperatureList array, the second turns
 * that array into the summary texts, and the third draws the chart from the slot lists into the
 * temperature container. The back row and the hardware Back key both finish the activity.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.chart.LineChartView;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;

public class TemperatureChartActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private Activity mActivity;
	private Typeface tf;
	private TextView tempChartText;
	
	private TextView tempAvgTxt;
	private TextView temp_lowest_text;
	private TextView temp_lowest_unit;
	private TextView temp_hightest_text;
	private TextView temp_hightest_unit;
	private MyDataBaseUtil myDataBaseUtil;
	private GregorianCalendar endGc;
	private ArrayList<ZPERIODSTATE> stateList = new ArrayList<ZPERIODSTATE>();
	/**
	 * Number of records in the window with a usable temperature string; it sets the length of
	 * temperatureList.
	 */
	private int size = 0;
	/**
	 * Next free position in temperatureList while readings are copied in.
	 */
	private int index = 0;
	/**
	 * Every plotted reading in record order, used only for the min, max and average texts.
	 */
	private double[] temperatureList;
	private LineChartView lineChaitView;
	private XYMultipleSeriesDataset dataset;
	private GraphicalView lChart;
	private LinearLayout tempLayout;
	private String temperatureUnitStr;
	private LinearLayout temp_layout;
	/**
	 * One value per daily slot, 0 where that day has no reading; kept parallel to
	 * XTempertureArrayList and XLabelArrayList.
	 */
	private ArrayList<Double> YTempertureArrayList = new ArrayList<Double>();
	private ArrayList<String> XTempertureArrayList = new ArrayList<String>();
	/**
	 * Calendar for each daily slot, used both as the query start and to match records to slots.
	 */
	private ArrayList<GregorianCalendar> XLabelArrayList = new ArrayList<GregorianCalendar>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_temp);
		// Registers this activity in the application's shared activity list.
		MyApplication.activityList.add(TemperatureChartActivity.this);
		mActivity = this;
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto_Medium.ttf");
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		
		// End of today at 23:59:59.0, the upper bound of the record query.
		endGc = new GregorianCalendar();
		endGc.setTimeInMillis(System.currentTimeMillis());
		endGc.set(GregorianCalendar.HOUR, 11);
		endGc.set(GregorianCalendar.HOUR_OF_DAY, 23);
		endGc.set(GregorianCalendar.MINUTE, 59);
		endGc.set(GregorianCalendar.SECOND, 59);
		endGc.set(GregorianCalendar.MILLISECOND, 0);
		
		initView();
		// Only the first settings row is read; a unit code of 0 means Fahrenheit and any other
		// value means Celsius.
		ArrayList<ZSETTING> setList = myDataBaseUtil.selectZSETTING(mActivity);
		int temperutareUnit = setList.get(0).getZTEMPERUNIT();
		if (temperutareUnit==0) {
			temperatureUnitStr = "℉";
		} else {
			temperatureUnitStr = "℃";
		}
		temp_lowest_unit.setText(temperatureUnitStr);
		temp_hightest_unit.setText(temperatureUnitStr);
		// Clears the chart container so that the chart added by initBBT is its only child.
		tempLayout.removeAllViews();
		lineChaitView = new LineChartView(mActivity);
		// The unit string must already be set here because the conversion branch inside reads it;
		// the two calls after it depend on the lists and the array this fills.
		initLineChartData();
		longShorestTxt();
		initBBT();
	}
	
	private void initView() {
		tempChartText = (TextView) findViewById(R.id.temp_chart_text);
		tempChartText.setTypeface(tf);
		backLayout = (LinearLayout) findViewById(R.id.temp_back_layout);
		backLayout.setOnClickListener(this);
		
		temp_lowest_text = (TextView) findViewById(R.id.temp_lowest_text);
		temp_lowest_unit = (TextView) findViewById(R.id.temp_lowest_unit);
		temp_hightest_text = (TextView) findViewById(R.id.temp_hightest_text);
		temp_hightest_unit = (TextView) findViewById(R.id.temp_hightest_unit);
		
		tempAvgTxt = (TextView) findViewById(R.id.temp_avg_text);
		temp_layout = (LinearLayout) findViewById(R.id.temp_layout);
		tempLayout = (LinearLayout) temp_layout.findViewById(
				R.id.temperture_linear);
	}
	
	/**
	 * Pads the slot lists to at least 30 entries before charting: 12 values become those 12 plus
	 * 18 zeros with blank labels, an empty list becomes 30 zeros, and 30 or more are used as is.
	 * LineChartView builds the dataset from the values and the renderer from the labels.
	 */
	private void initBBT() {
		ArrayList<Double> YTempertureArrayList1 = new ArrayList<Double>();
		ArrayList<String> XTempertureArrayList1 = new ArrayList<String>();
		if (YTempertureArrayList==null||YTempertureArrayList.isEmpty()) {
			for (int i = 0; i < 30; i++) {
				YTempertureArrayList1.add(0d);
				XTempertureArrayList1.add("");
			}
		} else if (YTempertureArrayList != null && YTempertureArrayList.size() > 0&& YTempertureArrayList.size() < 30) {
			for (int i = 0; i < 30; i++) {
				if (i < YTempertureArrayList.size()) {
					YTempertureArrayList1.add(YTempertureArrayList.get(i));
					XTempertureArrayList1.add(XTempertureArrayList.get(i));
				} else {
					YTempertureArrayList1.add(0d);
					XTempertureArrayList1.add("");
				}
			}
		}else{
			YTempertureArrayList1 = YTempertureArrayList;
			XTempertureArrayList1 = XTempertureArrayList;
		}
		dataset = lineChaitView.getDataset(YTempertureArrayList1);
		lChart = ChartFactory.getLineChartView(mActivity, dataset,lineChaitView.getRenderer(XTempertureArrayList1));
		lChart.repaint();
		// The chart fills the container in both directions.
		tempLayout.addView(lChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	
	/**
	 * Builds 30 daily slots, from 29 days ago through today, each starting at 0. The query begins
	 * at midnight of the first slot.
	 */
	private void initLineChartData() {
		GregorianCalendar firstDayGc = (GregorianCalendar) endGc.clone();
		// Moving back 30 days and then forward 1 to 30 days yields the slots.
		firstDayGc.add(GregorianCalendar.DAY_OF_MONTH, -30);
		firstDayGc.set(GregorianCalendar.HOUR, 0);
		firstDayGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		firstDayGc.set(GregorianCalendar.MINUTE, 0);
		firstDayGc.set(GregorianCalendar.SECOND, 0);
		firstDayGc.set(GregorianCalendar.MILLISECOND, 0);
		for (int i = 1; i <= 30; i++) {
			GregorianCalendar dayGc = (GregorianCalendar) firstDayGc.clone();
			dayGc.add(GregorianCalendar.DAY_OF_MONTH, i);
			XLabelArrayList.add(dayGc);
			XTempertureArrayList.add(MonthUtils.formatChartViewX(dayGc));
			YTempertureArrayList.add(0d);
		}
		// Records are fetched from midnight of the first slot up to the end of today.
		stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity,XLabelArrayList.get(0).getTimeInMillis(), endGc.getTimeInMillis());
		if (stateList != null && stateList.size() > 0) {
			// This first pass only counts usable temperature strings so the array can be sized
			// before it is filled; an empty string or "..." means no reading.
			for (int i = 0; i < stateList.size(); i++) {
				if (stateList.get(i).getZTEMPERATURE() != null
						&& !"".equals(stateList.get(i).getZTEMPERATURE())
						&& !stateList.get(i).getZTEMPERATURE().equals("...")) {
					size++;
				}
			}
		}
		temperatureList = new double[size];
		if (stateList != null && stateList.size() > 0) {
			for (int i = 0; i < stateList.size(); i++) {
				long saveTime = stateList.get(i).getZSAVETIME();
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(saveTime);
				// Each record is matched against every slot with MonthUtils.GcEquals; a later
				// record for the same slot replaces the plotted value, while each one still goes
				// into temperatureList.
				for (int j = 0; j < XLabelArrayList.size(); j++) {
					if (MonthUtils.GcEquals(XLabelArrayList.get(j),gc)) {
						String tempertureStr = stateList.get(i)
								.getZTEMPERATURE();
						double temp = 0;
						if (tempertureStr != null
								&& !"".equals(tempertureStr)
								&& !tempertureStr.equals("...")) {
							// Stored values are shown as is for ℉ and passed through
							// DensityUtils.F2C for ℃.
							if (temperatureUnitStr
									.equalsIgnoreCase("℉")) {// 华氏度
								temp = Double.parseDouble(tempertureStr);
							} else if (temperatureUnitStr
									.equalsIgnoreCase("℃")) {// 摄氏度
								temp = Double.parseDouble(DensityUtils.F2C(Float
										.valueOf(tempertureStr)));
							}
						}
						// A parsed value of 0 is treated as no reading and leaves the slot at 0.
						if (temp != 0) {
							YTempertureArrayList.set(j, temp);
							temperatureList[index] = temp;
							index++;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Fills the lowest, highest and average texts from temperatureList; with no readings all three
	 * show 0.0.
	 */
	private void longShorestTxt() {
		if (temperatureList.length > 0&&temperatureList!=null) {
			// The helper's result is read as max at index 0, min at index 1 and average at index
			// 2.
			double[] d = MyApplication.getMaxMinAverage(temperatureList);
			double min = d[1];
			double max = d[0];
			double avg = d[2];
			temp_lowest_text.setText(new StringBuilder().append(min).toString());
			temp_hightest_text.setText(new StringBuilder().append(max).toString());
			// The average is rounded to one decimal, so 97.46 shows as "97.5"; min and max are
			// shown unformatted.
			DecimalFormat fnum = new DecimalFormat("##0.0");
			tempAvgTxt.setText("Last 30 days , average "+ fnum.format(avg) + temperatureUnitStr);
		}else{
			temp_lowest_text.setText(""+0.0);
			temp_hightest_text.setText(""+0.0);
			DecimalFormat fnum = new DecimalFormat("##0.0");
			tempAvgTxt.setText("Last 30 days , average " + fnum.format(0.0) + temperatureUnitStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.temp_back_layout:
			mActivity.finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};

}
