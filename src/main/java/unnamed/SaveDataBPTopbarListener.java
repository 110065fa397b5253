/*
 * Top bar handler for SaveDataBPActivity: the back button finishes the activity, and no other top
 * bar action is handled here.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.device.activity.SaveDataBPActivity;

public class SaveDataBPTopbarListener implements TopBarClickListener {
    final SaveDataBPActivity activity;

    public SaveDataBPTopbarListener(SaveDataBPActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
