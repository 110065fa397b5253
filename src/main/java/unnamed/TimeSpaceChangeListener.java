/*
 * Wheel-change listener for the time-span wheel of the manual blood sugar record. It stores the
 * wheel's index as the time step and shows the matching option through setNote.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** The time-span wheel: its index is the reading's time step and its text the note. */
public class TimeSpaceChangeListener implements OnWheelChangedListener {
    final NewHandRecordBSActivity activity;

    public TimeSpaceChangeListener(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The step is stored first, so it is already updated when setNote runs.
        activity.timeStep = newValue;
        // newValue indexes timeSpanOptions, so the wheel must not have more items than the array.
        // Index 2 sets step 2 and shows the third option.
        activity.tvTimeSpace.setText(NewHandRecordBSActivity.setNote(activity, activity.timeSpanOptions[newValue]));
    }
}
