/*
 * Scan timeout for the scale fragment; it does nothing once connected.
 */
package unnamed;

import com.caldenex.newdevice.fragment.WeightKangBBFragment;

/** 13 s after the scan started: a scale not connected by then is given up. */
public class ConnectTimeoutTask2 implements Runnable {
    final WeightKangBBFragment fragment;

    public ConnectTimeoutTask2(WeightKangBBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!WeightKangBBFragment.isConnected(fragment)) {
            // Stops the scan with the fragment's own scanCallback, the instance the scan started
            // with, then resets through the same call DeviceStateReceiver makes on a GATT
            // disconnect.
            WeightKangBBFragment.getBluetoothAdapter(fragment).stopLeScan(fragment.scanCallback);
            WeightKangBBFragment.resetConnectionFor(fragment);
        }
    }
}
