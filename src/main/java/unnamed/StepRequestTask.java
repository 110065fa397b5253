/*
 * Runnable that asks the bracelet control for step data, using the command currently held on the
 * activity.
 */
package unnamed;

import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.newdevice.activity.BraceletConnectActivity;

/** Asks the bracelet for the steps of the day now in the step command. */
public class StepRequestTask implements Runnable {
    final BraceletConnectActivity activity;

    public StepRequestTask(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    /**
     * control must be a BarceletControl at run time or the cast throws. stepCommand is read when
     * the task runs, not when it was created.
     */
    @Override
    public void run() {
        ((BarceletControl) activity.control).getStep(activity.stepCommand);
    }
}
