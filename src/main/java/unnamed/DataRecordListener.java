/*
 * Click handler for the temperature history's add dialog; each choice opens a screen through
 * TemperatureDataActivity.openActivity.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;
import com.caldenex.newdevice.activity.TemperatureDataActivity;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.window.dialog.DataRecordDialog;

/** The temperature history's add dialog: measure with the thermometer, or set the fever alarm. */
public class DataRecordListener implements DataRecordDialog.DialogOnClickLister {
    final TemperatureDataActivity activity;

    public DataRecordListener(TemperatureDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImmediatelyMeasure() {
        // Measuring opens TemperatureMeasureAct, the screen whose thermometer scan
        // ConnectTimeoutTask times out.
        activity.openActivity(TemperatureMeasureAct.class);
    }

    @Override
    public void onManualInput() {
        // Manual input opens NewHandRecordTemperatureActivity.
        activity.openActivity(NewHandRecordTemperatureActivity.class);
    }
}
