/*
 * Thread that starts TemperatureMeasureAct's BLE scan with the callback from getLeScanCallback; it
 * does not set scanEnabled, which ScanCallback2 needs to be true before it acts on a result.
 */
package unnamed;

import com.caldenex.newdevice.activity.TemperatureMeasureAct;

public class ScanThread3 extends Thread {
    final TemperatureMeasureAct activity;

    public ScanThread3(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TemperatureMeasureAct.getBluetoothAdapter(activity).startLeScan(TemperatureMeasureAct.getLeScanCallback(activity));
    }
}
