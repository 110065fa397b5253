/*
 * Stops the LE scan that uses the fragment's scan callback. If a loading toast exists, it is
 * switched to its error state; the null check covers a toast that was never created.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceTempFragment;

public class StopScanRunnable implements Runnable {
    final DeviceTempFragment fragment;

    public StopScanRunnable(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceTempFragment.getBluetoothAdapter(fragment).stopLeScan(DeviceTempFragment.getLeScanCallback(fragment));
        if (DeviceTempFragment.getLoadToast(fragment) != null) {
            DeviceTempFragment.getLoadToast(fragment).error();
        }
    }
}
