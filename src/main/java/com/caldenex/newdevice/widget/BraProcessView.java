/*
 * Draws a circular progress gauge: a grey circle inside the ring, 36 dots on the ring, a knob at
 * its bottom labelled with the target, and a coloured arc whose sweep is current over total steps.
 * onMeasure sizes the ring and builds the arc's sweep gradient from the measured size, and
 * setCurrentStep stores the sweep and target that onDraw reads.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.customView.TimerView.lib.DensityUtil;

public class BraProcessView extends LinearLayout {
    Context context;
    Paint arcPaint;
    Paint ringPaint;
    Paint knobPaint;
    Paint dotPaint;
    Paint titlePaint;
    Paint valuePaint;
    Paint outlinePaint;
    int viewWidth;
    int viewHeight;
    float centerY;
    float centerX;
    private float ringRadius;
    private float outerRadius;
    private float knobRadius;
    private RectF arcBounds;
    private int progressStep;
    private int targetSteps = 10000;
    float sweepAngleValue = 0;

    public BraProcessView(Context context) {
        super(context);
        init(context);
    }

    public BraProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BraProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundColor(0xFFFFFF);
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5);
        ringPaint.setColor(0xFFEDEA7C);
        knobPaint = new Paint();
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setStrokeWidth(5);
        knobPaint.setColor(0xFFFFFFFF);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(5);
        dotPaint.setColor(0XFFDEDFE0);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setColor(0XFFDEDFE0);

        arcPaint = new Paint();
        arcPaint.setStrokeWidth(DensityUtil.dip2px(context, 15));
        arcPaint.setStyle(Paint.Style.STROKE);

        titlePaint = new Paint();
        titlePaint.setTextSize(com.caldenex.customView.util.DensityUtil.sp2px(context, 12));
        titlePaint.setColor(0XFF9E9595);

        valuePaint = new Paint();
        valuePaint.setTextSize(com.caldenex.customView.util.DensityUtil.sp2px(context, 14));
        valuePaint.setColor(0XFF9E9595);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        knobRadius = DensityUtil.dip2px(context, 35);
        // The ring fits the shorter side less the knob radius, so the knob at the bottom stays
        // inside; 600 x 800 px with a 105 px knob gives ringRadius 300 - 105 = 195.
        if (viewWidth > viewHeight) {
            ringRadius = viewHeight / 2;
        } else {
            ringRadius = viewWidth / 2;
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        ringRadius -= knobRadius;
        outerRadius = ringRadius - (DensityUtil.dip2px(context, 15));
        arcBounds = new RectF(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Ten colours spread evenly with null positions put stops 40 degrees apart: yellow at 0,
        // teal at 40, blue at 80 and red from 120 round to 360.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{0xFFEDEA7C, 0xFF3AC2B2, 0xFF5775F9,
                0xFFFB546F, 0xFFFB546F, 0xFFFB546F, 0xFFFB546F, 0xFFFB546F, 0xFFFB546F, 0xFFFB546F
        }, null);
        arcPaint.setShader(sweepGradient);
        Log.e("onme", centerX + " " + centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawCircle(centerX, centerY, outerRadius, outlinePaint);
        canvas.save();
        // Rotating before each draw places the dots at 10, 20, ... 360 degrees about the centre;
        // save and restore undo the 36 turns.
        for (int i = 0; i < 36; i++) {
            float x = centerX;
            float y = centerY - ringRadius;
            canvas.rotate(10, centerX, centerY);
            canvas.drawCircle(x, y, 4, dotPaint);
        }
        canvas.restore();
        canvas.drawCircle(centerX, centerY + ringRadius, knobRadius, knobPaint);
        canvas.drawCircle(centerX, centerY + ringRadius, knobRadius, ringPaint);
        float value1Height = titlePaint.getFontMetrics().bottom - titlePaint.getFontMetrics().top;
        float value2Height = valuePaint.getFontMetrics().bottom - valuePaint.getFontMetrics().top;
        // Here x holds the knob centre's vertical position and y its horizontal one; the title
        // sits one title line above that point and the value half a value line below it.
        float x = centerY + ringRadius;
        float y = centerX;
        float textwidth = titlePaint.measureText("目标");
        // The label shows targetSteps, which holds the total last passed to setCurrentStep.
        String desc = "" + targetSteps;
        float textwidth2 = valuePaint.measureText(desc);
        canvas.drawText("目标", y - textwidth / 2, x - value1Height, titlePaint);
        canvas.drawText(desc, y - textwidth2 / 2, x + value2Height / 2, valuePaint);

        canvas.save();
        // The canvas turn also turns the gradient, so the arc and its colours start 110 degrees
        // clockwise from three o'clock, just past the knob at the bottom.
        canvas.rotate(110, centerX, centerY);
        canvas.drawArc(arcBounds, 0, sweepAngleValue, false, arcPaint);
        canvas.restore();
    }

    public void setCurrentStep(long current, int total) {
        float to = total * 1.0f;
        float cur = current * 1.0f;
        // Sweep is current/total of a full turn: 2500 of 10000 gives 90 degrees; a total of 0
        // gives an infinite or NaN sweep, and sweeps of 360 or more draw the whole circle.
        float process = cur / to * 360f;
        sweepAngleValue = process;
        targetSteps = total;

        LogUtils.e("process " + process);
        LogUtils.e("step " + current);
        invalidate();

    }
}
