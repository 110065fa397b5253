package unnamed;

import android.view.View;

import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

/** 点表盘：打开血压详情。 */
public class LayoutClickListener3 implements View.OnClickListener {
    final DeviceLowVersionBPFragment fragment;

    public LayoutClickListener3(DeviceLowVersionBPFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openActivity(BloodPressureDetailActivity.class);
    }
}
