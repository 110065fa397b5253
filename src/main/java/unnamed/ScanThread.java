/*
 * Thread that only starts DeviceEqBloodFragment's BLE scan with its leScanCallback; it sets no
 * flags and does not stop the scan.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

public class ScanThread extends Thread {
    final DeviceEqBloodFragment fragment;

    public ScanThread(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bluetoothAdapter.startLeScan(fragment.leScanCallback);
    }
}
