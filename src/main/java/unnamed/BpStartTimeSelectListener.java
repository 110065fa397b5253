/*
 * Writes the time picked in a time popup into the blood-pressure save fragment's time label,
 * formatted by that fragment's own getTime helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataBloodPresureFragment;

import java.util.Date;

public class BpStartTimeSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBloodPresureFragment fragment;

    public BpStartTimeSelectListener(SaveDataBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBloodPresureFragment.getTimeText(fragment).setText(fragment.getTime(date));
    }
}
