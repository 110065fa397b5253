/*
 * Runs as the clue dialog's confirm action: the held weight activity opens
 * NewHandRecordWeightActivity through its own openActivity, and nothing here touches the dialog.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordWeightActivity;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.utils.dialog.MyDialogCallback;

/** Takes up the weight clue's advice: opens the weight record (the clue dialog closes itself). */
public class ClueConfirmCallback extends MyDialogCallback {
    final WeightDataActivity activity;

    public ClueConfirmCallback(WeightDataActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void callback() {
        activity.openActivity(NewHandRecordWeightActivity.class);
    }
}
