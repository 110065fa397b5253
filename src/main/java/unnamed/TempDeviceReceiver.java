/*
 * Turns BLE broadcast actions into calls on the temperature fragment, but only while its control
 * is a TempControl. Connect and disconnect set the fragment's state, and service discovery asks
 * the control for its GATT service. Data and weight actions start measuring, and a characteristic
 * read is passed to a TempReadingRunnable on the UI thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.deviceControl.TempControl;
import com.caldenex.device.fragment.DeviceTempFragment;

public class TempDeviceReceiver extends BroadcastReceiver{
    final DeviceTempFragment fragment;

    public TempDeviceReceiver(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (fragment.control instanceof TempControl) {
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                fragment.stateSuc();
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                fragment.stateFailed();
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                ((TempControl) fragment.control).getGattService();
            } else if ("com.example.bluetooth.le.ACTION_WRITE_DATA_AVAILABLE".equals(action)) {
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                ((TempControl) fragment.control).startMeasuring();
            } else if ("com.example.bluetooth.le.ACTION_SYSTEMID".equals(action)) {
            } else if ("com.example.bluetooth.le.ACTION_WEIGHT_DATA".equals(action)) {
                ((TempControl) fragment.control).startMeasuring();
            } else if ("com.example.bluetooth.le.ACTION_READ_CHARACTERISTIC".equals(action)) {
                String reading = intent
                        .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                // Readings that are null or can't be parsed as a float are dropped here, so
                // TempReadingRunnable can parse them again without failing.
                if (reading == null) {
                    return;
                }
                try {
                    Float.parseFloat(reading);
                } catch (NumberFormatException e) {
                    return;
                }
                // The reading is handled on the UI thread because the runnable updates views and
                // may show a dialog.
                fragment.getActivity().runOnUiThread(new TempReadingRunnable(this,reading));
            }
        }
    }
}
