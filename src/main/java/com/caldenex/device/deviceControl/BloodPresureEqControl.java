/*
 * Reads the stored readings of the meter with a screen. getGattService subscribes to fff7 and
 * keeps fff6. getHistoryData writes the request to fff6, and the stored readings then come back as
 * notifications.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.service.BLEService;

/**
 * The blood-pressure meter with its own screen: it keeps its readings and sends them all, one
 * 0xFE frame each, when asked on fff6; the frames arrive on fff7.
 */
public class BloodPresureEqControl extends AbsDeviceControl {

    private BluetoothGattCharacteristic commandCharacteristic;

    public BloodPresureEqControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
    }

    @Override
    public void getGattService() {
        BluetoothGattService service = bleService.getGattService("0000fff0-0000-1000-8000-00805f9b34fb");
        if (service != null) {
            // fff7 is read only through notifications, so only fff6 is stored.
            characteristic(service, "0000fff7-0000-1000-8000-00805f9b34fb", true);
            commandCharacteristic = characteristic(service, "0000fff6-0000-1000-8000-00805f9b34fb", false);
        }
    }

    @Override
    public void sendOrder(Context context, byte[] order) {
        // getGattService must have run and found fff6 before this is called.
        write(commandCharacteristic, order);
    }

    /** Asks the meter for every reading it has stored. */
    public void getHistoryData() {
        // One request covers all stored readings; there is no request for a single reading.
        sendOrder(activity, new byte[]{(byte) 0xFE, 0x01, (byte) 0xFF});
    }
}
