/*
 * A fixed-height footer view that paints a coloured dot and a loading label on its own canvas,
 * with no child views. ZrcListView adds it as a list footer and switches its visibility.
 */
package com.caldenex.common.zrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The load-more row ZrcListView shows below its rows while more can be loaded. */
public class SimpleFooter extends View {

    private static final String TEXT = "正在加载...";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleFooter(Context context) {
        super(context);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff888888);
        circlePaint.setColor(0xff1fb5ad);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width is offered and always 44dp of height, e.g. 132 px at density 3,
        // ignoring the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (44 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = textPaint.measureText(TEXT);
        float radius = 5 * getResources().getDisplayMetrics().density;
        // Only the text is centred. The dot's centre sits three radii left of where the text
        // starts, so the dot hangs out to the left of the centred label.
        float left = (getWidth() - textWidth) / 2;
        float centerY = getHeight() / 2f;
        canvas.drawCircle(left - 3 * radius, centerY, radius, circlePaint);
        // Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // glyphs on centerY rather than the baseline.
        canvas.drawText(TEXT, left, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
