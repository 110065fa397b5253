/*
 * LE scan callback for the temperature fragment. When a device whose name contains a fixed marker
 * is seen, it stops the scan and stores the device and its address on the fragment. On the first
 * such hit it posts BindServiceRunnable to the UI thread.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.caldenex.device.fragment.DeviceTempFragment;

public class ThermometerScanCallback implements BluetoothAdapter.LeScanCallback {
    final DeviceTempFragment fragment;

    public ThermometerScanCallback(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
        if (device != null) {
            if (device.getName() != null && device.getName().contains("DoouYa Thermometer")) {
                fragment.autoScan = false;
                // The raw advertisement bytes are printed to standard output as space-separated
                // two-digit hex values.
                for (int j = 0; j < bytes.length; j++) {
                    System.out.printf("%02X ", bytes[j]);
                }
                System.out.println("");
                DeviceTempFragment.getBluetoothAdapter(fragment).stopLeScan(DeviceTempFragment.getLeScanCallback(fragment));
                fragment.device = device;
                DeviceTempFragment.setDeviceAddress(fragment,device.getAddress());
                DeviceTempFragment.getBluetoothAdapter(fragment).stopLeScan(DeviceTempFragment.getLeScanCallback(fragment));
                // deviceFound limits the bind to one attempt, even when further scan results
                // arrive before the scan has stopped.
                if (!fragment.deviceFound) {
                    fragment.deviceFound = true;
                    fragment.baseActivity.runOnUiThread(new BindServiceRunnable(this));
                }
            }
        }
    }
}
