/*
 * Thread that starts WeightKangBBFragment's BLE scan with the fragment's scanCallback, taking the
 * adapter from getBluetoothAdapter; it changes no state itself.
 */
package unnamed;

import com.caldenex.newdevice.fragment.WeightKangBBFragment;

public class ScanThread4 extends Thread {
    final WeightKangBBFragment fragment;

    public ScanThread4(WeightKangBBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WeightKangBBFragment.getBluetoothAdapter(fragment).startLeScan(fragment.scanCallback);
    }
}
