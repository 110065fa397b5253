/*
 * Base class for the per-device controls. It holds the activity and the shared BLEService, turns
 * an address into a remote device for connecting, and gives subclasses helpers to fetch a
 * characteristic and to write a value. A subclass must run getGattService after service discovery
 * before any write, because its characteristic fields stay null until then.
 */
package com.caldenex.device.deviceControl;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.caldenex.device.service.BLEService;

import java.util.UUID;

/**
 * Talks to one kind of device through the bound BLEService: connects to it, finds its
 * characteristics once the services are discovered and writes its commands.
 */
public abstract class AbsDeviceControl {

    protected Activity activity;
    protected BLEService bleService;

    public AbsDeviceControl(Activity activity, BLEService bleService) {
        this.activity = activity;
        this.bleService = bleService;
    }

    /** Looks up the device's characteristics; call after ACTION_GATT_SERVICES_DISCOVERED. */
    public abstract void getGattService();

    /** Writes a command to the device. */
    public abstract void sendOrder(Context context, byte[] order);

    public void connectDevice(String address) {
        // The address must be a valid bluetooth address string, because getRemoteDevice throws
        // IllegalArgumentException otherwise.
        bleService.connectDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    public void connect(String address) {
        connectDevice(address);
    }

    public void disconnectDevice() {
        bleService.disconected();
    }

    /** The characteristic of the service, with notifications switched on when notify is set. */
    BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, boolean notify) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuid));
        // A characteristic the service lacks comes back null, and no notification is requested for
        // it.
        if (notify && characteristic != null) {
            bleService.setCharacteristicNotification(characteristic, true);
        }
        return characteristic;
    }

    void write(BluetoothGattCharacteristic characteristic, byte[] value) {
        // The value is set on the characteristic before the write is handed to BLEService, because
        // the write sends the characteristic's current value.
        characteristic.setValue(value);
        bleService.writeCharacteristic(characteristic);
    }
}
