/*
 * Top bar handler for SHealthDataActivity whose only action is the back button, which finishes the
 * activity.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.SHealthDataActivity;

public class SHealthTopbarListener implements TopBarClickListener {
    final SHealthDataActivity activity;

    public SHealthTopbarListener(SHealthDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
