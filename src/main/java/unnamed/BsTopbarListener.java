/*
 * Top-bar listener for the manual glucose screen. The left menu finishes the activity directly,
 * and the right menu hands off to the static triggerSave.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.newdevice.activity.NewHandRecordBSActivity;

/** Back closes the manual glucose record; "保存" checks and saves it. */
public class BsTopbarListener implements TopBarClickListener {
    final NewHandRecordBSActivity activity;

    public BsTopbarListener(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftMenuClick() {
        activity.finish();
    }

    @Override
    public void onRightMenuClick() {
        NewHandRecordBSActivity.triggerSave(activity);
    }
}
