/*
 * Runs on its own thread: it first marks the fragment as scanning, then starts an LE scan with the
 * fragment's scanCallback, which stops the scan once it finds the meter.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** Starts the scan for the blood-pressure meter off the main thread. */
public class BleConnectThread extends Thread {
    final DeviceBloodPresureFragment fragment;

    public BleConnectThread(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stateScaning();
        fragment.bluetoothAdapter.startLeScan(fragment.scanCallback);
    }
}
