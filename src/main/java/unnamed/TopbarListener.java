/*
 * Top-bar back action that finishes the activity passed in. Any Activity works, so one class
 * serves several screens.
 */
package unnamed;

import android.app.Activity;

import com.caldenex.customView.Topbar.TopBarClickListener;

/**
 * Back on the top bar closes the screen (ZHMemberActivity and HandRecordAllDataActvitiy).
 */
public class TopbarListener implements TopBarClickListener {
    final Activity activity;

    public TopbarListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        // Nothing is saved or confirmed before the activity finishes.
        activity.finish();
    }
}
