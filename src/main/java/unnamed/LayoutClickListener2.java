package unnamed;

import android.view.View;

import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** The gauge's reading: opens the blood-pressure details. */
public class LayoutClickListener2 implements View.OnClickListener {
    final DeviceEqBloodFragment fragment;

    public LayoutClickListener2(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(BloodPressureDetailActivity.class);
    }
}
