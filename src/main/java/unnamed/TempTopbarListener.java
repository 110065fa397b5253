/*
 * Top-bar listener for the fever-alarm screen. The left menu finishes the activity, and the right
 * menu starts the activity's save step.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;

/** Back closes the fever-alarm setting; "保存" stores the threshold. */
public class TempTopbarListener implements TopBarClickListener {
    final NewHandRecordTemperatureActivity activity;

    public TempTopbarListener(NewHandRecordTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftMenuClick() {
        // Leaving this way skips triggerSave, so a moved ruler is not stored.
        activity.finish();
    }

    @Override
    public void onRightMenuClick() {
        // Saving goes through the activity's static triggerSave, which receives the activity
        // explicitly.
        NewHandRecordTemperatureActivity.triggerSave(activity);
    }
}
