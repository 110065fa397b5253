/*
 * Draws a circular progress ring: a light grey full circle, a foreground arc that starts at twelve
 * o'clock and sweeps clockwise by currentAngle degrees, and a title near the centre. Colours,
 * stroke width, text size and title come from styled attributes when inflated and can be changed
 * through the setters. setSweepAngle fixes the target angle and the per-frame angle step, then
 * addAnimation resets the arc and starts a thread on animRunnable. That runnable and
 * progressHandler are built with this view and reach its private animation state through the
 * static accessors.
 */
package com.caldenex.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;

import unnamed.MyProgressBarHandler;
import unnamed.MyProgressBarAnimRunnable;

/**
 * Description: View的子类，能够被显示在布局中的对象，是图形用户界面中能够交互的基本对象
 */

public class MyProgressBar extends View {

    private float strokeWidth;
    /**
     * Field initialisers run after the View constructor, so getContext() is already available
     * here.
     */
    private float defaultStrokeWidth = DensityUtil.dip2px(getContext(), 5);
    private int defaultColor = Color.BLACK;
    private int bgColor = 0xffeeeeee;
    private int fgColor;
    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private int textColor;
    private float textSize;
    private String title;
    private int measuredWidth;
    private int measuredHeight;
    private float titleWidth;
    private float titleHeight;
    private RectF arcRect;
    private float currentAngle = 0;
    private float sweepAngle;
    private float angleStep;
    private float frameStep = 5;
    private float totalDuration = 300;
    private Thread animThread;

    public Handler progressHandler = new MyProgressBarHandler(this);//接受传递过来的消息
    Runnable animRunnable = new MyProgressBarAnimRunnable(this);

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);//初始化属性
        initPaints();
    }

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化数据
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position 0 to 4 of the MyProgressBar styleable, so that
        // declaration's order must match these indices; a missing title stays null.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MyProgressBar, 0, 0);
        // 依次为：描边宽度、前景色、文字颜色、文字大小、标题
        strokeWidth = typedArray.getDimension(0,
                defaultStrokeWidth);
        fgColor = typedArray.getColor(1,
                defaultColor);
        textColor = typedArray.getColor(2, defaultColor);
        textSize = typedArray.getDimension(3, defaultStrokeWidth);
        title = typedArray.getString(4);
        typedArray.recycle();
    }

    /**
     * 初始化画笔颜色等属性
     */
    private void initPaints() {
        bgPaint = new Paint();//创建画笔
        bgPaint.setAntiAlias(true);//设置为抗锯齿，或者使用Paint.ANTI_ALIAS_FLAG
        bgPaint.setColor(bgColor);//设置画笔颜色
        bgPaint.setStyle(Paint.Style.STROKE);//设置画笔类型
        bgPaint.setStrokeWidth(strokeWidth);//设置画笔宽度，即可看见的线的宽度

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(fgColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * 这一个函数负责计算Measure之后的长和宽，也就是最后图像显示的样子。
     *
     * @param widthMeasureSpec  宽度要求，待合并的大小和模式
     * @param heightMeasureSpec 高度要求，待合并的大小和模式
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * draw负责真正的绘图部分，而画布和Canvas以及画笔Paint毫无疑问是Android中的绘图三大元素。
     *
     * @param canvas 空间布局容器
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic: a 400 by 300 view gives 300 / 2 - 50 = 100 px, leaving a 50 px
        // margin around the ring.
        float radius = Math.min(measuredWidth, measuredHeight) / 2 - 50;
        canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius, bgPaint);
        if (title == null) {
            title = "";
        }
        // titleWidth and titleHeight are set only by setTitle, so a title from XML alone starts at
        // the centre. titleHeight is negative because FontMetrics.top lies above the baseline, so
        // subtracting half of it moves the baseline down: top -40 and bottom 10 give -45, which
        // puts the baseline 12.5 px below centre.
        canvas.drawText(title, measuredWidth / 2 - titleWidth / 2,
                measuredHeight / 2 - titleHeight / 2 - 10,
                textPaint);
        arcRect = new RectF();
        float left = measuredWidth / 2 - radius;
        float right = measuredWidth / 2 + radius;
        float top = measuredHeight / 2 - radius;
        float bottom = measuredHeight / 2 + radius;
        arcRect.set(left, top, right, bottom);
        // In Canvas angles 270 is twelve o'clock and a positive sweep runs clockwise; sharing the
        // circle's bounds makes the arc overlay the grey track exactly.
        canvas.drawArc(arcRect, 270, currentAngle, false, progressPaint);
    }

    public static float getCurrentAngle(MyProgressBar myProgressBar) {
        return myProgressBar.currentAngle;
    }

    public static float setCurrentAngle(MyProgressBar myProgressBar, float currentAngle) {
        return myProgressBar.currentAngle = currentAngle;
    }

    public static float getSweepAngle(MyProgressBar myProgressBar) {
        return myProgressBar.sweepAngle;
    }

    public static float getAngleStep(MyProgressBar myProgressBar) {
        return myProgressBar.angleStep;
    }

    public static float getFrameStep(MyProgressBar myProgressBar) {
        return myProgressBar.frameStep;
    }

    /** The frames slow down towards the end of the sweep (5 ms at the start, 15 ms at the end). */
    public static void updateFrameStep(MyProgressBar myProgressBar) {
        // Example: 90 of a 180 degree sweep gives 5 + 10 * 0.5 = 10. With sweepAngle 0 the ratio
        // is Infinity or NaN; Math.min caps Infinity at 1 but passes NaN through.
        myProgressBar.frameStep = 5 + 10 * Math.min(1f, myProgressBar.currentAngle / myProgressBar.sweepAngle);
    }

    public static Thread getAnimThread(MyProgressBar myProgressBar) {
        return myProgressBar.animThread;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        // Uses frameStep as it stands at call time: the initial 5 with a total of 300 gives 60
        // frames, so a 180 degree sweep moves 3 degrees per frame. No redraw is requested.
        angleStep = sweepAngle / (totalDuration / frameStep);
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
        progressPaint.setColor(this.fgColor);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        Paint.FontMetrics tf = textPaint.getFontMetrics();
        titleWidth = textPaint.measureText(this.title);
        titleHeight = tf.top - tf.bottom + 5;
    }

    public void addAnimation() {
        // Each call empties the arc, then creates and starts a new thread, keeping only the latest
        // in animThread.
        currentAngle = 0;
        animThread = new Thread(animRunnable);
        animThread.start();
    }

}
