/*
 * Reports whether Bluetooth is usable before a scan starts and can bring up the system prompt to
 * turn it on. A phone with no adapter gets a short toast and false. The one-argument form checks
 * without ever asking.
 */
package com.caldenex.device.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Checks that the phone's Bluetooth is on before a scan.
 */
public class BLEUtils {

    /**
     * True when Bluetooth is on. When it is off and ask is set, the system asks the user to turn
     * it on; the caller scans again later.
     */
    public static boolean openBluetooth(Context context, boolean ask) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No default adapter means the phone has no Bluetooth at all, so asking the user to turn
        // it on would do nothing.
        if (adapter == null) {
            Toast.makeText(context, "本机不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        if (ask) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Android refuses to start an activity from a context that is not an Activity unless a
            // new task is requested, which is why the flag is needed for service or application
            // contexts.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Still false after asking, because the user's answer comes later; the caller has to check
        // again before scanning.
        return false;
    }

    public static boolean openBluetooth(Context context) {
        return openBluetooth(context, false);
    }
}
