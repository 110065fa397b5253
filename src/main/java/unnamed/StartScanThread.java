/*
 * Background thread that starts a Bluetooth LE scan on the fragment's adapter with its scan
 * callback; StopScanRunnable later stops that same scan.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceTempFragment;

public class StartScanThread extends Thread {
    final DeviceTempFragment fragment;

    public StartScanThread(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceTempFragment.getBluetoothAdapter(fragment).startLeScan(DeviceTempFragment.getLeScanCallback(fragment));
    }
}
