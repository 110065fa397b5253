/*
 * Timeout runnable for BraceletConnectActivity's scan.
 */
package unnamed;

import com.caldenex.newdevice.activity.BraceletConnectActivity;

/**
 * 13 s after the scan started: a bracelet not found by then is given up.
 */
public class ScanTimeoutTask4 implements Runnable {
    final BraceletConnectActivity activity;

    public ScanTimeoutTask4(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ScanCallback clears scanning when it finds the bracelet, so a found device is never
        // reported as disconnected; otherwise the flag is cleared, the scan is stopped and
        // showDisconnected is called.
        if (activity.scanning) {
            activity.scanning = false;
            activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
            BraceletConnectActivity.showDisconnected(activity);
        }
    }
}
