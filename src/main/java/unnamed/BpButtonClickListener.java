/*
 * Start button handler for the blood-pressure gauge. BluetoothReceiverImpl clears the state set
 * here when a result or error frame arrives.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.deviceControl.BloodPresureControl;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;

/** The gauge's button: connects to the meter, or once connected starts a measurement. */
public class BpButtonClickListener implements View.OnClickListener {
    final DeviceBloodPresureFragment fragment;

    public BpButtonClickListener(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceBloodPresureFragment.isConnected(fragment)) {
            fragment.startScanBleDevice();
            return;
        }
        // The counter is reset so BluetoothReceiverImpl's per-frame increments start from zero for
        // this measurement.
        DeviceBloodPresureFragment.setCounter(fragment, 0);
        fragment.measuring = true;
        DeviceBloodPresureFragment.getPressureView(fragment).setBtnText("测量中");
        DeviceBloodPresureFragment.getPressureView(fragment).setBtnState(false);
        // The button and the change layout stay disabled until finishMeasuring enables them again.
        // The cast below needs control to be a BloodPresureControl.
        DeviceBloodPresureFragment.getChangeLayout(fragment).setEnabled(false);
        ((BloodPresureControl) fragment.control).startMeasure();
    }
}
