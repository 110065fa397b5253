package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.device.fragment.DeviceBloodSugarFragment;

/** 扫到名为 Sinocare 的血糖仪：停止扫描并连接它（已连接时不再理会）。 */
public class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final DeviceBloodSugarFragment fragment;

    public LeScanCallbackImpl(DeviceBloodSugarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!"Sinocare".equals(device.getName()) || DeviceBloodSugarFragment.isConnected(fragment)) {
            return;
        }
        DeviceBloodSugarFragment.getBluetoothAdapter(fragment).stopLeScan(fragment.scanCallback);
        DeviceBloodSugarFragment.setDeviceAddress(fragment, device.getAddress());
        fragment.setBluetoothDevice(device);
    }
}
