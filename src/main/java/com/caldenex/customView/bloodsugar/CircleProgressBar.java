/*
 * Draws a grey full ring and, over it, a green arc from the top whose sweep is progress over max.
 * setProgress animates progress with a ValueAnimator whose update listener is built with this bar,
 * and the static setCurrentProgress sets progress and redraws. Each setProgress call replaces any
 * animation still running.
 */
package com.caldenex.customView.bloodsugar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;

import unnamed.CircleProgressUpdateListener;

/**
 * 血糖测量的圆形进度条：setProgress 在给定毫秒内把圆环从当前进度走到新进度（最大值由 setMax 定）。
 */
public class CircleProgressBar extends View {
    private float max = 100;
    private float progress;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCurrentProgress(CircleProgressBar bar, float progress) {
        bar.progress = progress;
        bar.invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float target, long duration) {
        if (animator != null) {
            // Cancelling first means only one animator drives progress, and the new one starts
            // from wherever the ring is now.
            animator.cancel();
        }
        // A zero or negative duration jumps straight to the target.
        if (duration <= 0) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new CircleProgressUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a 14th of the shorter side and the ring box is inset by one stroke: a 280
        // px square gives stroke 20 and a 240 px box starting 20 px in.
        float stroke = size / 14;
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        ring.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.od_gray));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.od_green));
        // The sweep starts at -90°, the top, and is capped at max: progress 25 of 100 gives 90°,
        // and 150 of 100 gives 360°.
        canvas.drawArc(ring, -90, 360 * Math.min(progress, max) / max, false, paint);
    }
}
