/*
 * When a date is picked in the TimePopupWindow, SaveDataBPActivity formats it with its own getDate
 * and the result replaces its date text.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataBPActivity;

import java.util.Date;

public class DateSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBPActivity activity;

    public DateSelectListener(SaveDataBPActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBPActivity.getDateText(activity).setText(activity.getDate(date));
    }
}
