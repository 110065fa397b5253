/*
 * What the single button does depends only on mBloodConnectStatus: true runs startSync and false
 * starts a BLE scan, so the flag must match the real connection.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** "连接&同步": connects to the meter, or once connected fetches its readings again. */
public class ButtonClickListener implements View.OnClickListener {
    final DeviceEqBloodFragment fragment;

    public ButtonClickListener(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mBloodConnectStatus) {
            DeviceEqBloodFragment.startSync(fragment);
        } else {
            fragment.startScanBleDevice();
        }
    }
}
