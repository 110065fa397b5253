/*
 * Advances a WheelView's scroller animation one frame per message. It applies the Y change since
 * the previous frame as a scroll and re-queues the same message until the scroller is done.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.customView.TimerView.lib.WheelView;

public class WheelViewScrollHandler extends Handler {
    final WheelView wheelView;

    public WheelViewScrollHandler(WheelView wheelView) {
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
        // A scroller within 1 pixel of its final Y is stopped. A finished scroll whose message
        // what is 0 is then justified, and any other what finishes scrolling.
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
