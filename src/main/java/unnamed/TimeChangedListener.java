/*
 * Wheel-change listener for the manual blood-pressure record. Any move of the am/pm, hour or
 * minute wheel recomputes the displayed time.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** Any of the am/pm, hour and minute wheels: recomputes the time shown. */
public class TimeChangedListener implements OnWheelChangedListener {
    final NewHandRecordBPActivity activity;

    public TimeChangedListener(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // All three wheels from the activity are passed on each change, so the order in which the
        // wheels move does not matter.
        NewHandRecordBPActivity.refreshTime(activity, activity.ampm, activity.hours, activity.mins);
    }
}
