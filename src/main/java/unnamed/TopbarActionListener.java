/*
 * Top-bar back action that finishes whichever activity it was given.
 */
package unnamed;

import android.app.Activity;

import com.caldenex.customView.Topbar.TopBarClickListener;

/**
 * Back on the health square's top bar closes it.
 */
public class TopbarActionListener implements TopBarClickListener {
    final Activity activity;

    public TopbarActionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        // Finishing is immediate and asks for no confirmation.
        activity.finish();
    }
}
