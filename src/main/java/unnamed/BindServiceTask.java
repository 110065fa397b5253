/*
 * Posted to the UI thread once a scan has found the device and stored deviceAddress. It checks
 * bound first, so a device found again reuses the bound service rather than binding a second time.
 */
package unnamed;

import com.caldenex.device.fragment.AbsDeviceFragment;

/** Binds BLEService on the main thread; the connection then connects to the device found. */
public class BindServiceTask implements Runnable {
    final AbsDeviceFragment fragment;

    public BindServiceTask(AbsDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bound) {
            fragment.control.connectDevice(fragment.deviceAddress);
        } else {
            fragment.bindBleService();
        }
    }
}
