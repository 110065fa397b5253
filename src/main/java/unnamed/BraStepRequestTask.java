/*
 * Runnable that sends the fragment's stepCommand through its control cast to BarceletControl.
 * stepCommand is read when the task runs, not when it is built.
 */
package unnamed;

import com.caldenex.device.deviceControl.BarceletControl;
import com.caldenex.device.fragment.DeviceBraCeletFragment;

/** 向手环要步数命令里那一天的步数。 */
public class BraStepRequestTask implements Runnable {
    final DeviceBraCeletFragment fragment;

    public BraStepRequestTask(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((BarceletControl) fragment.control).getStep(fragment.stepCommand);
    }
}
