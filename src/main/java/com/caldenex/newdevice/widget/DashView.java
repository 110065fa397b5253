/*
 * Draws a vertical line down the view's horizontal center with a circle on it at a fixed fraction
 * of the height, either solid or as an outline the line does not cross. init reads color,
 * diameter, fill flag and center ratio and builds the three paints; onMeasure stores the size
 * onDraw uses, and setTop and setColor change the look and redraw.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;

public class DashView extends View {
    private Paint circlePaint;
    private Paint dashPaint;
    private Paint ringPaint;
    int viewWidth, viewHeight;
    float dashScale;
    int defaultColor = 0xfffbc830;
    /**
     * When true the line starts at the circle's lower edge instead of the top of the view.
     */
    private boolean topAligned = false;
    /**
     * Diameter in pixels; onDraw uses half of it as the radius.
     */
    private float circleSize;
    float circleCenterRatio;
    boolean filled;
Context context;

    public DashView(Context context) {
        this(context, null);

    }

    /**
     * Every constructor creates the paints through init. Attribute indices: 0 color, 1 circle diameter, 2
     * filled, 3 center ratio (default 0.333; height 90 puts it at y ≈ 30).
     */
    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        int originColor = typedArray.getColor(0, defaultColor);
        // getDimension returns pixels, so the default of 30 means 30 px, not dp.
        circleSize = typedArray.getDimension(1, 30f);

        circleCenterRatio = typedArray.getFloat(3, 0.333f);
        filled = typedArray.getBoolean(2, false);
        // The line uses a thin light-gray stroke that does not follow the attribute color.
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(0xFFE5E5E5);
        dashPaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
        dashPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setColor(originColor);
        // 设置抗锯齿
        circlePaint.setAntiAlias(true);
        // 设置笔触大小
        circlePaint.setStrokeWidth(2);
        // 设置图形样式,实心
        circlePaint.setStyle(Paint.Style.FILL);

        // Outline for the unfilled circle, in the same color the solid circle starts with.
        ringPaint = new Paint();
        ringPaint.setColor(originColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
        this.context = context;

    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // An outline circle is cut out of the clip so the line drawn next stops at its edge; the
        // ring is stroked after clipping, so only the outer half of its stroke shows.
        if (!filled) {
            Path circle = new Path();
            circle.addCircle(viewWidth / 2, viewHeight * circleCenterRatio, circleSize / 2, Path.Direction.CCW);

            canvas.clipPath(circle, Region.Op.DIFFERENCE);
            canvas.drawPath(circle, ringPaint);
        }

        Path dash = new Path();

        // With height 90, ratio 0.333 and diameter 30, a top-aligned line starts near y = 45;
        // otherwise it starts at 0.
        if (topAligned) {
            dash.moveTo(viewWidth / 2, viewHeight * circleCenterRatio + circleSize / 2);
        } else {
            dash.moveTo(viewWidth / 2, 0);
        }

        dash.lineTo(viewWidth / 2, viewHeight);
        dash.close();

        canvas.drawPath(dash, dashPaint);
        // The solid circle is drawn after the line so it covers the segment passing through it.
        if (filled) {


            canvas.drawCircle(viewWidth / 2, viewHeight * circleCenterRatio, circleSize / 2, circlePaint);

        }



    }

    public void setTop(boolean topAligned) {
        this.topAligned = topAligned;
        invalidate();

    }

    /**
     * Only circlePaint changes, so the new color shows on the solid circle while the outline keeps
     * the attribute color.
     */
    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }
}
