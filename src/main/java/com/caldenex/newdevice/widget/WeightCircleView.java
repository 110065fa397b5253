/*
 * Draws a 270-degree dial: a faint track and a yellow arc whose sweep is the weight's share of
 * 150. setWeight stores the value and redraws; onDraw fits a square ring to the smaller side of
 * the view.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A dial around the weight: the arc grows with the weight, full at 150 kg. */
public class WeightCircleView extends View {

    private static final float MAX_WEIGHT = 150f;
    private float weight;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public WeightCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xfffff176);
    }

    public void setWeight(float weight) {
        this.weight = weight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is a full stroke width, which keeps the whole stroke inside with half a stroke
        // to spare.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, size - inset, size - inset);
        // Starting at 135 degrees and sweeping 270 leaves the 90-degree gap at the bottom of the
        // dial.
        canvas.drawArc(ring, 135, 270, false, trackPaint);
        // Example: 75 kg sweeps 270 * 75 / 150 = 135 degrees; any weight over 150 sweeps the full
        // 270.
        canvas.drawArc(ring, 135, 270 * Math.min(weight, MAX_WEIGHT) / MAX_WEIGHT, false, arcPaint);
    }
}
