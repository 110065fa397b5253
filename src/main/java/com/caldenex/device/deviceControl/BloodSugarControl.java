/*
 * Drives the glucose meter through service fff0. Notifications on fff4 bring in its frames, and
 * commands such as the strip code go to fff3.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.service.BLEService;

/**
 * The glucose meter: its frames arrive on fff4, commands go to fff3.
 */
public class BloodSugarControl extends AbsDeviceControl {

    private BluetoothGattCharacteristic commandCharacteristic;

    public BloodSugarControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
    }

    @Override
    public void getGattService() {
        BluetoothGattService service = bleService.getGattService("0000fff0-0000-1000-8000-00805f9b34fb");
        if (service != null) {
            characteristic(service, "0000fff4-0000-1000-8000-00805f9b34fb", true);
            // This must run before changeCheckCode, because commandCharacteristic stays null
            // otherwise.
            commandCharacteristic = characteristic(service, "0000fff3-0000-1000-8000-00805f9b34fb", false);
        }
    }

    @Override
    public void sendOrder(Context context, byte[] order) {
        write(commandCharacteristic, order);
    }

    /** Tells the meter the code of the test strips in use: 53 43 code sum. */
    public void changeCheckCode(int code) {
        // The last byte is the low byte of the sum. Code 5 gives 0x53 + 0x43 + 5 = 0x9B, and code
        // 0x70 gives 0x106, which the byte cast cuts to 0x06.
        sendOrder(activity, new byte[]{0x53, 0x43, (byte) code, (byte) (0x53 + 0x43 + code)});
    }
}
