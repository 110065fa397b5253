/*
 * Draws up to five rows of adapter text centred in the view and changes the current item by
 * vertical drags. Touch handling turns the drag distance into a row count relative to the item at
 * press time, and every change goes through setCurrentItem, which wraps or rejects the index,
 * notifies listeners and redraws. onDraw reads the same currentItem and cyclic flag, so a cyclic
 * wheel shows neighbours across its ends.
 */
package com.caldenex.newdevice.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldenex.newdevice.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the current item in the middle, two neighbours above and below. Dragging moves
 * one item per row height; a cyclic wheel wraps around its ends, another stops at them. Every
 * change of the current item goes to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Rows shown at once; the middle one, VISIBLE / 2 = 2, holds the current item.
     */
    private static final int VISIBLE = 5;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private float downY;
    private int downItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored on another. */
    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items there is nothing to choose, and this also keeps the modulo
        // below from dividing by zero.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo handles negatives: with 12 items, -1 becomes ((-1 % 12) + 12) % 12
            // = 11, and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes; setting the same item again does nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy so a listener can add another listener during the call without
            // a ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private float rowHeight() {
        // At least 1 so a view not yet laid out, with height 0, does not divide by zero in
        // onTouchEvent.
        return Math.max(1, getHeight() / (float) VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Steps are counted from the item at press time, so a long drag is one offset
                // rather than a sum of rounded moves.
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up (y falling) moves to later items. Example: height 500 gives rows of
                // 100, and dragging up 160 px gives Math.round(1.6) = 2 steps.
                int steps = Math.round((downY - event.getY()) / rowHeight());
                if (!cyclic && adapter != null) {
                    // Non-cyclic wheels clamp steps to keep the target in 0..count-1; otherwise
                    // setCurrentItem would ignore an overshoot and the wheel would stop short of
                    // the end item.
                    steps = Math.max(-downItem, Math.min(adapter.getItemsCount() - 1 - downItem, steps));
                }
                setCurrentItem(downItem + steps);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float row = rowHeight();
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Rows before the first or after the last item stay blank on a non-cyclic wheel.
                continue;
            }
            textPaint.setColor(i == 0 ? 0xff333333 : 0xffaaaaaa);
            // Row i + 2 from the top, at its middle, with the baseline moved down by half of
            // ascent plus descent so the text sits centred in the row.
            float y = (i + VISIBLE / 2) * row + row / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItemText(index)), getWidth() / 2f, y, textPaint);
        }
    }
}
