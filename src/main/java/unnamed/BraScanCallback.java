/*
 * Checks each LE scan result. For the first matching bracelet it stops the scan through the
 * fragment's leScanCallback and hands the device to setBluetoothDevice.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.device.fragment.DeviceBraCeletFragment;

/** 扫到第一只 WKSmartBands 手环：停止扫描并连接它。 */
public class BraScanCallback implements BluetoothAdapter.LeScanCallback {
    final DeviceBraCeletFragment fragment;

    public BraScanCallback(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Unnamed devices are skipped. A set fragment.device means a bracelet was already taken,
        // so results that arrive while the scan is stopping are ignored.
        if (device.getName() == null || !device.getName().startsWith("WKSmartBands") || fragment.device != null) {
            return;
        }
        fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
        fragment.setBluetoothDevice(device);
    }
}
