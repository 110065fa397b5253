/*
 * Thread that starts BraceletConnectActivity's BLE scan.
 */
package unnamed;

import com.caldenex.newdevice.activity.BraceletConnectActivity;

public class ScanThread2 extends Thread {
    final BraceletConnectActivity activity;

    public ScanThread2(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // scanning is set before startLeScan because ScanCallback drops every result while
        // scanning is false.
        activity.scanning = true;
        activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
    }
}
