/*
 * Turns the day wheel's index into NewHandRecordBPActivity's dayOfMonth through dayAdapter's item
 * text.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;

/** The day wheel: keeps the chosen day of the month and shows it. */
public class DayChangedListener implements OnWheelChangedListener {
    final NewHandRecordBPActivity activity;
    final WheelView day;

    public DayChangedListener(NewHandRecordBPActivity activity, WheelView day) {
        this.activity = activity;
        this.day = day;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // An item reading "12" at index newValue gives dayOfMonth 12; the index itself is never
        // used as the day.
        activity.dayOfMonth = Integer.parseInt((String) activity.dayAdapter.getItemText(newValue));
        // setText(int) would treat the number as a resource id, hence the String.
        activity.tvDay.setText("" + activity.dayOfMonth);
    }
}
