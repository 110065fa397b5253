/*
 * Starts the LE scan on its own thread with the fragment's adapter and leScanCallback. Stopping it
 * is left to the scan callback or the timeout task.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceBraCeletFragment;

public class BraScanThread extends Thread {
    final DeviceBraCeletFragment fragment;

    public BraScanThread(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bluetoothAdapter.startLeScan(fragment.leScanCallback);
    }
}
