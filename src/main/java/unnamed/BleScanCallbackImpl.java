/*
 * LE scan callback for DeviceBloodPresureFragment that accepts the first device whose name starts
 * with "KBB". It stores the device and its address before posting BindServiceTask to the UI
 * thread, which reads that address.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** Finds the KBB blood-pressure meter (name starting with "KBB") and connects to it. */
public class BleScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final DeviceBloodPresureFragment fragment;

    public BleScanCallbackImpl(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // getName can be null for a device that advertises no name, so it is checked before
        // startsWith. scanEnabled drops results still delivered after the first match, so
        // BindServiceTask is posted only once.
        if (device.getName() == null || !device.getName().startsWith("KBB") || !fragment.scanEnabled) {
            return;
        }
        // Cleared before the scan is stopped, so results arriving in between are ignored; scanning
        // again needs it set back to true.
        fragment.scanEnabled = false;
        fragment.bluetoothAdapter.stopLeScan(fragment.scanCallback);
        fragment.bluetoothDevice = device;
        fragment.deviceAddress = device.getAddress();
        fragment.baseActivity.runOnUiThread(new BindServiceTask(fragment));
    }
}
