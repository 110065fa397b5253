package com.caldenex.newdevice.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.caldenex.base.BaseActivity;
import com.caldenex.device.deviceControl.AbsDeviceControl;
import com.caldenex.device.fragment.AbsDeviceFragment;
import com.caldenex.device.service.BLEService;

import unnamed.ConnectServiceConnection;

/**
 * Base of the measuring screens: binds BLEService for as long as the screen lives, creates the
 * screen's device control once the service is bound and receives the GATT broadcasts through the
 * screen's receiver.
 */
public abstract class AbsConnectActivity extends BaseActivity {

    public AbsDeviceControl control;
    private final ServiceConnection connection = new ConnectServiceConnection(this);

    abstract AbsDeviceControl createDeviceControl(Activity activity, BLEService bleService);

    abstract BroadcastReceiver getGattUpdateReceiver();

    public abstract void startScan();

    /** Called by the service connection once BLEService is bound. */
    public static void onServiceBound(AbsConnectActivity activity, BLEService service) {
        activity.control = activity.createDeviceControl(activity, service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(getGattUpdateReceiver(), makeGattUpdateIntentFilter());
        bindService(new Intent(this, BLEService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static IntentFilter makeGattUpdateIntentFilter() {
        return AbsDeviceFragment.makeGattUpdateIntentFilter();
    }

    /** The bytes read as one unsigned big-endian number: 0x00 0x38 gives 56. */
    public int getdata(byte... data) {
        int value = 0;
        for (byte b : data) {
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(getGattUpdateReceiver());
        if (control != null) {
            control.disconnectDevice();
        }
        unbindService(connection);
    }
}
