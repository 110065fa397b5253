/*
 * LE scan callback for DeviceEqBloodFragment. The name is compared from the constant's side, so a
 * device without a name simply fails the match. On a match it stops the scan with the fragment's
 * leScanCallback, stores the device and its address, and posts BindServiceTask to the UI thread,
 * which needs that address.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** Finds the meter named "eBlood-Pressure" and connects to it. */
public class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final DeviceEqBloodFragment fragment;

    public BleScanCallback(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!"eBlood-Pressure".equals(device.getName())) {
            return;
        }
        fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
        fragment.device = device;
        fragment.deviceAddress = device.getAddress();
        fragment.baseActivity.runOnUiThread(new BindServiceTask(fragment));
    }
}
