/*
 * Timeout runnable for DeviceBloodPresureFragment's scan.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** 13 s after the scan started: a meter not connected by then is given up. */
public class ScanTimeoutTask implements Runnable {
    final DeviceBloodPresureFragment fragment;

    public ScanTimeoutTask(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When isConnected is true the task does nothing, so running it after a successful connect
        // has no effect.
        if (DeviceBloodPresureFragment.isConnected(fragment)) {
            return;
        }
        // scanEnabled is cleared before stopLeScan; then the fail state and the tip image are
        // shown.
        fragment.scanEnabled = false;
        fragment.bluetoothAdapter.stopLeScan(fragment.scanCallback);
        fragment.stateFail();
        fragment.tipImage.setVisibility(View.VISIBLE);
    }
}
