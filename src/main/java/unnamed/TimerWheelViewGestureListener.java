/*
 * Turns touch gestures on a WheelView into scrolling. A drag moves the wheel directly, a fling
 * starts the wheel's scroller and its animation messages, and a down during scrolling stops the
 * motion.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldenex.customView.TimerView.lib.WheelView;

public class TimerWheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    public TimerWheelViewGestureListener(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A down while scrolling halts the scroller and drops any pending animation messages.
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
        // distanceY is the previous position minus the current one, so negating it moves the wheel
        // with the finger.
        WheelView.doScroll(wheelView, (int) (-distanceY));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from an absolute pixel position: item 3, item height 40 and offset 5
        // give 125. A cyclic wheel has no bounds, and a velocityY of 1001 becomes -500. Message 0
        // starts the animation loop.
        WheelView.setLastScrollY(wheelView, WheelView.getCurrentPosition(wheelView) * WheelView.getItemHeight(wheelView) + WheelView.getScrollingOffset(wheelView));
        int maxY = wheelView.isCyclic ? Integer.MAX_VALUE:(WheelView.getItemsAdapter(wheelView).getItemsCount()*WheelView.getItemHeight(wheelView));
        int minY = wheelView.isCyclic ? -maxY : 0;
        WheelView.getScroller(wheelView).fling(0, WheelView.getLastScrollY(wheelView), 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        WheelView.setNextMessage(wheelView, 0);
        return true;
    }
}
