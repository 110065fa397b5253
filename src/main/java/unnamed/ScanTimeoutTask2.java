/*
 * Timeout runnable for DeviceEqBloodFragment's scan.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** 13 s after the scan started: a meter not connected by then is given up. */
public class ScanTimeoutTask2 implements Runnable {
    final DeviceEqBloodFragment fragment;

    public ScanTimeoutTask2(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Unlike ScanTimeoutTask, it only stops the scan and calls stateFail: no scan flag is
        // cleared and no tip is shown.
        if (!fragment.mBloodConnectStatus) {
            fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
            fragment.stateFail();
        }
    }
}
