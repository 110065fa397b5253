/*
 * Base fragment for screens that drive a BLE device through BLEService. Subclasses supply the
 * scan, the device control object and the broadcast receiver. setBluetoothDevice records the
 * chosen device and binds the service through conn, a connection object that is given this
 * fragment. The receiver is registered on each resume with the action filter built here, and on
 * destroy it is unregistered along with a disconnect and unbind. A permission helper requests the
 * Bluetooth permissions and reports a refusal in the result callback.
 */
package com.caldenex.device.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.base.BaseFragment;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.service.BLEService;

import unnamed.DeviceServiceConnection;

public abstract class AbsDeviceFragment extends BaseFragment {

    /**
     * Cleared by unBindBleService; unbinding happens only while it is true, so a repeated call
     * does nothing.
     */
    public boolean bound = false;
    private BLEService bleService;
    public AbsDeviceControl control;
    public BluetoothDevice device;
    public String deviceAddress;
    /**
     * bindService and unbindService both use this one instance, as Android requires the same
     * ServiceConnection for both calls.
     */
    public ServiceConnection conn = new DeviceServiceConnection(this);


    public static final String CONNECTED = "已连接";
    public static final String UNCONNECTED = "未连接";
    public static final int PERMISSIONS_REQUEST_BLUETOOTH = 0x10;


    public abstract void startScan();

    public abstract AbsDeviceControl createControl(Activity activity, BLEService bleService);

    public void startScanBleDevice() {
    }


    /**
     * device must be non-null; its address is stored before the bind starts.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        this.device = device;
        deviceAddress = device.getAddress();
        bindBleService();

    }


    /**
     * These static accessors let code that holds only a fragment reference read and replace the
     * private bleService.
     */
    public static BLEService getService(AbsDeviceFragment absDeviceFragment) {
        return absDeviceFragment.bleService;
    }

    public static BLEService setService(AbsDeviceFragment absDeviceFragment, BLEService service) {
        return absDeviceFragment.bleService = service;
    }


    /** The bytes read as one unsigned big-endian number: 0x01 0x2C gives 300. */
    public int getdata(byte... data) {
        int value = 0;
        for (byte b : data) {
            // With more than four bytes the earliest ones are shifted out of the int; four bytes
            // whose first has the top bit set give a negative result, and no bytes give 0.
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    // 广播接收
    public abstract BroadcastReceiver createGattReceiver();

    /**
     * Builds a new filter on each call; the receiver from createGattReceiver sees only these
     * actions.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_READ_CHARACTERISTIC");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SYSTEMID");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_WEIGHT_DATA");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_WRITE_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_XUEYA_DATA");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_XUETANG_DATA");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_BRA_DATA");
        //手环广播过滤器
        intentFilter.addAction("com.example.bluetooth.le.BRA_GET_ALARM");//读取闹钟
        intentFilter.addAction("com.example.bluetooth.le.BRA_SET_ALARM");//设置闹钟
        intentFilter.addAction("com.example.bluetooth.le.BRA_CHANGE_SLEEP");
        intentFilter.addAction("com.example.bluetooth.le.BRA_SET_TIME");

        return intentFilter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume, using the receiver from a fresh createGattReceiver call.
        baseActivity.registerReceiver(createGattReceiver(), makeGattUpdateIntentFilter());
    }

    public void bindBleService() {
        Intent gattServiceIntent = new Intent(getActivity(), BLEService.class);
        // BIND_AUTO_CREATE starts the service if needed; the bound service is delivered later to
        // conn, not returned here.
        getActivity().bindService(gattServiceIntent, conn, Context.BIND_AUTO_CREATE);

        LogUtils.d("开始绑定");
    }

    @Override
    public void onDestroy() {
        // The three steps share one try, so an exception from any of them, such as unregistering a
        // receiver instance that was never registered, skips the steps after it.
        super.onDestroy();
        try {
            baseActivity.unregisterReceiver(createGattReceiver());
            bleService.disconected();
            unBindBleService();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    public void unBindBleService() {
        if (bound) {
            LogUtils.e("BindService-->unBind()");
            getActivity().unbindService(conn);
            bound = false;
        }
    }


    //动态申请权限
    public boolean checkPermission() {
        // Returns true only when both permissions are already granted; otherwise it asks for both
        // and returns false, and the outcome arrives later in onRequestPermissionsResult under
        // code 0x10.
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED
                ) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN},
                    PERMISSIONS_REQUEST_BLUETOOTH);

            flag = false;
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_BLUETOOTH:
                // 请求被中断时结果数组为空
                if (grantResults.length >= 2
                        && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED)
                        ) {
                    showToast("您拒绝了蓝牙权限");
                }
                break;
        }
    }
}
