/*
 * Draws a bar chart of dated values against a 7-day, 30-day or 12-month axis whose newest slot is
 * at the right edge. setBaseDatas sizes the slots, sorts the data, picks a vertical scale and
 * turns each value into a rectangle in barRects; onDraw fills those rectangles and draws axis
 * labels from CurveCalenderUtil. A value's slot is its day or month distance from now, so data
 * older than the range lands left of the chart.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.customView.util.DensityUtil;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.bean.BaseDataComParator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarGraphView extends LinearLayout {
    public static final int MOUNTH_MODE = 30;
    public static final int MODE_WEEK = 7;
    public static final int YEAR_MODE = 12;
    int rangeCount = 7;
    int viewWidth;
    int viewHeight;
    float barWidth;
    float topMargin;
    float barStep;
    float sideMargin;
    private float chartHeight;
    float pixelsPerUnit;
    private float baseLine;
    float bottomMargin;
    private float maxValue = 10000;//<10000按照10000算，>10000 ，按照正常的算。
    private List<BaseData> dataList;
    private float originY;
    private int mode;
    float textHeight;
    private Context context;
    private List<RectF> barRects;
    private Paint textPaint;
    private Paint barPaint;

    public BarGraphView(Context context) {
        super(context);
        init(context);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A colour with zero alpha, so the layout background is transparent.
        setBackgroundColor(0xFFFFFF);
        this.context = context;
        barWidth = DensityUtil.dip2px(this.context, 20);
        topMargin = DensityUtil.dip2px(this.context, 10);
        sideMargin = DensityUtil.dip2px(this.context, 10);
        bottomMargin = DensityUtil.dip2px(this.context, 25);
        textPaint = new Paint();
        textPaint.setTextSize(25);
        textPaint.setColor(0xFF249DD6);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStyle(Paint.Style.FILL);
        textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        barPaint = new Paint();
        barPaint.setStrokeWidth(3);
        barPaint.setColor(0xFF249DD6);
        barPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size feeds every later layout value; setBaseDatas below replaces the bar
        // width and step computed here for modes 7, 12 and 30.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //viewWidth 减掉 两边宽度后，（rangeCount*3-2）等分
        barWidth = (viewWidth - sideMargin * 2) / (rangeCount * 3 - 2);//计算柱状图条宽度
        barStep = barWidth * 2;//柱状图间隙，条宽的2倍
        //总高度减去 上下 标尺 ， 即最大可以画的像素范围，换算成实际数值，好计算每个实体数值占多少个像素
        chartHeight = viewHeight - bottomMargin * 2 - textHeight;
        // baseLine is the y of the bars' bottom edge; labels go one topMargin plus a text line
        // beneath it.
        baseLine = chartHeight + topMargin;
        LogUtils.e("barBaseLine " + baseLine);
        // Every measure pass reapplies the current data and mode (week mode before any data is
        // set). This recomputes width and step for the slots and hides child 0 when there is no data.
        setBaseDatas(dataList, mode == 0 ? MODE_WEEK : mode);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (barRects != null) {
            for (int i = 0; i < barRects.size(); i++) {
                canvas.drawRect(barRects.get(i), barPaint);
            }
        }
        // Labels are drawn even when barRects is null, so an empty chart still shows its axis.
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        float x = viewWidth - sideMargin;
        float block = (viewWidth - sideMargin * 2) / 6;
        List<String> mm = null;
        float d = (viewWidth - sideMargin * 2) / 6;
        int length = 0;
        switch (mode) {
            // With length = size - 1, index length - i puts the last string at i = 0, the
            // rightmost slot, which matches the bar for distance 0.
            case 7:
                mm = CurveCalenderUtil.getWeekStrs();
                length = mm.size() - 1;

                for (int i = mm.size() - 1; i >= 0; i--) {
                    String s = mm.get(length - i);
                    float textWidth = textPaint.measureText(s);
                    canvas.drawText(s, viewWidth - sideMargin - i * barStep - i * barWidth - barWidth / 2 - textWidth / 2, baseLine + topMargin + textHeight, textPaint);
                }
                break;
            case 30:
                mm = CurveCalenderUtil.getMonthStrs();
                length = mm.size() - 1;
                // 可用宽度19等分，标签间距为三份
                d = (viewWidth - sideMargin * 2) / 19;
                // Month labels step three d-widths apart; with viewWidth 720 and sideMargin 20 px,
                // d is 680/19 ≈ 35.8 and the pitch about 107.4 px.
                float mmm = d * 2;
                for (int i = mm.size() - 1; i >= 0; i--) {
                    String s = mm.get(length - i);
                    float textWidth = textPaint.measureText(s);
                    canvas.drawText(s, viewWidth - sideMargin - i * mmm - i * d - d / 2 - textWidth / 2, baseLine + topMargin + textHeight, textPaint);
                }
                break;
            // Year mode reuses the bar pitch from setBaseDatas, two barWidths per month, so each
            // label centres on its month's bar.
            case 12:
                mm = CurveCalenderUtil.getYearStrs();
                length = mm.size() - 1;

                for (int i = mm.size() - 1; i >= 0; i--) {
                    String s = mm.get(length - i);
                    float textWidth = textPaint.measureText(s);
                    canvas.drawText(s, viewWidth - sideMargin - i * barStep - i * barWidth - barWidth / 2 - textWidth / 2, baseLine + topMargin + textHeight, textPaint);
                }
                break;
        }
    }

    public void setBaseDatas(List<BaseData> baseDatas, int mode) {
        this.dataList = baseDatas;
        this.mode = mode;
        // The slot count follows the mode, 7, 30 or 12; any other mode keeps the previous bar
        // width and step.
        rangeCount = this.mode;
        switch (this.mode) {
            case MODE_WEEK:
                // Splits the usable width into 2n-1 equal parts, bars alternating with equal gaps;
                // width 720 and sideMargin 20 px in week mode give 680/13 ≈ 52.3 px per bar and a
                // pitch of about 104.6 px.
                barWidth = (viewWidth - sideMargin * 2) / (rangeCount * 2 - 1);//计算柱状图条宽度
                barStep = barWidth;//柱状图位置间隙，条宽的1倍
                break;
            case YEAR_MODE:
                barWidth = (viewWidth - sideMargin * 2) / (rangeCount * 2 - 1);//计算柱状图条宽度
                barStep = barWidth;//柱状图位置间隙，条宽的1倍
                break;
            case MOUNTH_MODE:
                barWidth = (viewWidth - sideMargin * 2) / (rangeCount * 2 - 1);//计算柱状图条宽度
                barStep = barWidth;//柱状图位置间隙，条宽的1倍
                break;
        }
        // Expects the layout to hold at least one child; it is shown only while there is data.
        View child = getChildAt(0);
        // Clears barRects before returning, so no rectangles built earlier are kept.
        if (dataList == null || dataList.size() == 0) {
            child.setVisibility(INVISIBLE);
            barRects = null;
            invalidate();
            return;
        }
        child.setVisibility(VISIBLE);
        // Sorts the caller's list in place; index 0 and the last index are then taken as smallest
        // and largest value, which relies on the order BaseDataComParator gives.
        Collections.sort(dataList, new BaseDataComParator());
        float minValue = dataList.get(0).data;
        float maxDataValue = dataList.get(dataList.size() - 1).data;

        LogUtils.e("barBaseLine " + baseLine + " mHeight " + viewHeight);
        // With chartHeight 500 px and a peak of 20000, pixelsPerUnit is 0.025 and a value of 8000
        // draws 200 px tall; with a peak of 6000 the scale is 500/10000 = 0.05.
        if (maxDataValue > maxValue) {
            pixelsPerUnit = chartHeight / maxDataValue;//每单位比例
        } else {
            pixelsPerUnit = chartHeight / maxValue;//每单位比例
        }
        originY = baseLine - maxValue * pixelsPerUnit;
        barRects = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BaseData bp = dataList.get(i);
            int distanceT = 0;
            switch (this.mode) {
                case MODE_WEEK:
                    // Week and 30-day modes place a bar by days before today, year mode by months
                    // before the current month; distance 0 is the rightmost slot.
                    distanceT = CurveCalenderUtil.getDiffOfDay(bp.timeStamp);
                    break;
                case YEAR_MODE:
                    distanceT = CurveCalenderUtil.getDiffOfMonth(bp.timeStamp);
                    break;
                case MOUNTH_MODE:
                    distanceT = CurveCalenderUtil.getDiffOfDay(bp.timeStamp);
                    break;
            }
            LogUtils.e("distanceT " + distanceT + " data " + bp.data);
            float left;
            float top;
            float right;
            float bottom;
            // The right edge steps left by barStep + barWidth per unit of distance: in the week
            // example, distance 0 spans 647.7 to 700 px and distance 2 ends at 700 - 2 * 104.6 ≈
            // 490.8.
            left = viewWidth - sideMargin - distanceT * barStep - distanceT * barWidth - barWidth;
            right = viewWidth - sideMargin - distanceT * barStep - distanceT * barWidth;
            bottom = baseLine;
            top = baseLine - bp.data * pixelsPerUnit;
            RectF rectf = new RectF(left, top, right, bottom);
            barRects.add(rectf);
        }
        Path path = new Path();
        path.moveTo(sideMargin, baseLine);
        path.lineTo(viewWidth - sideMargin, baseLine);
        invalidate();

    }

}
