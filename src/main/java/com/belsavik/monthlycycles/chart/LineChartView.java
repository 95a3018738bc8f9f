/*
 * Builds the two achartengine objects a line chart needs: a dataset holding one series whose x
 * values are list positions, and a renderer that draws it as a grey filled line with circle
 * markers and value captions. The renderer places its x-axis text labels at those same positions
 * 0, 1, 2 and so on, so the value list and the label list line up index for index.
 */
package com.belsavik.monthlycycles.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.belsavik.monthlycycles.util.DensityUtils;

import java.util.ArrayList;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChartView {

	/**
	 * Typeface loaded from the app's assets on each getRenderer call and kept only to hand to the
	 * renderer.
	 */
	private Typeface tf2;
	private Context mContext;

	public LineChartView(Context context) {
		mContext = context;
	}

	/**
	 * Each value is plotted at x equal to its index, so [3.0, 5.5] gives points (0, 3.0) and (1,
	 * 5.5); an empty list yields a dataset with one empty series.
	 */
	public XYMultipleSeriesDataset getDataset(ArrayList<Double> dataList) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries("");
		for (int k = 0; k < dataList.size(); k++) {
			series.add(k, dataList.get(k));
		}

		dataset.addSeries(series);
		return dataset;

	}

	public XYMultipleSeriesRenderer getRenderer(final ArrayList<String> xLable) {
		tf2 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(DensityUtils.dp2px(mContext, 16));
		renderer.setChartTitleTextSize(DensityUtils.dp2px(mContext, 20));
		renderer.setLabelsTextSize(DensityUtils.dp2px(mContext, 10));
		renderer.setLegendTextSize(DensityUtils.dp2px(mContext, 15));
		renderer.setFitLegend(true);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setMargins(new int[] { DensityUtils.dp2px(mContext, 25), DensityUtils.dp2px(mContext, 0),
				DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10) });

		renderer.setBackgroundColor(0xffffff);
		renderer.setApplyBackgroundColor(false);
		renderer.setMarginsColor(0xffffff);
		renderer.setZoomEnabled(false, false);
		renderer.setShowGrid(true);
		renderer.setPanEnabled(true, false);
		renderer.setYLabelsColor(0, 0x000000);
		renderer.setAxesColor(Color.WHITE);
		renderer.setZoomButtonsVisible(false);
		renderer.setClickEnabled(false);
		renderer.setShowGridX(false);
		renderer.setShowGridY(false);
		// This later call overrides the setFitLegend(true) above, and the legend is hidden in any
		// case.
		renderer.setFitLegend(false);
		renderer.setShowLegend(false);
		renderer.setShowAxes(true);
		int lineColor = Color.rgb(153, 153, 153);// 线的颜色
		XYSeriesRenderer r = new XYSeriesRenderer();// 设置颜色，样式等

		XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(
				XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
		r.setColor(lineColor);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setPointStrokeWidth(DensityUtils.dp2px(mContext, 1));
		r.setLineWidth(DensityUtils.dp2px(mContext, 1));
		r.setFillPoints(true);
		renderer.setGridColor(Color.rgb(255, 255, 255));
		renderer.setLabelsColor(Color.argb(80, 255, 255, 255));
		r.setChartValuesTextAlign(Paint.Align.CENTER);
		r.setChartValuesTextSize(DensityUtils.dp2px(mContext, 10));
		r.setDisplayChartValues(true);
		r.setChartValuesSpacing(DensityUtils.dp2px(mContext, 6));
		renderer.setTextTypeface(tf2);
		fill.setColor(Color.argb(47, 153, 153, 153));
		r.addFillOutsideLine(fill);
		renderer.addSeriesRenderer(r);

		// Only x from 0 to 8 is shown at first, about nine labels; the rest are reached by
		// horizontal panning, since zoom is off and panning is enabled on x only.
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(8);
		renderer.setXLabels(xLable.size());

		renderer.setYAxisMin(0);
		renderer.setLabelsTextSize(DensityUtils.dp2px(mContext, 10));
		renderer.setPointSize(DensityUtils.dp2px(mContext, 2));
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		// Zero numeric x labels, set after the size-based count above, leaves only the text labels
		// added below.
		renderer.setXLabels(0);
		renderer.setXLabelsColor(lineColor);// 刻度标签颜色

		for (int i = 0; i < xLable.size(); i++) {
			renderer.addXTextLabel(i, xLable.get(i));
		}
		// Panning on x stops at -0.25 on the left and at size - 0.9 on the right; with 12 labels
		// that is 11.1, so the label at 11 stays in view.
		renderer.setPanLimits(new double[] { -0.25, xLable.size() - 0.9, 0, xLable.size() });
		renderer.setShowCustomTextGrid(true);

		return renderer;
	}
}
