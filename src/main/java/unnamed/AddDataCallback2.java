/*
 * Answers the two choices of the weight history's add-record dialog by opening a screen from
 * WeightDataActivity: SelectWeightAct to measure now, NewHandRecordWeightActivity to type a value.
 * Neither passes extras or waits for a result.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordWeightActivity;
import com.caldenex.newdevice.activity.SelectWeightAct;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.window.dialog.DataRecordDialog;

/** The weight history's add dialog: weigh on a scale, or enter the weight by hand. */
public class AddDataCallback2 implements DataRecordDialog.DialogOnClickLister {
    final WeightDataActivity activity;

    public AddDataCallback2(WeightDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImmediatelyMeasure() {
        activity.openActivity(SelectWeightAct.class);
    }

    @Override
    public void onManualInput() {
        activity.openActivity(NewHandRecordWeightActivity.class);
    }
}
