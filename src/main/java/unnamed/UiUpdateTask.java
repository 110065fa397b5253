/*
 * A Runnable for BraceletConnectActivity that clears uiUpdatePending before calling
 * showLatestStep, so the flag is already false while the steps are drawn.
 */
package unnamed;

import com.caldenex.newdevice.activity.BraceletConnectActivity;

/** After connecting: shows the last stored steps until the sync brings newer ones. */
public class UiUpdateTask implements Runnable {
    final BraceletConnectActivity activity;

    public UiUpdateTask(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiUpdatePending = false;
        BraceletConnectActivity.showLatestStep(activity);
    }
}
