/*
 * Draws the adapter's items around currentItem, shifted by scrollingOffset pixels, and passes
 * touch events to a gesture detector whose listener is built with this view. Fling and settle
 * animations run through the Scroller and an animation handler built with this view. The static
 * methods give that listener and that handler the scroller, offsets and flags. justify starts a
 * settle and finishScrolling ends it. doScroll changes currentItem through setCurrentItem, so
 * every row step reaches the changing listeners in the order they were added.
 */
package com.caldenex.customView.TimerView.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.caldenex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimerWheelViewGestureListener;
import unnamed.TimerWheelViewScrollHandler;

/**
 * Vertical picker wheel: the current item sits in the middle between two lines. Dragging moves
 * the items, a fling keeps them turning, and on release the wheel settles on the nearest item.
 * A cyclic wheel wraps around its ends. Each change of the current item goes to the changing
 * listeners.
 */
public class WheelView extends View {

    private static final int SCROLL_DURATION = 300;

    public boolean isCyclic;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private int visibleItems = 5;
    private String label;
    private final int itemHeight;
    /**
     * Pixel shift of the drawn rows from rest, positive downward. After each doScroll it is under
     * one row, except past a non-cyclic end. setAdapter zeroes it, and justify measures the settle
     * from it.
     */
    private int scrollingOffset;
    private int lastScrollY;
    private boolean scrollingPerformed;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler animationHandler = new TimerWheelViewScrollHandler(this);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getResources().getColor(R.color.wheel_line));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Rows are twice the text size, which is 18 sp in pixels: scaledDensity 3 gives 54 px text
        // and 108 px rows.
        itemHeight = (int) (textSize * 2);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new TimerWheelViewGestureListener(this));
        // With long press off, a finger held still before dragging is not taken as a long press,
        // which would stop the drag from being reported as a scroll.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Only the offset resets; currentItem keeps its old value.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored on another. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // On a 12-item wheel, -1 wraps to 11 and 13 wraps to 1.
            index = wrap(index, count);
        }
        // Listeners run only on a real change and after currentItem is updated, so a listener that
        // reads getCurrentItem sees the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void finishScrolling() {
        scrollingPerformed = false;
        invalidate();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the dividend's sign, so -13 % 12 is -1, which the next step lifts to 11.
        index %= count;
        return index < 0 ? index + count : index;
    }

    public static Scroller getScroller(WheelView wheel) {
        return wheel.scroller;
    }

    public static int getLastScrollY(WheelView wheel) {
        return wheel.lastScrollY;
    }

    public static void setLastScrollY(WheelView wheel, int y) {
        wheel.lastScrollY = y;
    }

    public static Handler getAnimationHandler(WheelView wheel) {
        return wheel.animationHandler;
    }

    public static boolean isScrollingPerformed(WheelView wheel) {
        return wheel.scrollingPerformed;
    }

    public static void startScrolling(WheelView wheel) {
        wheel.scrollingPerformed = true;
    }

    public static int getCurrentPosition(WheelView wheel) {
        return wheel.currentItem;
    }

    public static int getItemHeight(WheelView wheel) {
        return wheel.itemHeight;
    }

    public static int getScrollingOffset(WheelView wheel) {
        return wheel.scrollingOffset;
    }

    public static ArrayWheelAdapter<?> getItemsAdapter(WheelView wheel) {
        return wheel.adapter;
    }

    public static void clearMessages(WheelView wheel) {
        // Both message kinds are removed so that at most one animation message is queued.
        wheel.animationHandler.removeMessages(0);
        wheel.animationHandler.removeMessages(1);
    }

    /** what 0 is a fling (justify when it ends), what 1 the settling (finish when it ends). */
    public static void setNextMessage(WheelView wheel, int what) {
        clearMessages(wheel);
        wheel.animationHandler.sendEmptyMessage(what);
    }

    /** Moves the items by delta pixels (down is positive), changing the current item per row. */
    public static void doScroll(WheelView wheel, int delta) {
        int count = wheel.adapter == null ? 0 : wheel.adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        wheel.scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows move the item. With 100 px
        // rows at item 5, delta 250 gives offset 250, rows 2 and pos 3, leaving an offset of 50.
        int rows = wheel.scrollingOffset / wheel.itemHeight;
        int pos = wheel.currentItem - rows;
        if (wheel.isCyclic) {
            pos = wrap(pos, count);
        } else if (pos < 0) {
            // At a non-cyclic end only the rows that remain are used: at item 1, rows 2 becomes 1
            // and the leftover offset is 150, more than a row, until justify settles it.
            rows = wheel.currentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = wheel.currentItem - count + 1;
            pos = count - 1;
        }
        // The offset is saved before setCurrentItem because a listener that calls setAdapter on
        // this wheel would zero it.
        int offset = wheel.scrollingOffset;
        wheel.setCurrentItem(pos);
        wheel.scrollingOffset = offset - rows * wheel.itemHeight;
        wheel.invalidate();
    }

    /** Settles on the nearest item: past half a row it moves on, otherwise it springs back. */
    public static void justify(WheelView wheel) {
        int count = wheel.adapter == null ? 0 : wheel.adapter.getItemsCount();
        int offset = wheel.scrollingOffset;
        wheel.lastScrollY = 0;
        // On a non-cyclic wheel a move is allowed only if an item exists in the offset's
        // direction: a positive offset needs an earlier item, a negative one a later item.
        boolean canMove = wheel.isCyclic || (offset > 0 ? wheel.currentItem > 0 : wheel.currentItem < count - 1);
        int distance = -offset;
        // With 100 px rows, offset 60 moves on with distance 40 and offset -60 with -40, while
        // offset 30 springs back with distance -30.
        if (canMove && Math.abs(offset) > wheel.itemHeight / 2) {
            distance = offset > 0 ? wheel.itemHeight - offset : -wheel.itemHeight - offset;
        }
        if (distance != 0) {
            wheel.scroller.startScroll(0, 0, 0, -distance, SCROLL_DURATION);
            setNextMessage(wheel, 1);
        } else {
            wheel.finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // The detector sees every event. A release it does not consume settles at once; a consumed
        // release is left to its listener, and a fling, for example, settles when it ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits five digits, or four plus the label, with one row height spare. The
        // height is visibleItems rows, e.g. 5 × 108 = 540 px, and resolveSize lets the parent's
        // spec cap or override both.
        int width = (int) textPaint.measureText(label == null ? "00000" : "0000" + label) + itemHeight;
        int height = itemHeight * visibleItems;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        // Half of ascent plus descent shifts the baseline so the text is centred on the row's y.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        // One row beyond each visible half is drawn so that rows entering during a scroll already
        // show: 5 visible items give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(getResources().getColor(i == 0 ? R.color.wheel_text : R.color.wheel_text_dim));
            float y = centerY + i * itemHeight + scrollingOffset + baseline;
            String text = adapter.getItem(index);
            if (i == 0 && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
