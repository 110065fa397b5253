/*
 * A Runnable that calls DeviceLowVersionBPFragment.showLastRecord for its fragment when run, so
 * posting it defers the display to that thread's queue.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

/** 打开页面时在表盘上显示最近一次血压。 */
public class UiRunnable implements Runnable {
    final DeviceLowVersionBPFragment fragment;

    public UiRunnable(DeviceLowVersionBPFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceLowVersionBPFragment.showLastRecord(fragment);
    }
}
