/*
 * Broadcast receiver for BLEService events on the blood glucose fragment. It maps connect and
 * disconnect to state changes, starts syncing once services are discovered, and passes raw data
 * bytes to the fragment's parser.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.fragment.DeviceEqBloodFragment;
import com.caldenex.device.service.BLEService;

/** The meter's broadcasts: once its services are found the stored readings are fetched. */
public class SyncReceiver extends BroadcastReceiver {
    final DeviceEqBloodFragment fragment;

    public SyncReceiver(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive before the control exists are dropped, connection changes
        // included.
        if (fragment.control == null) {
            return;
        }
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            fragment.stateSuc();
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            fragment.stateFail();
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            // getGattService runs before startSync, so the services are loaded before syncing
            // begins.
            fragment.control.getGattService();
            DeviceEqBloodFragment.startSync(fragment);
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            // The bytes go straight to the fragment. getByteArrayExtra returns null if the extra
            // is missing.
            fragment.handleRawData(intent.getByteArrayExtra(BLEService.EXTRA_DATA));
        }
    }
}
