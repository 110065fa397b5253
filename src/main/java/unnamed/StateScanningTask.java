/*
 * Runnable that switches the blood-pressure fragment's connection indicator to the connecting
 * state, setting both its label and its icon.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;

public class StateScanningTask implements Runnable {
    final DeviceBloodPresureFragment fragment;

    public StateScanningTask(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The text and icon are set in one run, so the two always show the same state after it.
        DeviceBloodPresureFragment.getConnectStateText(fragment).setText("连接ing");
        DeviceBloodPresureFragment.getConnectStateIcon(fragment).setImageResource(R.drawable.img_purple);
    }
}
