/*
 * Draws a weight gauge on the upper half of a disc. The gauge has a colored arc that sweeps
 * clockwise from the left edge, a rotated pointer bitmap, the value with a "kg" suffix, a title,
 * and a rounded status label whose color depends on the status text. setProgress stores the value,
 * title and status, then starts a 500 ms animator. The animator moves currentProgress toward the
 * new value and invalidates on each frame, so onDraw redraws the arc and pointer at each step. The
 * displayed number comes from progress, and the arc and pointer come from currentProgress.
 */
package com.caldenex.customView;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.caldenex.R;

public class CircleView extends View {
    /**
     * Divides currentProgress to give the fraction of sweepAngle drawn, so 50 gives 0.5 and a 60
     * degree arc.
     */
    private float maxProgress = 100f;
    private float sweepAngle = 120;
    private float currentProgress;
    private float centerX;
    private float centerY;
    private Paint blackPaint;
    private Paint grayPaint;
    private Paint whitePaint;
    private Paint labelPaint;
    private Paint arcPaint;
    private Paint measurePaint;
    private Paint titlePaint;
    private Paint statusPaint;
    private Paint subtitlePaint;
    private Paint linePaint;
    private Paint jkPaint;
    private int arcColor;
    private float arcStrokeWidth;
    /**
     * 圆盘外圈的半径
     */
    private float bitmapWidth;
    /**
     * Approximation of pi used by drawIndicator to turn degrees into radians.
     */
    private double pi = 3.14159260;
    private Bitmap dialBitmap;
    private Context context;
    private float innerRadius;
    private float arcRadius;
    private float valueTextHeight;
    private float jkTextHeight;
    private float arcTextHeight;
    private float subtitleTextHeight;
    private float labelTextWidth;
    private float jkContentWidth;
    private float valueTextWidth;
    private float progress;
    private String title = "";
    private String status = "";
    private float lineHeight;
    private float extraOffset;
    private Typeface typeface;
    /**
     * Label colors are stored as signed ARGB ints, and onDraw picks one of them from the status
     * text.
     */
    public static final int colorLow = -7697230;
    public static final int colorHeight = -29576;
    public static final int colorNormal = -7547211;
    private float labelHeight;

    /**
     * Writes currentProgress and returns the written value; the animator's update listener calls
     * it on every frame.
     */
    public static float setCurrentProgress(CircleView v, float t) {
        return v.currentProgress = t;
    }

    /**
     * This is the only constructor, so the view is built with an AttributeSet, as when it is
     * inflated from layout XML.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the styleable attribute at index 1 as the arc color, falling back to -1 (opaque
        // white) when it is unset.
        arcColor = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0).getColor(1, -1);
        dialBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhen1);
        // The dial bitmap's pixel width serves as the outer disc radius, and a third of it is the
        // inner radius; a width of 300 gives innerRadius 100.
        bitmapWidth = dialBitmap.getWidth();
        innerRadius = bitmapWidth / 3f;
    }

    private void initPaints() {
        typeface = Typeface.createFromAsset(context.getAssets(), "hwxh.ttf");
        //内部圆弧
        arcStrokeWidth = bitmapWidth - innerRadius;
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(context.getResources().getColor(R.color.healthConditionColor));
        titlePaint.setTextSize(dip2px(context, 25f));
        titlePaint.setTypeface(typeface);

        statusPaint = new Paint();
        statusPaint.setAntiAlias(true);
        statusPaint.setStyle(Paint.Style.FILL);
        statusPaint.setColor(context.getResources().getColor(R.color.whit22e));
        statusPaint.setTextSize(dip2px(context, 18f));
        statusPaint.setTypeface(typeface);

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setColor(context.getResources().getColor(R.color.wjk_detail_font2));
        subtitlePaint.setTextSize(30f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(context.getResources().getColor(R.color.wjk_yp_line_left));
        linePaint.setStrokeWidth(5);

        jkPaint = new Paint();
        jkPaint.setAntiAlias(true);
        jkPaint.setStyle(Paint.Style.FILL);
        jkPaint.setColor(context.getResources().getColor(R.color.wjk_detail_font2));
        jkPaint.setTextSize(60f);
        //设置大数字的格式和颜色
        measurePaint = new Paint();
        measurePaint.setAntiAlias(true);
        measurePaint.setStyle(Paint.Style.FILL);
        measurePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        measurePaint.setColor(context.getResources().getColor(R.color.measure_value_color));
        measurePaint.setTextSize(dip2px(context, 50f));

        FontMetrics fontMetrics = titlePaint.getFontMetrics();
        // This 25dp lineHeight is only a starting value, because onDraw recomputes it twice from
        // the paint sizes it sets there.
        lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 10;

        FontMetrics fontMetrics3 = subtitlePaint.getFontMetrics();
        subtitleTextHeight = (int) Math.ceil(fontMetrics3.descent - fontMetrics3.ascent);

        // arcPaint has no text size set, so these metrics come from the default text size;
        // setJkContent uses them.
        FontMetrics fontMetrics2 = arcPaint.getFontMetrics();
        arcTextHeight = (int) Math.ceil(fontMetrics2.descent - fontMetrics2.ascent);

        FontMetrics fontMetrics6 = measurePaint.getFontMetrics();
        // Uses bottom minus top without rounding, unlike the other heights, so it covers the
        // tallest glyph extents of the 50dp bold font.
        valueTextHeight = fontMetrics6.bottom - fontMetrics6.top;

        FontMetrics fontMetrics4 = jkPaint.getFontMetrics();
        jkTextHeight = (int) Math.ceil(fontMetrics4.descent - fontMetrics4.ascent);

        blackPaint = new Paint();
        blackPaint.setColor(0xFF000000);
        blackPaint.setAntiAlias(true);
        grayPaint = new Paint();
        grayPaint.setColor(0xfff1f1f1);
        grayPaint.setStyle(Paint.Style.FILL);
        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        whitePaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setColor(0xffb1bdcb);
        labelPaint.setStyle(Paint.Style.FILL);

        labelHeight = dip2px(context, 30f);

    }

    @Override
    /**
     * 控制整个圆盘的所有要画的东西
     */
    protected void onDraw(Canvas canvas) {
        // getMeasuredWidth returns an int, so the halving truncates: a width of 301 gives a
        // centerX of 150.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        canvas.drawCircle(centerX, centerY, bitmapWidth, grayPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, whitePaint);
        // Paints the lower half white over both circles, leaving only the upper semicircle of the
        // dial visible.
        canvas.drawRect(0, centerY, getMeasuredWidth(), getMeasuredHeight(), whitePaint);


        // Places the stroke's centerline mid-ring so that the full stroke fills the ring: 200/2 +
        // 100 = 200 for a width of 300.
        arcRadius = arcStrokeWidth / 2f + innerRadius;

        RectF rect = new RectF();
        rect.left = centerX - arcRadius;
        rect.top = centerY - arcRadius;
        rect.right = centerX - arcRadius + arcRadius * 2;
        rect.bottom = centerY - arcRadius + arcRadius * 2;

        float percent = currentProgress / maxProgress;
        canvas.drawArc(rect, 180f, sweepAngle * percent, false, arcPaint);

        // Angle 0 is the left horizontal. The pointer is nudged one degree inward from the arc
        // end: 50% gives 60, which becomes 59, and 0% gives 1.
        float angle = currentProgress / maxProgress * sweepAngle;
        if (angle < 20) {
            angle += 1;
        } else {
            angle -= 1;
        }

        drawIndicator(canvas, centerX, centerY, angle);

        // titlePaint is reset to 25dp bold for "kg" and later switched to 17dp with the asset font
        // for the title; the paint keeps the last settings after the draw.
        titlePaint.setTextSize(dip2px(context, 25f));
        titlePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        FontMetrics fontMetrics = titlePaint.getFontMetrics();
        lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 10;
        // Keeps the 25dp line height before lineHeight is recomputed for the 17dp title.
        float dis = lineHeight;
        labelTextWidth = titlePaint.measureText(status, 0, status.length());

        // Formats the target progress rather than the animated value, so the number jumps at once
        // while the arc animates; 65f shows as "65.0".
        String value = progress + "";
        // Measures number plus suffix so the pair is centered as one string.
        valueTextWidth = measurePaint.measureText(value, 0, value.length()) + titlePaint.measureText("kg", 0, 2);

        canvas.drawText(value, centerX - valueTextWidth / 2, centerY + valueTextHeight / 2 + dip2px(context, 15f), measurePaint);

        // "kg" starts where the number's measured width ends and shares its baseline.
        canvas.drawText("kg", centerX - valueTextWidth / 2 + measurePaint.measureText(value, 0, value.length()), centerY + valueTextHeight / 2 + dip2px(context, 15f), titlePaint);

        titlePaint.setTextSize(dip2px(context, 17f));
        titlePaint.setTypeface(typeface);
        FontMetrics fontMetrics5 = titlePaint.getFontMetrics();
        lineHeight = (int) Math.ceil(fontMetrics5.descent - fontMetrics5.ascent) + 10;
        float titleTextWidth = titlePaint.measureText(title, 0, title.length());

        // The title baseline sits below the value baseline by the 25dp line height plus half the
        // 17dp line height.
        canvas.drawText(title, centerX - titleTextWidth / 2, dis + (centerY + lineHeight / 2 + valueTextHeight / 2 + dip2px(context, 15f)), titlePaint);



        labelPaint.setStrokeWidth(5);

        //根据状态设定矩形框的颜色,并且居中显示标签
        if (status != null && !"".equals(status)) {
            // A non-empty status that matches none of the three texts keeps whatever color
            // labelPaint last held.
            if ("正常".equals(status)) {
                labelPaint.setColor(colorNormal);
            } else if ("偏胖".equals(status)) {
                labelPaint.setColor(colorHeight);

            } else if ("偏瘦".equals(status)) {
                labelPaint.setColor(colorLow);

            }
            RectF rectF = new RectF();
            // The label spans a quarter of the view width around the center: for width 400, from
            // 150 to 250.
            rectF.left = centerX - centerX / 4;
            rectF.right = centerX + centerX / 4;
            rectF.top = centerY + valueTextHeight;
            rectF.bottom = rectF.top + labelHeight;
            canvas.drawRoundRect(rectF, labelHeight / 4, labelHeight / 4,
                    labelPaint);

            // Offsets the status by half the width of a fixed two-character string, not its own
            // width, so centering holds for statuses as wide as that string.
            float textWidth = statusPaint.measureText("健康");
            canvas.drawText(status, centerX - textWidth / 2, rectF.top
                    + labelHeight / 2 + lineHeight / 4, statusPaint);

        }

        // Exact float comparison, so this line is drawn only when the animator ends exactly on
        // 100, as after setProgress(100).
        if (currentProgress == 100) {
            setJkContent(canvas);
        }

    }

    /**
     * Builds the text from a string resource plus "x" and "kg", centers it horizontally, and
     * stacks its baseline below center by the sum of several text heights.
     */
    public void setJkContent(Canvas canvas) {
        String jk = context.getString(R.string.tv_wjk_yp_zk) + "x" + "kg";
        jkContentWidth = jkPaint.measureText(jk, 0, jk.length());
        canvas.drawText(jk, centerX - jkContentWidth / 2, centerY + lineHeight
                + arcTextHeight + valueTextHeight + jkTextHeight, jkPaint);
    }






    /**
     * title and status are measured in onDraw through length(), so both must be non-null.
     */
    public void setProgress(float progress, String title, String status) {
        this.progress = progress;
        animateProgress(progress);
        this.status = status;
        this.title = title;
        postInvalidate();
    }

    private void animateProgress(float progress) {
        // Starts from the current animated value, so a call made mid-animation continues from
        // where the arc already is.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(currentProgress, progress);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleView.setCurrentProgress(CircleView.this, (Float) animation.getAnimatedValue());
                CircleView.this.invalidate();
            }
        });
        progressAnimator.start();
    }

    private Bitmap rotateBitmap(float orientationDegree) {
        Matrix m = new Matrix();
        // Rotates about the bitmap's bottom-right corner, and each call allocates a new bitmap of
        // the rotated bounds.
        m.setRotate(orientationDegree, (float) dialBitmap.getWidth(), (float) dialBitmap.getHeight());
        return Bitmap.createBitmap(dialBitmap, 0, 0, dialBitmap.getWidth(), dialBitmap.getHeight(), m, true);
    }

    private void drawIndicator(Canvas canvas, float centerX, float centerY, float angle) {
        Paint paint = new Paint();
        Bitmap bitmap = rotateBitmap(angle);
        float x = 0;
        // The maximum angle is 119, so angles from 90 to 119 pin x to the center. Below 90, a
        // width of 300 and an angle of 59 put x near centerX - 154.5 and y near centerY - 257.
        if (angle >= 90) {
            x = centerX;
        } else {
            x = (float) (centerX - Math.cos(angle / 180f * pi) * bitmapWidth);
        }
        float y = (float) (centerY - Math.sin(angle / 180f * pi) * bitmapWidth);
        // x and y are the rotated bitmap's top-left corner, not its pivot.
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 25dp at density 2.75 gives
        // 68.75, then 69.25, then 69.
        return (int) (dpValue * scale + 0.5f);
    }
}
