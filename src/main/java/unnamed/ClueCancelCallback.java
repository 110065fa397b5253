/*
 * Dismisses the dialog it was built with when the dialog's cancel action fires; the activity it
 * also holds plays no part in callback.
 */
package unnamed;

import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.utils.dialog.CluesDialog;
import com.caldenex.utils.dialog.MyDialogCallback;

/** Closes the weight clue. */
public class ClueCancelCallback extends MyDialogCallback {
    final WeightDataActivity activity;
    final CluesDialog dialog;

    public ClueCancelCallback(WeightDataActivity activity, CluesDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected void callback() {
        dialog.dismiss();
    }
}
