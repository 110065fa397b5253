/*
 * Deferred step request for the bracelet fragment, run once its connection comes up.
 */
package unnamed;

import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.fragment.DeviceBraCeletFragment;

/** 连上前就要求过同步：连上后开始要今天的步数。 */
public class ConnectUiTask implements Runnable {
    final DeviceBraCeletFragment fragment;

    public ConnectUiTask(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cleared before the request; the cast assumes the fragment's control is a
        // BarceletControl.
        fragment.syncPending = false;
        ((BarceletControl) fragment.control).getStep(fragment.stepCommand);
    }
}
