/*
 * BLE scan callback for BraceletConnectActivity.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.newdevice.activity.BraceletConnectActivity;

/**
 * Finds the bracelet and connects to it; the sync starts once it is connected.
 */
public class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final BraceletConnectActivity activity;

    public ScanCallback(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Devices with no advertised name are skipped, and the scanning flag drops results that
        // still arrive after the scan was stopped.
        if (device.getName() == null || !device.getName().startsWith("WKSmartBands")
                || !activity.scanning) {
            return;
        }
        // The flag is cleared before the scan stops and connect is called, so a second matching
        // result cannot start another connect.
        activity.scanning = false;
        activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        activity.uiUpdatePending = true;
        activity.control.connect(device.getAddress());
    }
}
