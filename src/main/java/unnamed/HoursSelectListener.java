package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataBPActivity;

import java.util.Date;

public class HoursSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBPActivity activity;

    public HoursSelectListener(SaveDataBPActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBPActivity.getTimeText(activity).setText(activity.getTime(date));
    }
}
