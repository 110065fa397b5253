/*
 * Receives the GATT callbacks of BLEService's connection and republishes each one as a broadcast
 * through BLEService's static helpers, for receivers of those actions. Connecting triggers service
 * discovery, so the discovered broadcast follows the connected one. Failed reads and discoveries
 * broadcast nothing.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.caldenex.device.service.BLEService;

/**
 * Turns the GATT events of the connected device into BLEService's broadcasts: connection changes,
 * discovered services, reads (the System ID read as ACTION_SYSTEMID), writes and notifications
 * (the scale's channel as ACTION_WEIGHT_DATA).
 */
public class BleGattCallback extends BluetoothGattCallback {
    final BLEService service;

    public BleGattCallback(BLEService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BLEService.broadcastAction(service, BLEService.ACTION_GATT_CONNECTED);
            // Characteristics can't be read or written until discovery has run; its result comes
            // back in onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            BLEService.broadcastAction(service, BLEService.ACTION_GATT_DISCONNECTED);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BLEService.broadcastAction(service, BLEService.ACTION_GATT_SERVICES_DISCOVERED);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // UUID.toString gives lowercase hex, so the constant has to be lowercase to match.
            boolean systemId = "00002a23-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString());
            BLEService.broadcastUpdate(service, systemId ? BLEService.ACTION_SYSTEMID
                    : BLEService.ACTION_READ_CHARACTERISTIC, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The status isn't checked, so a failed write broadcasts the same action as a successful
        // one.
        BLEService.broadcastUpdate(service, BLEService.ACTION_WRITE_DATA_AVAILABLE, characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Every other characteristic goes out as ACTION_DATA_AVAILABLE.
        boolean scale = "0000ffe1-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString());
        BLEService.broadcastUpdate(service, scale ? BLEService.ACTION_WEIGHT_DATA
                : BLEService.ACTION_DATA_AVAILABLE, characteristic);
    }
}
