/*
 * Click listener with no logic of its own: every tap goes to the fragment's openActivity with
 * BloodPressureDetailActivity's class.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** The gauge's reading: opens the blood-pressure details. */
public class BpLayoutClickListener implements View.OnClickListener {
    final DeviceBloodPresureFragment fragment;

    public BpLayoutClickListener(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(BloodPressureDetailActivity.class);
    }
}
