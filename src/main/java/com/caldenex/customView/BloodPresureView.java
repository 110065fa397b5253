/*
 * A vertical LinearLayout inflated from view_blood_presure that also paints a dial beneath its
 * children. setHightAndLowNum stores both pressures, writes them as whole numbers and invalidates.
 * onDraw then draws a grey track and, over it, an orange arc for high and a green arc for low,
 * each as a share of 250. The other setters only forward to the inflated child views.
 */
package com.caldenex.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;

import java.text.DecimalFormat;

/**
 * 血压表盘：高压/低压、心率和评价显示在一段圆弧里，下面是连接/测量按钮。
 */
public class BloodPresureView extends LinearLayout {
    /**
     * The pressure at which an arc is full; larger readings are capped to it.
     */
    private static final float MAX_PRESSURE = 250f;
    private Activity activity;
    private LinearLayout llValue;
    private TextView tvValue;
    private TextView tvHeart;
    private TextView tvResult;
    private Button btn;
    private float high;
    private float low;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * The pattern rounds to a whole number, e.g. 120.6 shows as 121.
     */
    private final DecimalFormat format = new DecimalFormat("0");

    public BloodPresureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A LinearLayout normally skips onDraw; this turns it on so the arcs get painted.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.view_blood_presure, this);
        llValue = (LinearLayout) findViewById(R.id.ll_bp_value);
        tvValue = (TextView) findViewById(R.id.tv_bp_value);
        tvHeart = (TextView) findViewById(R.id.tv_bp_heart);
        tvResult = (TextView) findViewById(R.id.tv_bp_result);
        btn = (Button) findViewById(R.id.btn_bp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dip2px(context, 10));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBtnOnClickListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public void setLlOnClickListener(OnClickListener listener) {
        llValue.setOnClickListener(listener);
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    public void setBtnState(boolean enabled) {
        btn.setEnabled(enabled);
    }

    public void setBtnBg(int resId) {
        btn.setBackgroundResource(resId);
    }

    public void setNoheart() {
        tvHeart.setText("心率 --");
    }

    public void setHeart(float heart) {
        tvHeart.setText("心率 " + format.format(heart));
    }

    public void setHightAndLowNum(float high, float low) {
        this.high = high;
        this.low = low;
        tvValue.setText(format.format(high) + "/" + format.format(low));
        invalidate();
    }

    public void setTestResult(String result) {
        tvResult.setText(result);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // The dial must fit both the view's width and the value row's height, less one stroke each
        // side. Before layout the row height is 0, so nothing is drawn.
        float size = Math.min(getWidth(), llValue.getHeight()) - stroke * 2;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2;
        arcRect.set(left, stroke, left + size, stroke + size);
        paint.setColor(getResources().getColor(R.color.od_gray));
        // Starts at 135°, lower left, and sweeps 270° clockwise to lower right, leaving the bottom
        // open.
        canvas.drawArc(arcRect, 135, 270, false, paint);
        paint.setColor(getResources().getColor(R.color.od_orange));
        // Low is drawn after high so it stays on top. For example, 120/80 gives sweeps of 129.6°
        // and 86.4°.
        canvas.drawArc(arcRect, 135, 270 * Math.min(high, MAX_PRESSURE) / MAX_PRESSURE, false, paint);
        paint.setColor(getResources().getColor(R.color.od_green));
        canvas.drawArc(arcRect, 135, 270 * Math.min(low, MAX_PRESSURE) / MAX_PRESSURE, false, paint);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 28 px, not 27.
        return (int) (dpValue * scale + 0.5f);
    }
}
