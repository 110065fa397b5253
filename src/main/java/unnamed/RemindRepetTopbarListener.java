/*
 * Top bar handler for RemindBraRepetActivity, written against the onLeftMenuClick and
 * onRightMenuClick pair of TopBarClickListener.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.device.activity.RemindBraRepetActivity;

/** The back arrow hands the chosen days back to the alarm screen. */
public class RemindRepetTopbarListener implements TopBarClickListener {
    final RemindBraRepetActivity activity;

    public RemindRepetTopbarListener(RemindBraRepetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftMenuClick() {
        RemindBraRepetActivity.back(activity);
    }

    @Override
    public void onRightMenuClick() {
    }
}
