/*
 * Start button handler for the low-version blood-pressure fragment.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

/** 表盘下的按钮：连着血压计时开始测量，没连上时先去搜索。 */
public class ButtonClickListener2 implements View.OnClickListener {
    final DeviceLowVersionBPFragment fragment;

    public ButtonClickListener2(DeviceLowVersionBPFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both conditions are needed, because begin() is called on the Ble2Util helper and the
        // connecting flag alone does not mean the helper exists. In every other case a scan
        // starts.
        if (DeviceLowVersionBPFragment.isConnecting(fragment) && DeviceLowVersionBPFragment.getBle2Util(fragment) != null) {
            // The button is disabled before begin() so it cannot be tapped again while the
            // measurement runs.
            DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnState(false);
            DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnText("测量中");
            DeviceLowVersionBPFragment.getBle2Util(fragment).begin();
        } else {
            fragment.startScan();
        }
    }
}
