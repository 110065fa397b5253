/*
 * MyDialogCallback for the cancel choice of a ChoiceDialog in the weight fragment. callback() only
 * dismisses the dialog and leaves the fragment's state as it was.
 */
package unnamed;

import com.caldenex.newdevice.fragment.WeightKangBBFragment;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.dialog.MyDialogCallback;

public class CancelDialogCallback extends MyDialogCallback {
    final WeightKangBBFragment fragment;
    final ChoiceDialog dialog;

    public CancelDialogCallback(WeightKangBBFragment fragment, ChoiceDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    protected void callback() {
        dialog.dismiss();
    }
}
