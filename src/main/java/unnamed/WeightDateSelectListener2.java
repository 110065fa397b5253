/*
 * When a date is picked in the TimePopupWindow, the activity's getDate formats it and the result
 * replaces the date view's text; the time view is left unchanged.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataWeightActivity;

import java.util.Date;

public class WeightDateSelectListener2 implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataWeightActivity activity;

    public WeightDateSelectListener2(SaveDataWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataWeightActivity.getDateText(activity).setText(activity.getDate(date));
    }
}
