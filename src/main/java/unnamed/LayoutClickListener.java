package unnamed;

import android.view.View;

import com.caldenex.R;
import com.caldenex.device.fragment.DeviceEqBloodFragment;
import com.caldenex.newdevice.activity.SelectBpAct;

/** Switches to the choice of blood-pressure meter. */
public class LayoutClickListener implements View.OnClickListener {
    final DeviceEqBloodFragment fragment;

    public LayoutClickListener(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(SelectBpAct.class);
        fragment.getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
    }
}
