/*
 * Shows a line chart of the last 30 days of weight readings, with their lowest, highest and
 * average values. onCreate fixes the end of today, binds the views and takes the weight unit
 * string from the first settings row. It then calls initLineChartData, longShorestTxt and
 * initWeight in that order. The first fills the shared slot lists and the weightList array, the
 * second turns that array into the summary texts, and the third draws the chart from the slot
 * lists into the weight container. The back row and the hardware Back key both finish the
 * activity.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class WeightChartActivity extends BaseActivity implements View.OnClickListener{
	
	private Activity mActivity;
	private Typeface tf2;
	private MyDataBaseUtil myDataBaseUtil;
	private RelativeLayout weightBackLayout;
	private TextView weightChartText;
	private TextView weight_lowest_text;
	private TextView weight_lowest_unit;
	private TextView weight_hightest_text;
	private TextView weight_hightest_unit;
	private TextView weightAvgTxt;
	private ArrayList<ZPERIODSTATE> stateList = new ArrayList<ZPERIODSTATE>();
	/**
	 * Number of records in the window with a usable weight string; it sets the length of
	 * weightList.
	 */
	private int size = 0;
	/**
	 * Next free position in weightList while readings are copied in.
	 */
	private int index = 0;
	/**
	 * One value per daily slot, 0 where that day has no reading; kept parallel to XWeightArrayList
	 * and XLabelArrayList.
	 */
	private ArrayList<Double> YWeightArrayList = new ArrayList<Double>();
	private ArrayList<String> XWeightArrayList = new ArrayList<String>();
	/**
	 * Starts as a single zero but is replaced in initLineChartData before longShorestTxt reads it.
	 */
	private double[] weightList = {0};
	private String weigthUnit;
	private GregorianCalendar endGc;
	private LineChartView lineChaitView;
	private XYMultipleSeriesDataset dataset;
	private GraphicalView lChart;
	private LinearLayout weightLayout;
	private LinearLayout weight_layout;
	/**
	 * Calendar for each daily slot, used both as the query start and to match records to slots.
	 */
	private ArrayList<GregorianCalendar> XLabelArrayList = new ArrayList<GregorianCalendar>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart_weight);
		MyApplication.activityList.add(WeightChartActivity.this);
		mActivity = this;
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		tf2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");
		// End of today at 23:59:59.0, the upper bound of the record query.
		endGc = new GregorianCalendar();
		endGc.setTimeInMillis(System.currentTimeMillis());
		endGc.set(GregorianCalendar.HOUR, 11);
		endGc.set(GregorianCalendar.HOUR_OF_DAY, 23);
		endGc.set(GregorianCalendar.MINUTE, 59);
		endGc.set(GregorianCalendar.SECOND, 59);
		endGc.set(GregorianCalendar.MILLISECOND, 0);
		
		initView();
		ArrayList<ZSETTING> setList = myDataBaseUtil.selectZSETTING(mActivity);
		// The unit string from the first settings row is shown as read next to min and max, and
		// also selects the conversion in initLineChartData.
		weigthUnit = setList.get(0).getZUNIT();
		weight_hightest_unit.setText(weigthUnit);
		weight_lowest_unit.setText(weigthUnit);
		// Clears the chart container so that the chart added by initWeight is its only child.
		weightLayout.removeAllViews();
		lineChaitView = new LineChartView(mActivity);
		// The unit must already be set here; the two calls after it depend on the lists and the
		// array this fills.
		initLineChartData();
		longShorestTxt();
		initWeight();
	}
	
	private void initView(){
		weightChartText = (TextView) findViewById(R.id.weight_chart_text);
		weightChartText.setTypeface(tf2);
		weightBackLayout = (RelativeLayout) findViewById(R.id.weight_back_layout);
		weightBackLayout.setOnClickListener(this);
		
		weight_lowest_text = (TextView) findViewById(R.id.weight_lowest_text);
		weight_lowest_unit = (TextView) findViewById(R.id.weight_lowest_unit);
		weight_hightest_text = (TextView) findViewById(R.id.weight_hightest_text);
		weight_hightest_unit = (TextView) findViewById(R.id.weight_hightest_unit);
		weightAvgTxt = (TextView) findViewById(R.id.weight_avg_text);
		weight_layout = (LinearLayout) findViewById(R.id.weight_layout);
		weightLayout = (LinearLayout) weight_layout.findViewById(
				R.id.temperture_linear);
	}
	
	/**
	 * Pads the slot lists to at least 6 entries before charting: 4 values become those 4 plus 2
	 * zeros with blank labels, an empty list becomes 6 zeros, and 6 or more are used as is.
	 */
	private void initWeight() {
		ArrayList<Double> YWeightArrayList1 = new ArrayList<Double>();
		ArrayList<String> XWeightArrayList1 = new ArrayList<String>();
		if (YWeightArrayList==null||YWeightArrayList.isEmpty()) {
			for (int i = 0; i < 6; i++) {
				YWeightArrayList1.add(0d);
				XWeightArrayList1.add("");
			}
		} else if (YWeightArrayList != null && YWeightArrayList.size() > 0&& YWeightArrayList.size() < 6) {
			for (int i = 0; i < 6; i++) {
				if (i < YWeightArrayList.size()) {
					YWeightArrayList1.add(YWeightArrayList.get(i));
					XWeightArrayList1.add(XWeightArrayList.get(i));
				} else {
					YWeightArrayList1.add(0d);
					XWeightArrayList1.add("");
				}
			}
		}else{
			YWeightArrayList1 = YWeightArrayList;
			XWeightArrayList1 = XWeightArrayList;
		}
		dataset = lineChaitView.getDataset(YWeightArrayList1);
		lChart = ChartFactory.getLineChartView(mActivity, dataset,lineChaitView.getRenderer(XWeightArrayList1));
		lChart.repaint();
		weightLayout.addView(lChart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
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
			XWeightArrayList.add(MonthUtils.formatChartViewX(dayGc));
			YWeightArrayList.add(0d);
		}
		// Records are fetched from midnight of the first slot up to the end of today.
		stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity,XLabelArrayList.get(0).getTimeInMillis(), endGc.getTimeInMillis());
		if (stateList != null && stateList.size() > 0) {
			// This first pass only counts usable weight strings so the array can be sized before
			// it is filled; an empty string or "..." means no reading.
			for (int i = 0; i < stateList.size(); i++) {
				if (stateList.get(i).getZWEIGHT() != null
						&& !"".equals(stateList.get(i).getZWEIGHT())
						&& !stateList.get(i).getZWEIGHT().equals("...")) {
					size ++;
				}
			}
		}
		weightList = new double[size];
		if (stateList != null && stateList.size() > 0) {
			for (int i = 0; i < stateList.size(); i++) {
				long saveTime = stateList.get(i).getZSAVETIME();
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(saveTime);
				// Each record is matched against every slot with MonthUtils.GcEquals; a later
				// record for the same slot replaces the plotted value, while each one still goes
				// into weightList.
				for (int j = 0; j < XLabelArrayList.size(); j++) {
					if (MonthUtils.GcEquals(XLabelArrayList.get(j),gc)) {
						String weightStr = stateList.get(i).getZWEIGHT();
						double weight = 0;
						if (weightStr != null && !"".equals(weightStr) && !weightStr.equals("...")) {
							// Stored values are shown as is for "lbs" and passed through
							// DensityUtils.Lbs2Kg for "kg"; any other unit leaves the value at 0,
							// so it is not plotted.
							if (weigthUnit.equalsIgnoreCase("lbs")) {
								weight = Double.parseDouble(weightStr);
								} else if (weigthUnit.equalsIgnoreCase("kg")) {// 公斤
								weight = Double.parseDouble(DensityUtils.Lbs2Kg(Float.valueOf(weightStr)));
								}
						}
						// A value of 0 is treated as no reading and leaves the slot at 0.
						if (weight!=0) {
							YWeightArrayList.set(j, weight);
							weightList[index] = weight;
							index++;
							size ++;
						}
					}
				}
		    }
		}
	}
	
	/**
	 * Fills the lowest, highest and average texts from weightList; with no readings all three show
	 * 0.0.
	 */
	private void longShorestTxt() {
		if (weightList.length > 0&&weightList!=null) {
			// The helper's result is read as max at index 0, min at index 1 and average at index
			// 2.
			double[] d = MyApplication.getMaxMinAverage(weightList);
			double min = d[1];
			double max = d[0];
			double avg = d[2];
			weight_lowest_text.setText(new StringBuilder().append(min).toString());
			weight_hightest_text.setText(new StringBuilder().append(max).toString());
			// The average is rounded to one decimal, so 132.46 shows as "132.5"; min and max are
			// shown unformatted.
			DecimalFormat fnum = new DecimalFormat("##0.0");
			weightAvgTxt.setText("Last 30 days , average " + fnum.format(avg) + weigthUnit);
		}else{
			weight_lowest_text.setText(""+0.0);
			weight_hightest_text.setText(""+0.0);
			DecimalFormat fnum = new DecimalFormat("##0.0");
			weightAvgTxt.setText("Last 30 days , average " + fnum.format(0.0) + weigthUnit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weight_back_layout:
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
