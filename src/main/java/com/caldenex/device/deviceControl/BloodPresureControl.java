/*
 * Drives the cuff meter through service fff0. Subscribing to fff4 brings in its pressure, result
 * and error frames, and startMeasure writes the start command to fff3.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.service.BLEService;

/**
 * The KBB blood-pressure meter. Its frames arrive on fff4: FD FD FB p p (cuff pressure while
 * measuring), FD FD FC high low heart (result), FD FD FD code (error). Commands go to fff3.
 */
public class BloodPresureControl extends AbsDeviceControl {

    private BluetoothGattCharacteristic commandCharacteristic;

    public BloodPresureControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
    }

    @Override
    public void getGattService() {
        BluetoothGattService service = bleService.getGattService("0000fff0-0000-1000-8000-00805f9b34fb");
        if (service != null) {
            // Only the notifications of fff4 are needed, so its reference is not kept.
            characteristic(service, "0000fff4-0000-1000-8000-00805f9b34fb", true);
            commandCharacteristic = characteristic(service, "0000fff3-0000-1000-8000-00805f9b34fb", false);
        }
    }

    @Override
    public void sendOrder(Context context, byte[] order) {
        // getGattService must have found fff3 first, because commandCharacteristic is null before
        // that.
        write(commandCharacteristic, order);
    }

    /** Starts a measurement: the meter pumps and reports the cuff pressure. */
    public void startMeasure() {
        sendOrder(activity, new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFA, 0x05, 0x0D, 0x0A});
    }
}
