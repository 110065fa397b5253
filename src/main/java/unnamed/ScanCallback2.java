/*
 * BLE scan callback for TemperatureMeasureAct.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.utils.user.DeviceUtils;

/**
 * Finds the thermometer: keeps its record under the thermometer's name and connects to it.
 */
public class ScanCallback2 implements BluetoothAdapter.LeScanCallback {
    final TemperatureMeasureAct activity;

    public ScanCallback2(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The check uses contains, not startsWith, so the name only has to include the thermometer
        // name somewhere; unnamed devices are skipped, and scanEnabled drops late results.
        if (device.getName() == null || !device.getName().contains("DoouYa Thermometer")
                || !activity.scanEnabled) {
            return;
        }
        // Clearing scanEnabled first keeps later callbacks of the same scan from saving the device
        // and connecting a second time.
        activity.scanEnabled = false;
        TemperatureMeasureAct.getBluetoothAdapter(activity).stopLeScan(TemperatureMeasureAct.getLeScanCallback(activity));
        TemperatureMeasureAct.setDeviceAddress(activity, device.getAddress());
        // The stored name is the fixed string rather than device.getName(), so a device whose name
        // has extra text is still saved under the plain name; saving through DeviceUtils happens
        // before connect.
        DeviceInfoData deviceInfoData = new DeviceInfoData();
        deviceInfoData.setDeviceName("DoouYa Thermometer");
        deviceInfoData.setDeviceAddress(device.getAddress());
        DeviceUtils.getInstance(activity).saveDevice(deviceInfoData);
        activity.control.connect(device.getAddress());
    }
}
