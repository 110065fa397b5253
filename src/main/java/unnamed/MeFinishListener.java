package unnamed;

import android.app.Activity;

import com.caldenex.customView.Topbar.TopBarClickListener;

/** Back on the top bar of the me-tab screens closes the screen. */
public class MeFinishListener implements TopBarClickListener {
    final Activity activity;

    public MeFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
