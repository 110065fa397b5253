/*
 * Reads the thermometer. getGattService enables notifications on the temperature characteristic of
 * service fff0, and startMeasuring issues a read of that characteristic through BLEService.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.common.CommonAttr;
import com.caldenex.device.service.BLEService;

/**
 * The thermometer: it notifies when it has a new reading, which is then read from the
 * temperature characteristic (BLEService turns it into text such as "36.5").
 */
public class TempControl extends AbsDeviceControl {

    private BluetoothGattCharacteristic tempCharacteristic;

    public TempControl(Activity activity, BLEService bleService) {
        super(activity, bleService);
    }

    @Override
    public void getGattService() {
        BluetoothGattService service = bleService.getGattService("0000fff0-0000-1000-8000-00805f9b34fb");
        if (service != null) {
            // The same characteristic serves notifications, reads and writes, so its reference is
            // kept.
            tempCharacteristic = characteristic(service, CommonAttr.TemputerScale.UUID_GetTempe.toString(), true);
        }
    }

    @Override
    public void sendOrder(Context context, byte[] order) {
        write(tempCharacteristic, order);
    }

    /** Reads the current temperature. */
    public void startMeasuring() {
        // The read is skipped while the characteristic is missing, for example before service
        // discovery, so no call is made on null.
        if (tempCharacteristic != null) {
            bleService.readCharacteristic(tempCharacteristic);
        }
    }
}
