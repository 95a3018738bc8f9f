// Stand-in for achartengine's XYSeriesRenderer (no registry serves achartengine): how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {

    int color;
    PointStyle pointStyle;
    float pointStrokeWidth = 1;
    float lineWidth = 1;
    boolean fillPoints;
    boolean displayChartValues;
    Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
    float chartValuesTextSize = 10;
    float chartValuesSpacing = 5;
    final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setPointStrokeWidth(float width) {
        this.pointStrokeWidth = width;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        this.chartValuesTextAlign = align;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public void setChartValuesSpacing(float spacing) {
        this.chartValuesSpacing = spacing;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public int getColor() {
        return color;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public Paint.Align getChartValuesTextAlign() {
        return chartValuesTextAlign;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fillOutsideLines;
    }

    /** A shaded area between the line and the bottom of the chart. */
    public static class FillOutsideLine {

        /**
         * Only BOUNDS_ALL is defined in this stub, while achartengine's FillOutsideLine.Type also
         * offers other fill kinds such as BOUNDS_BELOW and BOUNDS_ABOVE.
         */
        public enum Type {
            BOUNDS_ALL
        }

        final Type type;
        int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
