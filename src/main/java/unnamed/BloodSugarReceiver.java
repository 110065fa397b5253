/*
 * Routes BLEService broadcasts to the blood-sugar fragment's static handlers by action. The
 * actions are connection changes, service discovery (which asks the fragment's control for its
 * GATT service) and data frames sorted by their second byte.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.device.fragment.DeviceBloodSugarFragment;
import com.caldenex.device.service.BLEService;

/**
 * 血糖仪的 GATT 广播：连上、断开、服务发现后打开通知；数据帧第 1 字节 0x55 是状态帧（第 6 字节
 * 0x55 等待滴血、0xAA 开始测量，第 7 字节是错误），0x59 是结果帧。
 */
public class BloodSugarReceiver extends BroadcastReceiver {
    final DeviceBloodSugarFragment fragment;

    public BloodSugarReceiver(DeviceBloodSugarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            DeviceBloodSugarFragment.onConnected(fragment);
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            DeviceBloodSugarFragment.onDisconnected(fragment);
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            fragment.control.getGattService();
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            byte[] bytes = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            // Frames of fewer than two bytes are dropped, since bytes[1] decides the frame type.
            if (bytes == null || bytes.length < 2) {
                return;
            }
            // The length check keeps bytes[6] in range: a status frame needs at least 7 bytes. A
            // shorter 0x55 frame falls to the 0x59 test, fails it and is ignored.
            if (bytes[1] == 0x55 && bytes.length > 6) {
                if (bytes[6] == 0x55) {
                    DeviceBloodSugarFragment.waitForDrop(fragment);
                } else if (bytes[6] == (byte) 0xAA) {
                    DeviceBloodSugarFragment.startTest(fragment);
                }
                // handleTestStatus runs for every status frame, after the wait or start step,
                // whatever bytes[6] holds.
                DeviceBloodSugarFragment.handleTestStatus(fragment, bytes);
            } else if (bytes[1] == 0x59) {
                // Result frames are passed on whole, with no length check here.
                DeviceBloodSugarFragment.onSugarMeasured(fragment, bytes);
            }
        }
    }
}
