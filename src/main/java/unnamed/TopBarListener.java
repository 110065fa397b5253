/*
 * Top-bar listener for the manual blood-pressure record. The left menu finishes the activity, and
 * the right menu calls its static save.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.newdevice.activity.NewHandRecordBPActivity;

/** Back closes the manual blood-pressure record; "保存" checks and saves it. */
public class TopBarListener implements TopBarClickListener {
    final NewHandRecordBPActivity activity;

    public TopBarListener(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftMenuClick() {
        activity.finish();
    }

    @Override
    public void onRightMenuClick() {
        // Checking and saving both happen inside save, which receives the activity explicitly.
        NewHandRecordBPActivity.save(activity);
    }
}
