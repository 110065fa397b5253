/*
 * Listener for NewHandRecordBSActivity's date wheels that re-runs updateDate on every change.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** A new year or month rebuilds the day wheel for that month's length. */
public class DateChangeListener implements OnWheelChangedListener {
    final NewHandRecordBSActivity activity;

    public DateChangeListener(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel arguments are ignored: updateDate receives the activity's year, month and day
        // fields as they stand, whichever wheel moved.
        activity.updateDate(activity.year, activity.month, activity.day);
    }
}
