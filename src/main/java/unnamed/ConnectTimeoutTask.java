/*
 * Timeout step of the thermometer scan; a connection made before it runs turns it into a no-op.
 */
package unnamed;

import com.caldenex.newdevice.activity.TemperatureMeasureAct;

/**
 * 13 s after the scan started: without a connection the scan stops and the screen shows the
 * thermometer as not connected.
 */
public class ConnectTimeoutTask implements Runnable {
    final TemperatureMeasureAct activity;

    public ConnectTimeoutTask(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TemperatureMeasureAct.isConnected(activity)) {
            return;
        }
        // scanEnabled is cleared first, and stopLeScan gets the same callback instance the scan
        // started with, since another instance would not stop it.
        activity.scanEnabled = false;
        TemperatureMeasureAct.getBluetoothAdapter(activity).stopLeScan(TemperatureMeasureAct.getLeScanCallback(activity));
        TemperatureMeasureAct.getLoadToast(activity).error();
        activity.stateFailed();
    }
}
