/*
 * Writes the time picked in a time popup into the blood-sugar save fragment's time label,
 * formatted by that fragment's own getTime helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;

import java.util.Date;

public class SugarStartTimeSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBloodSugarFragment fragment;

    public SugarStartTimeSelectListener(SaveDataBloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBloodSugarFragment.getTimeText(fragment).setText(fragment.getTime(date));
    }
}
