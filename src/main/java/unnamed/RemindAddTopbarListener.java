/*
 * Top bar handler for RemindAddActivity: the back button closes the screen without saving, and the
 * next button calls the activity's save.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.RemindAddActivity;

public class RemindAddTopbarListener implements TopBarClickListener {
    final RemindAddActivity activity;

    public RemindAddTopbarListener(RemindAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }

    @Override
    public void nextClick() {
        activity.save();
    }
}
