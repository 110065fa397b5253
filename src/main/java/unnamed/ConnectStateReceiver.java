/*
 * Registered for BLEService actions and the bracelet screens' command actions, it dispatches each
 * broadcast by action to BraceletConnectActivity and the BarceletControl it holds.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.HomeActivity;
import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.activity.BraceletConnectActivity;

/**
 * The bracelet's broadcasts: once its services are found the sleep sync starts (the home tabs
 * stay locked until it ends, the step sync follows it); the answers go to the screen by their
 * command byte. Commands from the bracelet's other screens (alarm, time, sleep mode) are written
 * to it.
 */
public class ConnectStateReceiver extends BroadcastReceiver {
    final BraceletConnectActivity activity;

    public ConnectStateReceiver(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Until the bound control is a BarceletControl, every action is dropped, disconnects and
        // commands included.
        if (!(activity.control instanceof BarceletControl)) {
            return;
        }
        BarceletControl control = (BarceletControl) activity.control;
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            BraceletConnectActivity.showConnected(activity);
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            // Cleared here too, so a link lost mid-sync does not leave the home tabs locked.
            HomeActivity.CANTOUCH = true;
            BraceletConnectActivity.showDisconnected(activity);
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            // getGattService runs before getSleep, which writes activity.sleepCommand through the
            // same control.
            control.getGattService();
            HomeActivity.CANTOUCH = false;
            control.getSleep(activity.sleepCommand);
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            byte[] value = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            // Packets under 16 bytes are dropped; the first byte picks the handler, 0x43 for sleep
            // and 0x07 for step, and any other first byte is ignored.
            if (value == null || value.length < 16) {
                return;
            }
            if (value[0] == 0x43) {
                BraceletConnectActivity.handleSleepPacket(activity, value);
            } else if (value[0] == 0x07) {
                BraceletConnectActivity.handleStepPacket(activity, value);
            }
        } else if (BLEService.BRA_SET_ALARM.equals(action) || BLEService.BRA_SET_TIME.equals(action)
                || BLEService.CHANGE_SLEEP.equals(action)) {
            // The payload is read under BraceletConnectActivity.EXTRA_DATA, not
            // BLEService.EXTRA_DATA, so senders of these actions must use that key.
            control.sendOrder(context, intent.getByteArrayExtra(BraceletConnectActivity.EXTRA_DATA));
        }
    }
}
