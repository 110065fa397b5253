/*
 * Writes the date picked in a time popup into the blood-sugar save fragment's date label,
 * formatted by that fragment's own getDate helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;

import java.util.Date;

public class SugarDateSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataBloodSugarFragment fragment;

    public SugarDateSelectListener(SaveDataBloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataBloodSugarFragment.getDateText(fragment).setText(fragment.getDate(date));
    }
}
