/*
 * Top bar handler for the reminder list: back closes RemindListActivity, and the next button opens
 * RemindAddActivity through the activity's openActivity helper to add a new reminder.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.RemindAddActivity;
import com.caldenex.mine.activity.RemindListActivity;

public class RemindListTopbarListener implements TopBarClickListener {
    final RemindListActivity activity;

    public RemindListTopbarListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }

    @Override
    public void nextClick() {
        activity.openActivity(RemindAddActivity.class);
    }
}
