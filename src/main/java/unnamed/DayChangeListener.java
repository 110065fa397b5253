/*
 * Wheel listener on InforUpdateActivity: any change re-runs updateBirthdayText, whatever the wheel
 * and values passed in.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.mine.activity.InforUpdateActivity;

public class DayChangeListener implements OnWheelChangedListener {
    final InforUpdateActivity activity;

    public DayChangeListener(InforUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateBirthdayText();
    }
}
