/*
 * Counterpart of WeightDateSelectListener2 for the time: the picked Date is formatted by the
 * activity's getTime and written into the view from getTimeText.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataWeightActivity;

import java.util.Date;

public class WeightHoursSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataWeightActivity activity;

    public WeightHoursSelectListener(SaveDataWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataWeightActivity.getTimeText(activity).setText(activity.getTime(date));
    }
}
