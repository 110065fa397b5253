/*
 * Paints two adjacent vertical bars up from the bottom of the view, in the first and second
 * colour, each as tall as its share of the view height given to setPercent.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.customView.util.DensityUtil;

public class BraBloodItemView extends View {
    Context context;
    Paint firstPaint;
    Paint secondPaint;
    float gap;
    int viewWidth;
    int viewHeight;
    float halfBarWidth;
    float percent;
    float secondPercent;

    public BraBloodItemView(Context context) {
        super(context);
        init(context);
    }

    public BraBloodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BraBloodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        firstPaint = new Paint();
        firstPaint.setStyle(Paint.Style.FILL);
        gap = DensityUtil.dip2px(context, 5);
        firstPaint.setColor(0xFFF6C51C);
        secondPaint = new Paint();
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(0xFF52CCFB);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Each bar is a quarter of the width, split by gap around the centre; width 200 and height
        // 300 px with a 10 px gap give bars from 45 to 95 and 105 to 155, and percent 0.5 puts the
        // left top at 150.
        halfBarWidth = viewWidth / 4;
        float top;
        float top2;
        float bottom = viewHeight;
        float x = viewWidth / 2;
        top = viewHeight - percent * viewHeight;
        top2 = viewHeight - secondPercent * viewHeight;


        RectF rf = new RectF(x - halfBarWidth - gap / 2, top, x - gap / 2, bottom);
        RectF rf2 = new RectF(x + gap / 2, top2, x + halfBarWidth + gap / 2, bottom);
        canvas.drawRect(rf, firstPaint);
        canvas.drawRect(rf2, secondPaint);
    }

    /**
     * Values are fractions of the height and are not clamped; above 1 the top lies above the view.
     */
    public void setPercent(float percent, float secondPercent) {
        this.percent = percent;
        this.secondPercent = secondPercent;
        invalidate();
    }
}
