/*
 * Binds a device fragment to the BLE service. On connection it stores the service on the fragment,
 * builds a device control from it and connects to the fragment's device address. On disconnection
 * it marks the device unconnected and clears the stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.device.service.BLEService;
import com.caldenex.device.fragment.AbsDeviceFragment;
import com.caldenex.utils.user.DeviceUtils;

public class DeviceServiceConnection implements ServiceConnection {
    final AbsDeviceFragment fragment;

    public DeviceServiceConnection(AbsDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        LogUtils.e("已经打开bleService");
        fragment.bound = true;
        BLEService.MyBinder b = (BLEService.MyBinder) binder;
        // The service must be stored before the next line, which reads it back through getService
        // to build the control.
        AbsDeviceFragment.setService(fragment, b.getService());
        fragment.control = fragment.createControl(fragment.baseActivity, AbsDeviceFragment.getService(fragment));
        fragment.control.connectDevice(fragment.deviceAddress);
        LogUtils.e("Service 连接");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DeviceUtils.getInstance(fragment.baseActivity).setunConnect();
        fragment.bound = false;
        AbsDeviceFragment.setService(fragment, null);
        LogUtils.e("Service 断开");
    }
}
