/*
 * Paints one centred gradient bar whose height is a fraction of the view height, plus a light line
 * along the top edge and, when a maximum is set, a second line at the maximum's height. The lines
 * shrink to the bar's left or right edge when setStart or setEnd is on.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;

public class BraItemView extends View {
    Context context;
    Paint gradientPaint;
    Paint linePaint;
    int viewWidth;
    int viewHeight;
    float barWidth;
    float percent;
    RectF barRect;
    int startColor;
    int endColor;
    private boolean hasStart = false;
    private boolean hasEnd = false;
    private float maxPercent;

    public BraItemView(Context context) {
        super(context);
        init(context);
    }

    public BraItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BraView);
        // Only this constructor reads the start and end colours from the BraView attributes,
        // falling back to the given defaults; the other constructors leave both at 0, which is
        // fully transparent.
        startColor = array.getColor(0, 0xFF51DDE1);
        endColor = array.getColor(1, 0xFF1E93D3);
        init(context);
    }

    public BraItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setColor(0x99FFFFFF);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // The bar is half the view width, centred; integer division drops any odd pixel.
        barWidth = viewWidth / 2;
        float top;
        float bottom = viewHeight;
        float x = viewWidth / 2;
        top = viewHeight - percent * viewHeight;
        // With height 200 px, maxPercent 0.8 puts the marker line at y 40 and percent 0.25 the bar
        // top at 150.
        float maxtop = viewHeight - maxPercent * viewHeight;
        // The gradient runs from the bar's own top to the bottom, so the full colour range shows
        // at any height.
        LinearGradient barLg = new LinearGradient(
                x,
                top,
                x,
                bottom,
                startColor, endColor, Shader.TileMode.MIRROR);
        gradientPaint.setShader(barLg);
        barRect = new RectF(x - barWidth / 2, top, x + barWidth / 2, bottom);
        canvas.drawRect(barRect, gradientPaint);
        float linestartx=0;
        float linestartstopx = viewWidth;
        if (hasStart) {
            linestartx = x - barWidth / 2;
        }
        if (hasEnd) {
            linestartstopx = x + barWidth / 2;
        }
        canvas.drawLine(linestartx,0,linestartstopx,0,linePaint);
        if(maxPercent>0){
            canvas.drawLine(linestartx,maxtop,linestartstopx,maxtop,linePaint);
        }

    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    /**
     * The start, end and maximum setters do not call invalidate; their values show at the next
     * redraw, for example after setPercent.
     */
    public void setStart(boolean start) {
        hasStart = start;
    }

    public void setEnd(boolean end) {
        hasEnd = end;
    }

    public void setMaxPercent(float maxPercent) {
        this.maxPercent = maxPercent;
    }
}
