/*
 * A drawing helper, not a View. ZrcListView calls draw with the current width and height of the
 * open strip and the text for its state. The setters only change paint colours and do not redraw.
 */
package com.caldenex.common.zrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The pull-to-refresh strip ZrcListView draws above its rows: a dot and the state text. */
public class SimpleHeader {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public SimpleHeader(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff666666);
        circlePaint.setColor(0xff1fb5ad);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    void draw(Canvas canvas, int width, int height, String text) {
        float textWidth = textPaint.measureText(text);
        float radius = 5 * density;
        float left = (width - textWidth) / 2;
        // The dot and text are anchored 25dp above the strip's bottom edge, so they ride down with
        // the rows as the pull grows. For example, a 100 px strip at density 2 puts centerY at 50.
        float centerY = height - 25 * density;
        canvas.drawCircle(left - 3 * radius, centerY, radius, circlePaint);
        canvas.drawText(text, left, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
