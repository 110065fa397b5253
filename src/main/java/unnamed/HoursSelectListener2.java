package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.activity.SaveDataBSActivity;

import java.util.Date;

public class HoursSelectListener2 implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBSActivity activity;

    public HoursSelectListener2(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBSActivity.getTimeText(activity).setText(activity.getTime(date));
    }
}
