/*
 * Runnable that hides the device fragment's tip bar when it runs.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceFragment;

public class TipBarRunnable implements Runnable {
    final DeviceFragment fragment;

    public TipBarRunnable(DeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hiding is delegated to the fragment, so this task holds only the fragment reference.
        fragment.hideTipBar();
    }
}
