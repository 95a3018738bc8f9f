/*
 * Custom View that plots one filled bar per Cycle2DurationVo against a row of gray tracks, scaling
 * each bar by its score over max. The constructor turns the fixed dp sizes into pixels and loads
 * the typeface before calling init. init copies those sizes into the paints and sets the view's
 * own LayoutParams width from the item count. onDraw hands the canvas to drawRectf, which draws
 * seven base tracks, then per item a track, the bar, the score text near the top and the date text
 * at the bottom edge.
 */
package com.belsavik.monthlycycles.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.belsavik.monthlycycles.entity.Cycle2DurationVo;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.List;

public class DurationChartBar extends View {
    private Paint paint_date, paint_num, paint_rectf_gray, paint_rectf_blue;

    private float zleft, zright;
    /**
     * Distance from one bar's left edge to the next, set in init; bar i runs from betweenX*i + 7dp
     * to that plus xWidth.
     */
    private float betweenX;
    private int bottom; // 柱取最底部坐店
    private int top; // 表示将来值显示到柱上的界限点坐标
    private int txtDiff;// 数值文字的Y坐标
    private float xWidth;// 矩形宽度
    private int mSize;// 数据大小
    private List<Cycle2DurationVo> score;
    private int radium;// 四边圆角
    private Context mContext;
    private Typeface tf3;
    private float textSize, strokeWidth;
    private double max;

    public DurationChartBar(Context context, List<Cycle2DurationVo> score,
                            double[] list) {
        super(context);
        mContext = context;
        this.top = DensityUtils.dp2px(mContext, 30);
        this.bottom = DensityUtils.dp2px(context, 180);
        this.txtDiff = DensityUtils.dp2px(context, 20);
        this.xWidth = DensityUtils.dp2px(mContext, 15);
        this.radium = DensityUtils.dp2px(mContext, 3);
        // max is element 0 of MyApplication.getMaxMinAverage(list), and each bar height is a fraction of it.
        max = MyApplication.getMaxMinAverage(list)[0];
        textSize = DensityUtils.dp2px(mContext, 12);
        strokeWidth = DensityUtils.dp2px(mContext, 1);
        tf3 = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Roboto-Regular.ttf");

        init(score);
    }

    public void init(List<Cycle2DurationVo> score) {
        this.score = score;
        betweenX = DensityUtils.dp2px(mContext, 55f);
        paint_date = new Paint();
        paint_date.setStrokeWidth(strokeWidth);
        paint_date.setTextSize(textSize);
        paint_date.setColor(Color.BLACK);
        paint_date.setTextAlign(Paint.Align.CENTER);
        paint_date.setTypeface(tf3);

        paint_num = new Paint();
        paint_num.setStrokeWidth(strokeWidth);
        paint_num.setTextSize(textSize);
        paint_num.setColor(Color.BLACK);
        paint_num.setTextAlign(Paint.Align.CENTER);
        paint_num.setTypeface(tf3);

        // 灰色柱状图的画笔
        paint_rectf_gray = new Paint();
        paint_rectf_gray.setStrokeWidth(strokeWidth);
        paint_rectf_gray.setColor(Color.rgb(230, 230, 230));
        paint_rectf_gray.setStyle(Paint.Style.FILL);
        paint_rectf_gray.setAntiAlias(true);

        paint_rectf_blue = new Paint();
        paint_rectf_blue.setStrokeWidth(strokeWidth);
        paint_rectf_blue.setColor(Color.rgb(253, 149, 191));

        paint_rectf_blue.setStyle(Paint.Style.FILL);
        paint_rectf_blue.setAntiAlias(true);

        // 自定义LayoutParams
        mSize = score.size();
        // Any list under seven items is sized as six: 6*55 - 20 = 310dp wide. Seven items give
        // (7+1)*55 - 30 = 410dp, and the height stays at 350dp.
        if (mSize < 7) {
            mSize = 6;
        }

        if (mSize < 7) {
            this.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) ((mSize * betweenX) - DensityUtils.dp2px(mContext,
                            20f)), DensityUtils.dp2px(mContext, 350f)));
        } else {
            this.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (((mSize + 1) * betweenX) - DensityUtils.dp2px(
                            mContext, 30f)), DensityUtils
                    .dp2px(mContext, 350f)));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        drawRectf(c);
    }

    public void drawRectf(Canvas c) {
        // Seven gray tracks come first regardless of the list, so an empty list still shows the
        // empty chart.
        for (int j = 0; j < 7; j++) {
            zleft = (betweenX * j) + DensityUtils.dp2px(mContext, 7);
            zright = xWidth + (betweenX * j)
                    + DensityUtils.dp2px(mContext, 7);
            RectF baseRect = new RectF();
            baseRect.set(zleft, top, zright, bottom);
            c.drawRoundRect(baseRect, radium, radium, paint_rectf_gray);
        }

        if (score.size() == 0 || score == null || score.isEmpty()) {
            return;
        }
        for (int i = 0; i < score.size(); i++) {
            zleft = (betweenX * i) + DensityUtils.dp2px(mContext, 7);
            zright = xWidth + (betweenX * i)
                    + DensityUtils.dp2px(mContext, 7);
            RectF baseRect = new RectF();
            baseRect.set(zleft, top, zright, bottom);
            c.drawRoundRect(baseRect, radium, radium, paint_rectf_gray);

            RectF redRect = new RectF();

            float mTop = 0;
            // yRange is top minus bottom and thus negative, so the bar rises by score/max of the
            // track height. With 30dp and 180dp, a score of a third of max gives 180 - 50 = 130dp,
            // and 0 leaves the bar flat at bottom. A score equal to max jumps straight to top.
            if (max == score.get(i).getScore()) {
                mTop = top;
            } else {
                int yRange = top - bottom;
                mTop = (float) ((score.get(i).getScore() * yRange) / max + bottom);
            }

            redRect.set(zleft, mTop, zright, bottom);
            c.drawRoundRect(redRect, radium, radium, paint_rectf_blue);
            // Both labels are centred on the bar; the score sits at txtDiff and the date baseline
            // is the view's bottom edge.
            c.drawText(score.get(i).getScore() + "", (zleft + zright) / 2,
                    txtDiff, paint_num);
            c.drawText(score.get(i).getDate(), (zleft + zright) / 2,
                    getHeight(), paint_date);
        }
    }
}
