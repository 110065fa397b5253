/*
 * Runnable that only calls the fragment's static saveSleepData, so that step can run later on
 * whatever handler it is posted to.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceBraCeletFragment;

/** 手环没有这一天的睡眠：这天记为全零，同步接着往前一天。 */
public class BraSleepRetryTask implements Runnable {
    final DeviceBraCeletFragment fragment;

    public BraSleepRetryTask(DeviceBraCeletFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceBraCeletFragment.saveSleepData(fragment);
    }
}
