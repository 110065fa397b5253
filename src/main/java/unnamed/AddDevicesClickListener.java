/*
 * Passes each tap to AddDevicesActivity.onEntryClick with the tapped view, leaving the choice of
 * action to the activity.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.AddDevicesActivity;

public class AddDevicesClickListener implements View.OnClickListener {
    final AddDevicesActivity activity;

    public AddDevicesClickListener(AddDevicesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onEntryClick(v);
    }
}
