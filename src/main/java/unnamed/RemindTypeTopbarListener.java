/*
 * Top bar handler for RemindTypeActivity: the back button goes through callReturnWithRemind rather
 * than a plain finish, and no other button is handled.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.RemindTypeActivity;

/** Back hands the chosen type to the reminder being added. */
public class RemindTypeTopbarListener implements TopBarClickListener {
    final RemindTypeActivity activity;

    public RemindTypeTopbarListener(RemindTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        RemindTypeActivity.callReturnWithRemind(activity);
    }
}
