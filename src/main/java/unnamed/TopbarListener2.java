/*
 * Top-bar back action that finishes the activity it holds, with no further checks.
 */
package unnamed;

import android.app.Activity;

import com.caldenex.customView.Topbar.TopBarClickListener;

/**
 * Back on the live screen's top bar closes it.
 */
public class TopbarListener2 implements TopBarClickListener {
    final Activity activity;

    public TopbarListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
