/*
 * Gets one found-device broadcast per device seen during discovery and narrows them to a single
 * connection attempt; a failed connection is reported through fragment.stateFail.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

import java.io.IOException;

/** 经典蓝牙搜索找到 KBB 开头的血压计：停止搜索，用 SPP 串口连接它。 */
public class ConnectReceiver extends BroadcastReceiver {
    final DeviceLowVersionBPFragment fragment;

    public ConnectReceiver(DeviceLowVersionBPFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Unnamed devices are skipped, and isConnecting keeps later broadcasts, whether repeats or
        // other devices, from starting a second connection.
        if (device.getName() == null || !device.getName().startsWith("KBB")
                || DeviceLowVersionBPFragment.isConnecting(fragment)) {
            return;
        }
        // Discovery is stopped before connecting, since an ongoing discovery slows a Bluetooth
        // connection.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        try {
            DeviceLowVersionBPFragment.connectDevice(fragment, device);
        } catch (IOException e) {
            fragment.stateFail();
        }
    }
}
