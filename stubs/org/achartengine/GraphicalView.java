// Stand-in for achartengine's GraphicalView (no registry serves achartengine): a small line chart.
// Inside the renderer's margins it draws, over the x range xAxisMin..xAxisMax and y from yAxisMin
// to the data maximum, each series' shaded area, line, points and values in its renderer's colours,
// then the x text labels; a drag pans the x range within the pan limits when x panning is enabled.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

public class GraphicalView extends View {

    final XYMultipleSeriesDataset dataset;
    final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double minX, maxX, minY, maxY;
    private float left, top, right, bottom;
    private float lastX;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public void repaint() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.getMargins(); // top, left, bottom, right
        float labelSize = renderer.getLabelsTextSize();
        left = margins[1];
        top = margins[0];
        right = getWidth() - margins[3];
        bottom = getHeight() - margins[2] - labelSize * 1.5f; // room for the x labels
        findRange();
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        paint.setTypeface(renderer.getTextTypeface());
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            drawSeries(canvas, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextSize(labelSize);
        paint.setTextAlign(renderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            canvas.drawText(label.getValue(), toX(label.getKey()), bottom + labelSize * 1.2f, paint);
        }
        canvas.restore();
    }

    /** The x range from the renderer (else the data); y from yAxisMin (else the data) to the data max. */
    private void findRange() {
        double dataMinX = Double.MAX_VALUE, dataMaxX = -Double.MAX_VALUE;
        double dataMinY = Double.MAX_VALUE, dataMaxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                dataMinX = Math.min(dataMinX, series.getX(i));
                dataMaxX = Math.max(dataMaxX, series.getX(i));
                dataMinY = Math.min(dataMinY, series.getY(i));
                dataMaxY = Math.max(dataMaxY, series.getY(i));
            }
        }
        minX = Double.isNaN(renderer.getXAxisMin()) ? dataMinX : renderer.getXAxisMin();
        maxX = Double.isNaN(renderer.getXAxisMax()) ? dataMaxX : renderer.getXAxisMax();
        minY = Double.isNaN(renderer.getYAxisMin()) ? dataMinY : renderer.getYAxisMin();
        // The top of the y range is always the data maximum here; a y maximum set on the renderer
        // is not used, unlike achartengine, which honours a set yAxisMax.
        maxY = dataMaxY;
        if (!(maxX > minX)) {
            maxX = minX + 1;
        }
        if (!(maxY > minY)) {
            maxY = minY + 1;
        }
    }

    private float toX(double x) {
        return (float) (left + (x - minX) * (right - left) / (maxX - minX));
    }

    private float toY(double y) {
        return (float) (bottom - (y - minY) * (bottom - top) / (maxY - minY));
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer r) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            if (i == 0) {
                line.moveTo(toX(series.getX(i)), toY(series.getY(i)));
            } else {
                line.lineTo(toX(series.getX(i)), toY(series.getY(i)));
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (XYSeriesRenderer.FillOutsideLine fill : r.getFillOutsideLines()) {
            Path area = new Path(line);
            area.lineTo(toX(series.getX(n - 1)), bottom);
            area.lineTo(toX(series.getX(0)), bottom);
            area.close();
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setColor(r.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r.getLineWidth());
        canvas.drawPath(line, paint);
        paint.setTextSize(r.getChartValuesTextSize());
        paint.setTextAlign(r.getChartValuesTextAlign());
        for (int i = 0; i < n; i++) {
            float x = toX(series.getX(i));
            float y = toY(series.getY(i));
            if (r.getPointStyle() != null) {
                paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(r.getPointStrokeWidth());
                // Every point style is drawn as a circle here, unlike achartengine, which draws
                // the shape the style names, such as a square or triangle.
                canvas.drawCircle(x, y, renderer.getPointSize(), paint);
            }
            if (r.isDisplayChartValues()) {
                double v = series.getY(i);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(v == Math.round(v) ? Math.round(v) + "" : v + "", x, y - r.getChartValuesSpacing(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!renderer.isPanXEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && right > left) {
            double shift = (lastX - event.getX()) * (maxX - minX) / (right - left);
            double[] limits = renderer.getPanLimits();
            if (limits != null) {
                shift = Math.min(Math.max(shift, limits[0] - minX), limits[1] - maxX);
            }
            minX += shift;
            maxX += shift;
            renderer.setXAxisMin(minX);
            renderer.setXAxisMax(maxX);
            lastX = event.getX();
            invalidate();
        }
        return true;
    }
}
