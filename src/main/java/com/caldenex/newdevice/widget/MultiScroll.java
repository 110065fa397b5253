/*
 * dispatchTouchEvent sees every touch before the children and the scrolling do. It records where a
 * finger went down and, on lift, reports a swipe to the Listener if one is set. The event is then
 * always passed to ScrollView, so normal scrolling still works. The scroll listener is called
 * separately from onScrollChanged.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view that also reports horizontal swipes: a finger lifted at least 100 px left or right
 * of where it went down, and further sideways than up or down, goes to the Listener as LEFT or
 * RIGHT. Scrolling goes to the OnScrollListener.
 */
public class MultiScroll extends ScrollView {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    private static final int SWIPE_DISTANCE = 100;

    public interface Listener {
        boolean onDown();

        boolean onUp(int direction);
    }

    public interface OnScrollListener {
        void onScrollChanged(MultiScroll multiScroll, int l, int t, int oldl, int oldt);
    }

    private Listener listener;
    private OnScrollListener scrollListener;
    /**
     * Where the last touch went down; read when the finger lifts.
     */
    private float downX;
    private float downY;

    public MultiScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Overloaded on the argument type: a Listener sets the swipe listener, an OnScrollListener
     * sets the scroll listener.
     */
    public void setListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Despite its name, this sets the swipe Listener.
     */
    public void setOnScrollListener(Listener listener) {
        setListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a swipe Listener no positions are recorded. The return values of onDown and onUp
        // are ignored.
        if (listener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                listener.onDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float dx = ev.getX() - downX;
                // Down at (300, 400) and up at (150, 430) gives dx = -150. Since 150 ≥ 100 and 150
                // > 30, LEFT is reported. A cancelled touch never reaches ACTION_UP and reports
                // nothing.
                if (Math.abs(dx) >= SWIPE_DISTANCE && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    listener.onUp(dx > 0 ? RIGHT : LEFT);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // ScrollView's own handling runs first, then the listener gets the same offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
