/*
 * Registered for BLEService actions on WeightKangBBFragment; each broadcast is matched by action
 * and handled through the fragment's static helpers and its WeightControl.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.deviceControl.WeightControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.fragment.WeightKangBBFragment;

/**
 * The scale's broadcasts: its System ID is answered with the user's profile, its measurement
 * packets go to WeightControl, which stores the reading after the second one; the report opens
 * then.
 */
public class DeviceStateReceiver extends BroadcastReceiver {
    final WeightKangBBFragment fragment;

    public DeviceStateReceiver(WeightKangBBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // While the control is not a WeightControl, null included, every broadcast is dropped.
        if (!(fragment.control instanceof WeightControl)) {
            return;
        }
        WeightControl control = (WeightControl) fragment.control;
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            WeightKangBBFragment.showMeasuringFor(fragment);
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            WeightKangBBFragment.resetConnectionFor(fragment);
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            control.getGattService();
        } else if (BLEService.ACTION_SYSTEMID.equals(action)) {
            // The System ID broadcast's payload is written back to the scale through sendOrder.
            control.sendOrder(context, intent.getByteArrayExtra(BLEService.EXTRA_DATA));
        } else if (BLEService.ACTION_WEIGHT_DATA.equals(action)) {
            byte[] data = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            // The raw packet is stored on the fragment before any check, for every weight
            // broadcast.
            WeightKangBBFragment.setMeasuredData(fragment, data);
            // Only when byte 5 is 1 and the packet reaches byte 12 are bytes 11 and 12 parsed and
            // divided by ten: a parsed 653 shows 65.3.
            if (data[5] == 0x01 && data.length > 12) {
                float weight = WeightKangBBFragment.parseWeight(fragment, new byte[]{data[11], data[12]}) / 10f;
                fragment.circleView.setWeight(weight);
                fragment.tvData.setText(String.valueOf(weight));
            }
            // getFirstMeasureData receives every weight packet with the current user and decides
            // when the report opens.
            if (control.getFirstMeasureData(data, fragment.currentUser)) {
                WeightKangBBFragment.openNineDataFor(fragment);
            }
        }
    }
}
