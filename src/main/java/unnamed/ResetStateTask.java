/*
 * Runnable that re-enables the sync button of DeviceEqBloodFragment's blood pressure view through
 * setBtnState(true); it changes a view, so it must run on the main thread.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceEqBloodFragment;

/** After a finished sync the button can sync again. */
public class ResetStateTask implements Runnable {
    final DeviceEqBloodFragment fragment;

    public ResetStateTask(DeviceEqBloodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceEqBloodFragment.getBloodPresureView(fragment).setBtnState(true);
    }
}
