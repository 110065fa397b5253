/*
 * Wheel listener on BirthActivity: every change calls updateSelectedDate, ignoring the wheel and
 * the index values it is passed.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.start.activity.BirthActivity;

/** Keeps the birthday text in step with the day wheel. */
public class DayChangeListener4 implements OnWheelChangedListener {

    final BirthActivity activity;

    public DayChangeListener4(BirthActivity value) {
        activity = value;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateSelectedDate();
    }
}
