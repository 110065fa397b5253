/*
 * Drives the bracelet through service fee0. getGattService subscribes to the answer characteristic
 * and keeps the command characteristic. Every request, whether built by the caller or fixed here,
 * goes to that command characteristic through sendOrder.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.service.BLEService;

/**
 * The bracelet: 16-byte commands go to 2a50 (first byte the command, last byte the sum of the
 * others), its answers arrive on 2a51 with the command byte first.
 */
public class BarceletControl extends AbsDeviceControl {

    private BluetoothGattCharacteristic commandCharacteristic;

    public BarceletControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
    }

    @Override
    public void getGattService() {
        BluetoothGattService service = bleService.getGattService("0000fee0-0000-1000-8000-00805f9b34fb");
        if (service != null) {
            // Only the notifications of 2a51 are needed, so its reference is not kept.
            characteristic(service, "00002a51-0000-1000-8000-00805f9b34fb", true);
            commandCharacteristic = characteristic(service, "00002a50-0000-1000-8000-00805f9b34fb", false);
        }
    }

    @Override
    public void sendOrder(Context context, byte[] order) {
        write(commandCharacteristic, order);
    }

    /** Asks for the steps of one day (command 0x07, byte 1 the BCD day offset). */
    public void getStep(byte[] command) {
        // The caller builds the whole 16-byte frame, including the sum byte, and it is sent
        // unchanged.
        sendOrder(activity, command);
    }

    /** Asks for the sleep of one day (command 0x43, byte 1 the BCD day offset). */
    public void getSleep(byte[] command) {
        sendOrder(activity, command);
    }

    /** Puts the bracelet into sleep mode. */
    public void sleep() {
        // The checksum works out as 0x49 + 0x01 = 0x4A, which matches the last byte.
        sendOrder(activity, new byte[]{0x49, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x4A});
    }
}
