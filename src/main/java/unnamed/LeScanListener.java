package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.newdevice.fragment.WeightKangBBFragment;

/**
 * Finds the body-composition scale ("Xunyiwenyao") and binds the service that connects to it.
 */
public class LeScanListener implements BluetoothAdapter.LeScanCallback {
    final WeightKangBBFragment fragment;

    public LeScanListener(WeightKangBBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!"Xunyiwenyao".equals(device.getName()) || !WeightKangBBFragment.isReady(fragment)) {
            return;
        }
        WeightKangBBFragment.setReady(fragment, false);
        WeightKangBBFragment.getBluetoothAdapter(fragment).stopLeScan(fragment.scanCallback);
        WeightKangBBFragment.setDeviceAddress(fragment, device.getAddress());
        fragment.baseActivity.runOnUiThread(new BindServiceTask(fragment));
    }
}
