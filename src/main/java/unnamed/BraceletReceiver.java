/*
 * Routes BLEService broadcasts to the bracelet fragment by action. Data packets are sorted by
 * their first byte, and other packets are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldenex.HomeActivity;
import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.fragment.DeviceBraCeletFragment;
import com.caldenex.device.service.BLEService;

/**
 * 手环的 GATT 广播：连上后记下设备，服务发现后开始同步睡眠（同步期间首页标签锁定，步数在睡眠之后）；
 * 回答按命令字节（0x43 睡眠、0x07 步数）交给记录页。
 */
public class BraceletReceiver extends BroadcastReceiver {
    final DeviceBraCeletFragment fragment;

    public BraceletReceiver(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            DeviceBraCeletFragment.saveDeviceInfo(fragment);
            fragment.stateSuc();
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            fragment.stateFail();
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            fragment.control.getGattService();
            // HomeActivity.CANTOUCH is a static flag cleared before the sleep request. This
            // receiver never sets it back to true.
            HomeActivity.CANTOUCH = false;
            ((BarceletControl) fragment.control).getSleep(fragment.sleepCommand);
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            byte[] value = intent.getByteArrayExtra(BLEService.EXTRA_DATA);
            // Only value[0] is read here, and checking the packet length is left to the handlers.
            if (value[0] == 0x43) {
                DeviceBraCeletFragment.handleSleepPacket(fragment, value);
            } else if (value[0] == 0x07) {
                DeviceBraCeletFragment.handleStepPacket(fragment, value);
            }
        }
    }
}
