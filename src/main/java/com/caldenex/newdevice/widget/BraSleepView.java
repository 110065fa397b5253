/*
 * Draws sleep data as a row of narrow adjacent vertical segments, one per entry, coloured and
 * sized by the entry's value. setDatas keeps the list, and each onDraw sorts it with
 * SleepDataComparator and rebuilds barRects in that order, so rectangle i belongs to entry i when
 * the paint is chosen.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.customView.TimerView.lib.DensityUtil;
import com.caldenex.newdevice.bean.BaseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SleepDataComparator;

public class BraSleepView extends LinearLayout {
    int viewWidth;
    int viewHeight;
    List<BaseData> dataList;
    Paint textPaint;
    Paint midPaint;
    Paint lowPaint;
    Paint highPaint;
    int leftOffset;
    int verticalPadding;
    float gap;
    float minTop;
    float midTop;
    float textHeight;
    private Context context;

    public BraSleepView(Context context) {
        super(context);
        init(context);
    }

    public BraSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BraSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    int lowColor = 0xFF53C5E5;
    int midColor = 0xFF5B48D3;
    int highColor = 0xFFF3BA1F;
    private void init(Context context) {
        // A zero-alpha colour, so the background is transparent.
        setBackgroundColor(0xFFFFFF);
        this.context = context;


        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(25);
        textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        midPaint = new Paint();
        midPaint.setColor(midColor);
        midPaint.setStyle(Paint.Style.FILL);
        lowPaint = new Paint();
        lowPaint.setColor(lowColor);
        lowPaint.setStyle(Paint.Style.FILL);
        highPaint = new Paint();
        highPaint.setColor(highColor);
        highPaint.setStyle(Paint.Style.FILL);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        verticalPadding = DensityUtil.dip2px(context, 10);
        leftOffset = DensityUtil.dip2px(context, 10);
        gap = DensityUtil.dip2px(context, 5);
        minTop = gap;
        // Mid-range segments start one fifth down the view, so they stand shorter than low and
        // high ones, which start at gap.
        midTop = (viewHeight / 5);

        segmentWidth = DensityUtil.dip2px(context, 4);
    }

    float segmentWidth;

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        midTop = (viewHeight / 5);
        if (dataList != null) {
            buildRects();
        }
        if (barRects != null) {
            for (int i = 0; i < barRects.size(); i++) {
                RectF rectF = barRects.get(i);
                BaseData baseData = dataList.get(i);
                // Thresholds repeat those in buildRects: up to 1 low, over 1 up to 11 mid, over 11
                // high; a NaN value matches none and its zero-size rectangle is skipped.
                if (baseData.data <= 1f) {
                    canvas.drawRect(rectF, lowPaint);
                } else if (baseData.data > 1f && baseData.data <= 11f) {
                    canvas.drawRect(rectF, midPaint);
                } else if (baseData.data > 11f) {
                    canvas.drawRect(rectF, highPaint);
                }

            }
        }
    }

    List<RectF> barRects;
    private void buildRects() {
        float l;
        float t;
        float rr;
        float b;
        barRects=new ArrayList<>();
        // Sorts the caller's list in place, since setDatas keeps the reference.
        Collections.sort(dataList, new SleepDataComparator(this));
        LogUtils.e("everyWidth " + segmentWidth + " mwidth " + viewWidth);
        // Segments end above a band of one text line plus two paddings; height 300 px, a 30 px
        // text line and 20 px padding give a bottom at 230.
        float bottomLine = viewHeight - (textHeight + verticalPadding * 2);
        for (int i = 0; i < dataList.size(); i++) {
            BaseData baseData = dataList.get(i);
            if (baseData.data <= 1f) {
                // Segments sit side by side from leftOffset with no wrap: at 4 dp each, entry 100
                // starts 410 dp from the left, past a narrower view.
                l = leftOffset + i * segmentWidth;
                t =  minTop;
                rr = l + segmentWidth;
                b = bottomLine;

            } else if (baseData.data > 1f && baseData.data <= 11f) {
                l = leftOffset + i * segmentWidth;
                t = midTop;
                rr = l + segmentWidth;
                b = bottomLine;
            } else if (baseData.data > 11f) {
                l = leftOffset + i * segmentWidth;
                t = minTop;
                rr = l + segmentWidth;
                b = bottomLine;
            }else {
                l = 0;
                rr = 0;
                t = 0;
                b = 0;
            }
            LogUtils.e("l " + l+" t "+t+" r "+rr+" b "+b);
            RectF rectF = new RectF(l, t, rr, b);
            barRects.add(rectF);
        }
    }

    public void setDatas(List<BaseData> baseDatas) {
        // A null or empty list is ignored, so the previous data keeps showing.
        if (baseDatas == null || baseDatas.size() <= 0) {
            return;
        }
        dataList = baseDatas;
        invalidate();
    }
}
