/*
 * Runnable that does nothing but send DrinkDataHandler.REMOVE_LAYOUT_LISTENER, which routes the
 * listener's removal through the activity's handler.
 */
package unnamed;

import com.caldenex.newdevice.activity.DrinkDataActivity;

/** Posted after the first resume: asks the handler to stop listening for layouts. */
public class DrinkDataRunnable implements Runnable {
    final DrinkDataActivity activity;

    public DrinkDataRunnable(DrinkDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(DrinkDataHandler.REMOVE_LAYOUT_LISTENER);
    }
}
