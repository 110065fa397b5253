/*
 * Runnable that ends a bracelet scan that has found nothing.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceBraCeletFragment;

/** 扫描 13 秒仍没找到手环：停止扫描，显示未连接。 */
public class BraScanTimeoutTask implements Runnable {
    final DeviceBraCeletFragment fragment;

    public BraScanTimeoutTask(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // It returns early when a device was found, because the scan is already stopped. It also
        // returns when the fragment is detached and getActivity() is null.
        if (fragment.device != null || fragment.getActivity() == null) {
            return;
        }
        fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
        fragment.stateFail();
    }
}
