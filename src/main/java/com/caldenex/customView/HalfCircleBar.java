/*
 * Draws a semicircular gauge. A grey upper half-disc forms the background, and a blue lower
 * half-disc is rotated by progress/maxValue×180° about the center so it sweeps across the grey
 * from the left. A white strip hides the space below the center line, and a pointer bitmap turns
 * by the same angle. onMeasure works out the geometry and scales the pointer, so drawing needs a
 * measure pass first. setProgress animates from the current value over 500 ms through a listener
 * given this view, which can write progress through updateProgress.
 */
package com.caldenex.customView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.caldenex.R;

import unnamed.HalfCircleBarAnimationListener;

public class HalfCircleBar extends View {
    private Paint backgroundPaint;   // 弧形的画笔
    private Paint linePaint;     // 分割线的画笔
    private Paint progressPaint;        // 进度画笔

    private float progress = 0.0f;
    /**
     * Progress equal to this value turns the fill and the pointer a full 180°.
     */
    private float maxValue = 150f;
    private float centerX;
    private float centerY;
    private RectF arcRect;
    private Rect clipRect;
    private Bitmap pointerBitmap;
    private Bitmap scaledPointer;

    public HalfCircleBar(Context context) {
        this(context, null);
    }

    public HalfCircleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#FFCCCCCC"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.BLUE);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        centerX = width / 2;
        // The center sits 50px above the bottom, and the radius is half the width minus 20. For a
        // 400x300 view this gives a center of (200, 250) and an arc box from 20 to 380 across.
        centerY = height - 50;

        arcRect = new RectF(
                centerX - (getMeasuredWidth() / 2 - 20),
                centerY - (getMeasuredWidth() / 2 - 20),
                centerX + (getMeasuredWidth() / 2 - 20),
                centerY + (getMeasuredWidth() / 2 - 20));
        clipRect = new Rect(0, height - 50, getMeasuredWidth(), getMeasuredHeight());

        // The pointer is decoded again and rescaled on every measure pass.
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zhen1);
        scaledPointer = scalePointer(pointerBitmap);
    }

    private Bitmap scalePointer(Bitmap origi) {
        Matrix matrix = new Matrix();
        // Scales the pointer evenly so its width equals the radius; a radius of 180 with a
        // 60px-wide bitmap gives a factor of 3.
        float scalY = (arcRect.bottom - arcRect.top) / 2 / origi.getWidth();
        matrix.postScale(scalY, scalY);
        return Bitmap.createBitmap(origi, 0, 0, origi.getWidth(), origi.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, progress 75 of 150 turns 90°, so the blue fill covers the left quarter of
        // the arc.
        float rotate = progress / maxValue * 180;

        canvas.drawArc(arcRect, 180, 180, true, backgroundPaint);  // 画初始弧
        canvas.save();
        canvas.rotate(rotate, centerX, centerY);
        // At 0° this half-disc lies entirely below the center line, under the white strip, and at
        // 180° it covers the whole grey arc.
        canvas.drawArc(arcRect, 0, 180, true, progressPaint);
        canvas.restore();
        canvas.drawRect(clipRect, linePaint);
        canvas.save();
        canvas.rotate(rotate, centerX, centerY);
        // Drawn at x=20, the arc's left end, centered on the center line, so it turns about the
        // center together with the fill.
        canvas.drawBitmap(scaledPointer, 20, (int) centerY - scaledPointer.getHeight() / 2, backgroundPaint);
        canvas.restore();
    }

    public void setMax(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Only stores the value; the caller has to trigger a redraw.
     */
    public static void updateProgress(HalfCircleBar bar, float progress) {
        bar.progress = progress;
    }

    public void setProgress(float progress) {
        animateProgress(progress);
    }

    private void animateProgress(float progress) {
        // Animates from whatever progress is shown now, so a new target starts from the current
        // point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new HalfCircleBarAnimationListener(this));
        valueAnimator.start();
    }
}
