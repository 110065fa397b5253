/*
 * Drives one frame of a WheelView's scroller animation per message. It scrolls by the change in
 * the scroller's Y since the last frame and re-sends the same message until the scroller finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.customView.TimerView.lib.WheelView;

public class TimerWheelViewScrollHandler extends Handler {

    final WheelView wheelView;

    public TimerWheelViewScrollHandler(WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        WheelView.getScroller(wheelView).computeScrollOffset();
        int currY = WheelView.getScroller(wheelView).getCurrY();
        int delta = WheelView.getLastScrollY(wheelView) - currY;
        WheelView.setLastScrollY(wheelView, currY);
        if (delta != 0) {
            WheelView.doScroll(wheelView, delta);
        }
        // Within 1 pixel of the final Y, the scroller is forced to finish. A finished scroll whose
        // message what is 0 is justified, and any other what ends the scrolling.
        if (Math.abs(currY - WheelView.getScroller(wheelView).getFinalY()) < 1) {
            WheelView.getScroller(wheelView).getFinalY();
            WheelView.getScroller(wheelView).forceFinished(true);
        }
        if (!WheelView.getScroller(wheelView).isFinished()) {
            WheelView.getAnimationHandler(wheelView).sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            WheelView.justify(wheelView);
        } else {
            wheelView.finishScrolling();
        }
    }
}
