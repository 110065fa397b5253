/*
 * Maps gestures on a WheelView to scrolling. Drags scroll the wheel immediately, flings hand
 * motion to the wheel's scroller and message loop, and a press during a scroll stops it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldenex.customView.TimerView.lib.WheelView;

public class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    public WheelViewGestureListener(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The event is consumed only when a scroll is running; that scroll is stopped and its
        // queued messages are cleared.
        if (WheelView.isScrollingPerformed(wheelView)) {
            WheelView.getScroller(wheelView).forceFinished(true);
            WheelView.clearMessages(wheelView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        WheelView.startScrolling(wheelView);
        // Negating distanceY, which is the last position minus the current one, makes the wheel
        // follow the finger.
        WheelView.doScroll(wheelView, (int) (-distanceY));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The start Y is absolute: item 2 with height 50 and offset -10 gives 90. A cyclic wheel
        // is unbounded both ways. The velocity is negated and halved, so a velocityY of 801
        // becomes -400. What 0 begins the frame loop.
        WheelView.setLastScrollY(wheelView, WheelView.getCurrentPosition(wheelView) * WheelView.getItemHeight(wheelView) + WheelView.getScrollingOffset(wheelView));
        int maxY = wheelView.isCyclic ? Integer.MAX_VALUE : (WheelView.getItemsAdapter(wheelView).getItemsCount() * WheelView.getItemHeight(wheelView));
        int minY = wheelView.isCyclic ? -maxY : 0;
        WheelView.getScroller(wheelView).fling(0, WheelView.getLastScrollY(wheelView), 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        WheelView.setNextMessage(wheelView, 0);
        return true;
    }
}
