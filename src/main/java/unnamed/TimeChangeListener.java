/*
 * Wheel-change listener shared by the am/pm, hour and minute wheels of the manual blood sugar
 * record. Every change recomputes the displayed time from all three wheels.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** Any of the am/pm, hour and minute wheels: recomputes the time shown. */
public class TimeChangeListener implements OnWheelChangedListener {
    final NewHandRecordBSActivity activity;

    public TimeChangeListener(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The moved wheel and its values are ignored. All three wheels are re-read, so the shown
        // time matches their current positions.
        NewHandRecordBSActivity.refreshTime(activity, activity.ampm, activity.hours, activity.mins);
    }
}
