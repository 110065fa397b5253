/*
 * Runnable run after a scan delay on the blood sugar fragment. If no meter is connected by then,
 * it stops the BLE scan and switches the fragment to its disconnected state.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceBloodSugarFragment;

/** 扫描 13 秒仍没连上血糖仪：停止扫描，显示未连接。 */
public class SugarScanTimeoutTask implements Runnable {
    final DeviceBloodSugarFragment fragment;

    public SugarScanTimeoutTask(DeviceBloodSugarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing happens if the meter has connected in the meantime, or if the fragment is
        // detached, because getActivity returns null once it is.
        if (DeviceBloodSugarFragment.isConnected(fragment) || fragment.getActivity() == null) {
            return;
        }
        // The same scanCallback that started the scan must be passed here, or the scan is not
        // stopped.
        DeviceBloodSugarFragment.getBluetoothAdapter(fragment).stopLeScan(fragment.scanCallback);
        DeviceBloodSugarFragment.onDisconnected(fragment);
    }
}
