/*
 * The activity's own year, month and day are used, and the wheel and its indices are ignored. That
 * lets one instance serve both the year wheel and the month wheel.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** A new year or month rebuilds the day wheel for that month's length. */
public class MonthYearChangedListener implements OnWheelChangedListener {
    final NewHandRecordBPActivity activity;

    public MonthYearChangedListener(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateDayWheel(activity.year, activity.month, activity.day);
    }
}
