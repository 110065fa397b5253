/*
 * Handler owned by the blood-pressure fragment that overrides nothing, so sent messages are
 * dropped while posted Runnables still run. The no-argument Handler constructor binds to the
 * calling thread's Looper, so it must be created on a looper thread.
 */
package unnamed;

import android.os.Handler;

import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** The blood-pressure screen's handler for its delayed tasks. */
public class FragmentHandler extends Handler {
    final DeviceBloodPresureFragment fragment;

    public FragmentHandler(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }
}
