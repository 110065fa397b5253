/*
 * Shows the in-progress connection state on the blood-pressure screen: a connecting label, a
 * purple status icon and the loading dialog, which ConnectedStateRunnable later dismisses.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

public class ConnectingStateRunnable implements Runnable {
    final DeviceLowVersionBPFragment fragment;

    public ConnectingStateRunnable(DeviceLowVersionBPFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        DeviceLowVersionBPFragment.getConnectStateText(fragment).setText("连接ing");
        DeviceLowVersionBPFragment.getConnectStateIcon(fragment).setImageResource(R.drawable.img_purple);
        DeviceLowVersionBPFragment.getLoadingDialog(fragment).show();
    }
}
