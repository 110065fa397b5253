/*
 * Writes the time picked in a time popup into the weight save fragment's time label, formatted by
 * that fragment's own getTime helper.
 */
package unnamed;

import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.device.fragment.SaveDataWeightFragment;

import java.util.Date;

public class WeightStartTimeSelectListener implements TimePopupWindow.OnTimeSelectListener {
    final SaveDataWeightFragment fragment;

    public WeightStartTimeSelectListener(SaveDataWeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        SaveDataWeightFragment.getTimeText(fragment).setText(fragment.getTime(date));
    }
}
