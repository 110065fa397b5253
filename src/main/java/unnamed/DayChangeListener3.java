/*
 * Turns the day wheel's index into a day number through dayAdapter's item text.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** The day wheel: keeps the chosen day of the month and shows it. */
public class DayChangeListener3 implements OnWheelChangedListener {
    final NewHandRecordBSActivity activity;
    final WheelView day;

    public DayChangeListener3(NewHandRecordBSActivity activity, WheelView day) {
        this.activity = activity;
        this.day = day;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // If the item at index newValue reads "5", selectedDay becomes 5.
        activity.selectedDay = Integer.parseInt((String) activity.dayAdapter.getItemText(newValue));
        // Concatenated to a String because setText(int) would look the number up as a resource id.
        activity.tvDay.setText("" + activity.selectedDay);
    }
}
