/*
 * Puts the blood-pressure screen into its connected state. It clears the previous result, sets the
 * fragment's connecting flag, shows the connected label with a green icon, enables the measure
 * button and closes the loading dialog that ConnectingStateRunnable opened.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.device.fragment.DeviceLowVersionBPFragment;

public class ConnectedStateRunnable implements Runnable {
    final DeviceLowVersionBPFragment fragment;

    public ConnectedStateRunnable(DeviceLowVersionBPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceLowVersionBPFragment.getBloodPresureView(fragment).setTestResult("");
        DeviceLowVersionBPFragment.setConnecting(fragment, true);
        DeviceLowVersionBPFragment.getConnectStateText(fragment).setText("已连接");
        DeviceLowVersionBPFragment.getConnectStateIcon(fragment).setImageResource(R.drawable.img_green);
        DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnText("开始测量");
        DeviceLowVersionBPFragment.getBloodPresureView(fragment).setBtnState(true);
        DeviceLowVersionBPFragment.getLoadingDialog(fragment).dismiss();
    }
}
