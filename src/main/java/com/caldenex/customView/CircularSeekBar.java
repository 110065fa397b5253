/*
 * A ring picker whose value is set by the angle of the touch around the centre, measured clockwise
 * from the top and mapped linearly onto the MIN_VALUE to MAX_VALUE span in steps of 0.1. onDraw
 * fills the ring clockwise from the top by the same share and writes the value in a label above
 * it. getHeighYu reads the current pick.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldenex.R;

import java.text.DecimalFormat;

/**
 * 高温预警值的圆形滑块：拖动圆环上的滑点在 37.0℃～42.0℃ 之间选择预警温度（默认 38.0℃）。
 */
public class CircularSeekBar extends View {
    private static final float MIN_VALUE = 37f;
    private static final float MAX_VALUE = 42f;
    private float heighYu = 38f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final DecimalFormat format = new DecimalFormat("0.0");

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 当前的预警温度 */
    public float getHeighYu() {
        return heighYu;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // atan2 measures from the right, with angles growing downward on screen. Adding 90 moves
        // zero to the top, and wrapping negatives by 360 gives 0 to 360 clockwise.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        float value = MIN_VALUE + (MAX_VALUE - MIN_VALUE) * (float) angle / 360f;
        // Kept to one decimal. For example, a touch straight right is 90°, so 37 + 5 × 0.25 =
        // 38.25, stored as 38.3.
        heighYu = Math.round(value * 10) / 10f;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke and text scale with the shorter side. The ring is inset by both, so the
        // stroke and the label above it stay inside the view.
        float stroke = size / 12;
        float textSize = size / 16;
        float inset = textSize + stroke;
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        ring.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        float sweep = 360 * (heighYu - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.od_gray));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.od_red));
        canvas.drawArc(ring, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(getResources().getColor(R.color.od_text));
        canvas.drawText("预警 " + format.format(heighYu) + "℃", getWidth() / 2f, (getHeight() - size) / 2 + textSize, paint);
    }
}
