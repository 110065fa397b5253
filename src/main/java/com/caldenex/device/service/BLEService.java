/*
 * Runs a bound Android service that owns at most one Bluetooth LE GATT connection and turns
 * characteristic data into app-local broadcasts. A client binds, gets the instance from MyBinder,
 * and calls connectDevice. It can then list services, read or write characteristics, enable
 * notifications and write descriptors, and every one of these calls is a no-op while no connection
 * exists. GATT events go to a BleGattCallback that is given this service. The static broadcast
 * methods let code holding the service send one of the ACTION_* intents, and broadcastUpdate
 * decides, by characteristic UUID, what EXTRA_DATA to attach.
 */
package com.caldenex.device.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.caldenex.device.common.CommonAttr;

import java.util.List;

import unnamed.BleGattCallback;

/**
 * The annotation only quiets lint for the API 18 GATT calls; nothing here checks the running SDK
 * level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEService extends Service {
    private static final String TAG = "BLEService";
    //断开连接
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    //连接成功
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    //存在服务
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    //有数据可以读取
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    //写数据成功
    public final static String ACTION_WRITE_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_WRITE_DATA_AVAILABLE";
    public final static String ACTION_READ_CHARACTERISTIC = "com.example.bluetooth.le.ACTION_READ_CHARACTERISTIC";
    public final static String ACTION_SYSTEMID = "com.example.bluetooth.le.ACTION_SYSTEMID";

    public static final String ACTION_BRA_DATA = "com.example.bluetooth.le.ACTION_BRA_DATA";
    //血压计 返回的数据
    public static final String ACTION_XUEYA_DATA = "com.example.bluetooth.le.ACTION_XUEYA_DATA";
    //血糖仪
    public static final String ACTION_XUETANG_DATA = "com.example.bluetooth.le.ACTION_XUETANG_DATA";
    //体重秤 通道
    public final static String ACTION_WEIGHT_DATA = "com.example.bluetooth.le.ACTION_WEIGHT_DATA";
    /**
     * Holds the characteristic's raw bytes for most channels, but a formatted String for the
     * temperature channel, so receivers must read it according to the action and channel.
     */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";


    public static final String BRA_SET_ALARM="com.example.bluetooth.le.BRA_SET_ALARM";
    public static final String BRA_GET_ALARM="com.example.bluetooth.le.BRA_GET_ALARM";
    public static final String BRA_SET_TIME = "com.example.bluetooth.le.BRA_SET_TIME";
    public static final String CHANGE_SLEEP="com.example.bluetooth.le.BRA_CHANGE_SLEEP";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    private int connectionState = STATE_DISCONNECTED;
    /**
     * Stays null until connectDevice runs, and returns to null after close; every method except
     * getServices checks it before use.
     */
    private android.bluetooth.BluetoothGatt bluetoothGatt;
    /**
     * Kept after close, so a later connectDevice for the same address can first try to reuse an
     * open gatt.
     */
    String address;

    public BLEService() {
    }

    /**
     * Created once per service instance and passed to every connectGatt call, so all connections
     * share one callback object.
     */
    BluetoothGattCallback gattCallback = new BleGattCallback(this);

    public class MyBinder extends Binder {
        /**
         * 获取当前 Service的实例
         */
        public BLEService getService() {
            return BLEService.this;
        }
    }

    private MyBinder binder =new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void broadcastAction(BLEService service, String action) {
        service.broadcastAction(action);
    }

    public static void broadcastUpdate(BLEService service, String action, BluetoothGattCharacteristic characteristic) {
        service.broadcastUpdate(action, characteristic);
    }

    /**
     * 发送action
     */
    private void broadcastAction(final String action) {
        final Intent intent = new Intent(action);
        // Setting the package keeps the broadcast within this app's receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * 发送带有数据的action
     */
    private void broadcastUpdate(final String action,
                                 final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        // Channels are matched on the lowercase string form of the UUID. Most branches attach the
        // raw value, the 2a50 branch attaches nothing, and an unknown channel still broadcasts the
        // action without an extra.
        if ("00002a51-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {

            Log.d(TAG, "走的是rece通道");
            intent.putExtra(EXTRA_DATA, characteristic.getValue());

        } else if ("00002a50-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {

            // 不附带数据

        } else if ("00002a23-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {

            intent.putExtra(EXTRA_DATA, characteristic.getValue());

        } else if ("0000ffe1-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {

            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            Log.d(TAG, "走的是体重秤数据通道");
        }
        else if (CommonAttr.TemputerScale.UUID_GetTempe.equals(characteristic.getUuid())) {
            final byte[] data = characteristic.getValue();
            // The first two bytes form a little-endian unsigned 16-bit value; for example, bytes
            // 0x7E, 0x0E give 0x0E7E = 3710.
            int temp = (data[1] & 0xff) << 8 | (data[0] & 0xff);
            // Integer division turns 3710 into "37.1": the whole part is 3710/100 = 37 and the
            // tenth is (3710/10)%10 = 1. Digits beyond that are dropped without rounding, so 3719
            // also gives "37.1".
            String tempal = (temp / 100) + "." + (temp / 10) % 10;
            intent.putExtra(EXTRA_DATA, tempal);
            Log.e(TAG, "现在是体温读取数据  当前温度为 " + temp);
        }else if ("0000fff4-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
        }else if ("0000fff7-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
        }else
        {

            Log.d(TAG,"不是我需要的通道");
        }

        final byte[] data = characteristic.getValue();
        intent.setPackage(getPackageName());
        // The broadcast is sent in every branch, including the unmatched one.
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "bind onCreate");
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发起连接
     */
    public void connectDevice(BluetoothDevice device) {
        // A null device or address shows a toast and returns, leaving any current connection as it
        // is.
        if (device == null) {
            showToast("Device not found.  Unable to connect.");
            return;
        } else if (device.getAddress() == null) {
            showToast("device address is null");
            return;
        }
        // For the same address with a gatt still open, a reconnect is tried first; if connect()
        // returns false, control falls through to a fresh connection.
        if (address != null && device.getAddress().equals(address)
                && bluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                showToast("重新连接设备ing");
                return;
            }
        }
        // Closing first keeps at most one gatt open. autoConnect false makes a direct connection
        // attempt instead of waiting for the device to appear.
        close();
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        address = device.getAddress();
    }

    /**
     * Returns false when there is no gatt. A true result only means the write was started; its
     * completion is reported through the gatt callback.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic cha) {
        boolean writednum = false;
        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
        } else {
            writednum = bluetoothGatt.writeCharacteristic(cha);
        }
        return writednum;

    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        } else {
            bluetoothGatt.readCharacteristic(characteristic);
        }


    }

    /**
     * This only enables local delivery of notifications; the peer sends them only after a matching
     * descriptor is written through writeDescriptor.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
        } else {
            bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        }
    }

    /**
     * 设置描述
     */
    public void writeDescriptor(BluetoothGattDescriptor decripitorstt) {
        if (bluetoothGatt != null && decripitorstt != null) {
            bluetoothGatt.writeDescriptor(decripitorstt);
        }
    }

    /**
     * 获取服务列表
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }


    /**
     * The argument is compared by exact string equality with each service UUID, so case must
     * match; every UUID seen is logged on the way.
     */
    public BluetoothGattService getGattService(String address) {
        if (bluetoothGatt != null) {
            List<BluetoothGattService> bluetoothGattServices = bluetoothGatt.getServices();
            for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
                Log.e(TAG,bluetoothGattService.getUuid().toString());
                if (bluetoothGattService.getUuid().toString().equals(address)) {
                    return bluetoothGattService;
                }
            }
        }
        return null;
    }

    /**
     * 断开连接
     */

    public void disconected() {

        if (bluetoothGatt == null) {
            Log.w(TAG, "weight  BluetoothAdapter not initialized");
            return;
        } else {
            // disconnect keeps the gatt object, which is why connectDevice can later call
            // connect() on it; close releases it.
            bluetoothGatt.disconnect();
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * 获取服务
     */
    public List<BluetoothGattService> getServices() {
        // discoverServices only starts discovery and reports success of that start. The list
        // returned is whatever the gatt already holds, and the finished discovery arrives through
        // the gatt callback.
        if (bluetoothGatt.discoverServices()) {
            return bluetoothGatt.getServices();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnecting before closing ends the link and then frees the gatt, leaving
        // bluetoothGatt null.
        disconected();
        close();
    }
}
