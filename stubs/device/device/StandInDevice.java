/*
 * Stands for a Bluetooth LE health device near the phone (under Robolectric's Bluetooth shadows).
 * It turns the phone's Bluetooth on, answers the app's LE scans under its name, takes the GATT
 * connection the app's BLEService makes, sees the app's writes and sends its frames through the
 * app's own BluetoothGattCallback. Robolectric starts no bound service by itself, so the app's
 * BLEService is created here and handed to the app's bindService.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.caldenex.device.service.BLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.UUID;

public abstract class StandInDevice extends BluetoothGattCallback {

    private static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";

    protected final BluetoothDevice device;
    protected BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final ArrayList<BluetoothGattService> services = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    protected StandInDevice(String name, String address) {
        bluetoothOn();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The phone's Bluetooth on, with the app's BLEService ready to be bound (no device near). */
    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application application = RuntimeEnvironment.getApplication();
        BLEService service = Robolectric.setupService(BLEService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, BLEService.class), service.onBind(new Intent()));
    }

    static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + BASE_UUID);
    }

    /** Adds a characteristic (with the properties given) to the device's service of that id. */
    protected BluetoothGattCharacteristic characteristic(String service, String id, int properties) {
        BluetoothGattService gattService = null;
        for (BluetoothGattService s : services) {
            if (s.getUuid().equals(uuid(service))) {
                gattService = s;
            }
        }
        if (gattService == null) {
            gattService = new BluetoothGattService(uuid(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.add(gattService);
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(id), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(characteristic);
        return characteristic;
    }

    /** Sends one advertisement to the LE scans running now; false when the phone is not scanning. */
    public boolean advertise(byte[] scanRecord) {
        ArrayList<BluetoothAdapter.LeScanCallback> scans = null;
        while (scans == null) {
            try {
                scans = new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
            } catch (RuntimeException changedByTheAppsScanThread) {
                // the app starts and stops scans on its own threads; copy the set again
            }
        }
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            // Every scan result reports the fixed signal strength -60, where a real adapter
            // reports the RSSI it measured for that device.
            scan.onLeScan(device, -60, scanRecord);
        }
        return !scans.isEmpty();
    }

    public boolean advertise() {
        return advertise(new byte[0]);
    }

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
        }
        // Every connection succeeds at once with GATT_SUCCESS and STATE_CONNECTED, whereas a real
        // connection attempt can fail or time out.
        main.post(() -> app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** Sends a frame on the characteristic, as a notification to the app. */
    protected void send(BluetoothGattCharacteristic characteristic, byte[] frame) {
        main.post(() -> {
            characteristic.setValue(frame);
            app.onCharacteristicChanged(gatt, characteristic);
        });
    }

    /** What the device does with a frame the app wrote. */
    protected abstract void received(BluetoothGattCharacteristic characteristic, byte[] frame);

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        app.onCharacteristicRead(g, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        app.onCharacteristicWrite(g, characteristic, status);
        received(characteristic, characteristic.getValue().clone());
    }
}
