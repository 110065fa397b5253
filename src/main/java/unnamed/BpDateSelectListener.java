/*
 * Writes the date picked in a time popup into the blood-pressure save fragment's date label,
 * formatted by that fragment's own getDate helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataBloodPresureFragment;

import java.util.Date;

public class BpDateSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBloodPresureFragment fragment;

    public BpDateSelectListener(SaveDataBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBloodPresureFragment.getDateText(fragment).setText(fragment.getDate(date));
    }
}
