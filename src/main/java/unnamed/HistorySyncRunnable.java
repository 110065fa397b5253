package unnamed;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** 6 s after asking for the stored readings: a meter that sent none ends the sync. */
public class HistorySyncRunnable implements Runnable {
    final DeviceEqBloodFragment fragment;

    public HistorySyncRunnable(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.dataReceived) {
            DeviceEqBloodFragment.getLoadToast(fragment).error();
            DeviceEqBloodFragment.getBloodPresureView(fragment).setBtnState(true);
            DeviceEqBloodFragment.getChangeLayout(fragment).setEnabled(true);
        }
    }
}
