/*
 * Top-bar back action for the blood sugar entry screen. It finishes the activity, and this path
 * stores nothing.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.device.activity.SaveDataBSActivity;

public class SugarTopbarBackListener implements TopBarClickListener {
    final SaveDataBSActivity activity;

    public SugarTopbarBackListener(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
