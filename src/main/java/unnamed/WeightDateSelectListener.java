/*
 * Writes the date picked in a time popup into the weight save fragment's date label, formatted by
 * that fragment's own getDate helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataWeightFragment;

import java.util.Date;

public class WeightDateSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataWeightFragment fragment;

    public WeightDateSelectListener(SaveDataWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataWeightFragment.getDateText(fragment).setText(fragment.getDate(date));
    }
}
