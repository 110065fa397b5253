/*
 * Writes a date picked in the TimePopupWindow into SaveDataBSActivity's date text, formatted by
 * the activity's own getDate.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataBSActivity;

import java.util.Date;

public class DateSelectListener2 implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBSActivity activity;

    public DateSelectListener2(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBSActivity.getDateText(activity).setText(activity.getDate(date));
    }
}
