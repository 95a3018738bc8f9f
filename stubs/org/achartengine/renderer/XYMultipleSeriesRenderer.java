// Stand-in for achartengine's XYMultipleSeriesRenderer (no registry serves achartengine): how the whole
// chart is drawn. Settings that change nothing this stand-in draws are only kept.
package org.achartengine.renderer;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    float axisTitleTextSize;
    float chartTitleTextSize;
    float labelsTextSize = 10;
    float legendTextSize;
    boolean fitLegend;
    int xLabelsColor;
    int[] margins = {20, 30, 10, 20};
    int backgroundColor;
    boolean applyBackgroundColor;
    int marginsColor;
    boolean zoomXEnabled;
    boolean zoomYEnabled;
    boolean zoomButtonsVisible;
    boolean panXEnabled = true;
    boolean panYEnabled = true;
    double[] panLimits;
    boolean showGrid;
    boolean showGridX;
    boolean showGridY;
    boolean showCustomTextGrid;
    int gridColor;
    int yLabelsColor;
    int axesColor;
    boolean clickEnabled;
    boolean showLegend;
    boolean showAxes = true;
    int labelsColor;
    Typeface textTypeface;
    double xAxisMin = Double.NaN;
    double xAxisMax = Double.NaN;
    double yAxisMin = Double.NaN;
    int xLabels;
    Paint.Align xLabelsAlign = Paint.Align.CENTER;
    final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    float pointSize = 3;
    final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }

    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }

    public void setLabelsTextSize(float size) { labelsTextSize = size; }

    public void setLegendTextSize(float size) { legendTextSize = size; }

    public void setFitLegend(boolean fit) { fitLegend = fit; }

    public void setXLabelsColor(int color) { xLabelsColor = color; }

    public void setMargins(int[] margins) { this.margins = margins; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }

    public void setMarginsColor(int color) { marginsColor = color; }

    public void setZoomEnabled(boolean x, boolean y) { zoomXEnabled = x; zoomYEnabled = y; }

    public void setZoomButtonsVisible(boolean visible) { zoomButtonsVisible = visible; }

    public void setPanEnabled(boolean x, boolean y) { panXEnabled = x; panYEnabled = y; }

    public void setPanLimits(double[] limits) { panLimits = limits; }

    public void setShowGrid(boolean show) { showGrid = show; }

    public void setShowGridX(boolean show) { showGridX = show; }

    public void setShowGridY(boolean show) { showGridY = show; }

    public void setShowCustomTextGrid(boolean show) { showCustomTextGrid = show; }

    public void setGridColor(int color) { gridColor = color; }

    /**
     * The scale argument is ignored here, so one colour serves every scale, unlike achartengine,
     * which keeps a separate Y label colour for each scale index.
     */
    public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }

    public void setAxesColor(int color) { axesColor = color; }

    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }

    public void setShowLegend(boolean show) { showLegend = show; }

    public void setShowAxes(boolean show) { showAxes = show; }

    public void setLabelsColor(int color) { labelsColor = color; }

    public void setTextTypeface(Typeface typeface) { textTypeface = typeface; }

    public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }

    public void setXAxisMin(double min) { xAxisMin = min; }

    public void setXAxisMax(double max) { xAxisMax = max; }

    public void setYAxisMin(double min) { yAxisMin = min; }

    public void setXLabels(int count) { xLabels = count; }

    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }

    public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }

    public void setPointSize(float size) { pointSize = size; }

    public int[] getMargins() { return margins; }

    public float getLabelsTextSize() { return labelsTextSize; }

    public int getXLabelsColor() { return xLabelsColor; }

    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }

    public Typeface getTextTypeface() { return textTypeface; }

    public boolean isPanXEnabled() { return panXEnabled; }

    public double[] getPanLimits() { return panLimits; }

    public double getXAxisMin() { return xAxisMin; }

    public double getXAxisMax() { return xAxisMax; }

    public double getYAxisMin() { return yAxisMin; }

    public TreeMap<Double, String> getXTextLabels() { return xTextLabels; }

    public float getPointSize() { return pointSize; }

    public XYSeriesRenderer getSeriesRendererAt(int index) { return seriesRenderers.get(index); }
}
