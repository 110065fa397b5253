/*
 * Draws a horizontal ruler and lets the user drag it to choose a value. Touch events turn the
 * finger's travel into a change of mark, and setCurrentScale clamps that mark, redraws and reports
 * the formatted value. onDraw paints only the marks that fit on either side of the fixed centre
 * line. The setters for line lengths, unit, range and startNumber only store the value and do not
 * redraw, so a change to them shows at the next redraw, such as the one setCurrentScale or setCurX
 * causes.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler picked by dragging. It has maxLength + 1 marks; the mark under the centre line
 * is the scale, and its value is scale / unit (one decimal when isFloat, else whole). Labels read
 * (startNumber + scale) / unit, so startNumber only shifts what the marks show. Each change of
 * the scale goes to the listener as text.
 */
public class RuleView extends View {

    public interface OnRuleChangeListener {
        void onRuleChanged(String value);
    }

    /**
     * Line lengths and the gap from a long line to its label, used directly as pixels, not dp.
     */
    private int longLine = 30, midLine = 24, shortLine = 16, textDistance = 40;
    /**
     * Marks per whole value: with 10, mark 653 is the value 65.3.
     */
    private int unit = 10;
    private int maxLength = 2000;
    private boolean isFloat = true;
    private int startNumber;
    private int scale;
    private float downX;
    private int downScale;
    /**
     * Distance between neighbouring marks, 8 dp in pixels.
     */
    private final float spacing;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRuleChangeListener listener;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 8 * density;
        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLongLine(int longLine) {
        this.longLine = longLine;
    }

    public void setMidLine(int midLine) {
        this.midLine = midLine;
    }

    public void setShortLine(int shortLine) {
        this.shortLine = shortLine;
    }

    public void setTextDistance(int textDistance) {
        this.textDistance = textDistance;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public void setStartNumber(int startNumber) {
        this.startNumber = startNumber;
    }

    public void setListener(OnRuleChangeListener listener) {
        this.listener = listener;
    }

    /** Moves to the mark of this value. */
    public void setCurX(float value) {
        // Example with unit 10: 65.3 becomes Math.round(653.0) = 653; rounding absorbs float error
        // such as 652.9999.
        setCurrentScale(Math.round(value * unit));
    }

    /** Moves to this mark (kept within 0..maxLength) and reports its value. */
    public void setCurrentScale(int newScale) {
        // Clamping makes a drag past either end stop at mark 0 or maxLength; the listener is told
        // even when the clamped mark equals the old one.
        scale = Math.max(0, Math.min(maxLength, newScale));
        invalidate();
        if (listener != null) {
            listener.onRuleChanged(format(scale));
        }
    }

    private String format(int mark) {
        // Locale.US keeps a dot as the decimal separator. The whole-number branch uses integer
        // division, so with unit 10 mark 657 reads 65, cut off rather than rounded.
        return isFloat ? String.format(java.util.Locale.US, "%.1f", mark / (float) unit) : String.valueOf(mark / unit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point and mark are kept so each move is measured from the press, not
                // from the last move, and rounding does not add up over many events.
                downX = event.getX();
                downScale = scale;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left (x falling) raises the mark. Example with spacing 16 px: a drag 40
                // px to the left gives Math.round(2.5) = 3 marks more.
                int target = downScale + Math.round((downX - event.getX()) / spacing);
                // Skipping an unchanged target keeps move events that stay on the same mark from
                // reaching the listener.
                if (target != scale) {
                    setCurrentScale(target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // Only marks across the width plus one spare on each side are drawn: width 320 and spacing
        // 16 give 160 / 16 = 10 marks each way, so marks scale - 11 to scale + 11, clipped to
        // 0..maxLength.
        int first = Math.max(0, scale - (int) (center / spacing) - 1);
        int last = Math.min(maxLength, scale + (int) (center / spacing) + 1);
        for (int i = first; i <= last; i++) {
            float x = center + (i - scale) * spacing;
            // Length is chosen by the shown number startNumber + i: multiples of 10 are long,
            // other multiples of 5 medium, the rest short.
            int len = (startNumber + i) % 10 == 0 ? longLine : (startNumber + i) % 5 == 0 ? midLine : shortLine;
            canvas.drawLine(x, 0, x, len, linePaint);
            if ((startNumber + i) % 10 == 0) {
                // The label uses integer division by unit, so with unit 10 the long mark at 650
                // reads 65.
                canvas.drawText(String.valueOf((startNumber + i) / unit), x, longLine + textDistance, textPaint);
            }
        }
        // The centre pointer is drawn with textPaint, reaching 1.5 times the long line's length.
        canvas.drawLine(center, 0, center, longLine * 1.5f, textPaint);
    }
}
