/*
 * onConfirm is empty, so closing is up to DataUseTipDialog itself, and confirming has no other
 * effect on NewDeviceFragment.
 */
package unnamed;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.window.dialog.DataUseTipDialog;

/** The data-use note on the devices tab only informs: confirming just closes it. */
public class DataUseTipListener implements DataUseTipDialog.TipListener {
    final NewDeviceFragment fragment;

    public DataUseTipListener(NewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }
}
