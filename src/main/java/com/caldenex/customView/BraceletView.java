/*
 * Draws a 270-degree ring gauge of a step count against a goal, with a label, the value and the
 * goal text inside the ring. The layout follows BraceletBottomView but uses larger text, thicker
 * strokes and a fixed strokeOffset of 40 pixels. onMeasure sets the centre, radius, arcRect and
 * the gradient shader; setProgress sets the sweep and texts, then invalidates; onDraw does nothing
 * until arcRect exists.
 */
package com.caldenex.customView;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class BraceletView extends View {

    // view宽高
    int viewWidth, viewHeight;

    // 环形背景矩形
    RectF arcRect;

    // 环形半径
    int radius;

    int centerX, centerY;

    // 环形背景画笔
    Paint trackPaint;
    TextPaint labelPaint;
    TextPaint valuePaint;
    float labelHeight;
    float valueHeight;
    // 进度圆弧画笔
    Paint progressPaint;

    // 环形内文字大小和位置的偏移
    int strokeOffset = 40;

    // 渐变颜色
    private int[] gradientColors = {0xFF52CFC8, 0xFFA2D47A, 0xFFEFC957, 0xFFF16381,
            0xFF54CEC5};
    // 进度
    long progress;

    private Typeface typeface;


    // 目标值
    long goal;

    // 扫描角度
    float sweepAngle;

    String valueText = "-------";
    String goalText = "目标 : 10000";
    String labelText = "步数";

    public BraceletView(Context context) {
        super(context);
        initPaints(context);
    }

    public BraceletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public BraceletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(20);
        trackPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setTextSize(35);
        labelPaint.setColor(0xFF6F6969);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        labelHeight = fontMetrics.bottom - fontMetrics.top;


        AssetManager mgr = context.getAssets();
        // Typeface.createFromAsset throws if fonts/fzlt.ttf is absent from the app's assets.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fzlt.ttf");

        valuePaint = new TextPaint();
        valuePaint.setTextSize(75);
        valuePaint.setTypeface(typeface);
        valuePaint.setColor(Color.BLACK);
        Paint.FontMetrics valueFontMetrics = valuePaint.getFontMetrics();
        valueHeight = valueFontMetrics.bottom - valueFontMetrics.top;

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.YELLOW);
        progressPaint.setStrokeWidth(20);
        progressPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取View宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // 由控件最小边决定的控件半径
        radius = viewWidth > viewHeight ? viewHeight / 2 - strokeOffset * 2 : viewWidth / 2 - strokeOffset * 2;

        // 圆弧外切矩形
        arcRect = new RectF();
        arcRect.left = centerX - radius;
        arcRect.right = centerX + radius;
        arcRect.top = centerY - radius;
        arcRect.bottom = centerY + radius;

        // Red to yellow across the ring's diameter along x, rebuilt on each measure so it follows
        // the current size.
        LinearGradient mSweepGradient = new LinearGradient(centerX - radius, 0, centerX + radius, 0, 0xffff0000, 0xffffff00, Shader.TileMode.MIRROR);
        progressPaint.setShader(mSweepGradient);
    }

    /**
     * A progress of -1 shows dashes and counts as 0. Sweep is progress / goal of 270 degrees, 270
     * once the goal is met and 0 when the goal is 0, e.g. 7500 of 10000 gives 202.5 degrees.
     */
    public void setProgress(long progress, long goal) {

        this.progress = progress;
        this.goal = goal;
        if (progress == -1) {
            this.progress = 0;
            valueText = "-------";
        } else valueText = progress + "";

        goalText = "目标 : " + goal;
        if (this.goal == 0) {
            sweepAngle = 0;
        } else {
            if (this.progress >= this.goal) {
                sweepAngle = 270;
            } else {
                sweepAngle = (float) this.progress / (this.goal * 1f) * 270;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcRect != null) {
            //画歩数，标签
            float labelWidth = labelPaint.measureText(labelText);
            // The label baseline is 1.5 * strokeOffset (60 pixels) below the ring top, plus half
            // the label height.
            canvas.drawText(labelText, arcRect.centerX() - labelWidth / 2, centerY - radius + strokeOffset * 1.5f + labelHeight / 2, labelPaint);

            //画 - - 符号或者歩数
            float valueWidth = valuePaint.measureText(valueText);
            // The value's baseline is the centre line itself, so its text sits above the centre.
            canvas.drawText(valueText, arcRect.centerX() - valueWidth / 2, centerY, valuePaint);

            //画目标歩数
            float goalWidth= labelPaint.measureText(goalText);
            // The goal text baseline is half the radius below the centre, plus half the label
            // height and strokeOffset.
            canvas.drawText(goalText, centerX - goalWidth/2,centerY + radius/2 +labelHeight/2 + strokeOffset, labelPaint);


            // 旋转画布
            canvas.save();
            canvas.rotate(135, centerX, centerY);

            canvas.drawArc(arcRect, 0, 270, false, trackPaint);
            canvas.drawArc(arcRect, 0, sweepAngle, false, progressPaint);

            canvas.restore();
        }

    }


}
