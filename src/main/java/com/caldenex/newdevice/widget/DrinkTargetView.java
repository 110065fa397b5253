/*
 * Draws eight equal slots across the view's width, one cup per slot. drinkCount stores the number
 * to fill and asks for a redraw, and onDraw fills cups 0 to count-1 and outlines the rest.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of eight cups, the day's target; the cups already drunk are drawn filled. */
public class DrinkTargetView extends View {

    private static final int CUPS = 8;
    private int count;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrinkTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp outline, scaled by the screen density.
        emptyPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        emptyPaint.setColor(0xaaffffff);
        fullPaint.setColor(0xff77dfde);
    }

    public void drinkCount(Integer cups) {
        // Null counts as 0; any count of 8 or more fills every cup, and zero or less fills none.
        count = cups == null ? 0 : cups;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cup gets one eighth of the width, inset by a fifth of that on each side. At 800 px
        // wide, w = 100 and pad = 20, so cup 0 spans x 20 to 80 and cup 1 spans x 120 to 180.
        float w = getWidth() / (float) CUPS;
        float pad = w / 5;
        for (int i = 0; i < CUPS; i++) {
            float l = i * w + pad;
            canvas.drawRect(l, pad, l + w - 2 * pad, getHeight() - pad, i < count ? fullPaint : emptyPaint);
        }
    }
}
