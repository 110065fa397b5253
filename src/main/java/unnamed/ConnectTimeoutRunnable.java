/*
 * When run, treats a missing or unconnected socket on the blood-pressure fragment as a failed
 * connection and calls stateFail.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

public class ConnectTimeoutRunnable implements Runnable {
    final DeviceLowVersionBPFragment fragment;

    public ConnectTimeoutRunnable(DeviceLowVersionBPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The null test comes first, so isConnected is never called on a null socket.
        if (DeviceLowVersionBPFragment.getSocket(fragment) == null || !DeviceLowVersionBPFragment.getSocket(fragment).isConnected()) {
            System.out.println("chao   shi---");
            fragment.stateFail();
        }
    }
}
