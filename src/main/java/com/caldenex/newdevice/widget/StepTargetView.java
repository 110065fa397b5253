/*
 * Draws a ring with a faint full-circle track and a round-capped arc for progress toward the step
 * target. Both setters store their value and redraw. onDraw fits the ring to the view, inset by
 * half the stroke so the stroke is not clipped at the edges.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring showing the day's steps against the target: the arc covers curStep / maxStep of it. */
public class StepTargetView extends View {

    private int maxStep = 10000;
    private int curStep;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public StepTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xff51dde1);
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
        invalidate();
    }

    public void setCurStep(int curStep) {
        this.curStep = curStep;
        invalidate();
    }

    /** Share of the target reached, at most 1. */
    private float getProgress() {
        // A zero or negative target gives 0 rather than dividing by zero, and steps above the
        // target keep the ring full. Example: 7500 of 10000 gives 0.75, a 270-degree arc.
        return maxStep <= 0 ? 0 : Math.min(1f, curStep / (float) maxStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top of the ring, and sweeps clockwise.
        canvas.drawArc(oval, -90, 360 * getProgress(), false, arcPaint);
    }
}
