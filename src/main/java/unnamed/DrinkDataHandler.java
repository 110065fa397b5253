/*
 * Handler on DrinkDataActivity that takes GlobalLayoutListener off the curve view when it gets
 * REMOVE_LAYOUT_LISTENER. The message comes from DrinkDataRunnable, so the removal runs from the
 * handler's queue rather than inside a layout callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.newdevice.activity.DrinkDataActivity;

/** Removes the drink curve's layout listener once the curve has been built. */
public class DrinkDataHandler extends Handler {
    /**
     * Shared with DrinkDataRunnable as the only message code this handler acts on; all others are
     * ignored.
     */
    static final int REMOVE_LAYOUT_LISTENER = 1000;
    final DrinkDataActivity activity;

    public DrinkDataHandler(DrinkDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REMOVE_LAYOUT_LISTENER) {
            activity.curveView.getViewTreeObserver().removeOnGlobalLayoutListener(activity.layoutListener);
        }
    }
}
