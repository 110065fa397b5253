/*
 * Reacts to the month wheel of the birthday editor. The day wheel must be rebuilt on each change
 * because month lengths differ.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.mine.activity.InforUpdateActivity;

/** A new month gives the day wheel the days of that month and updates the birthday text. */
public class MonthChangeListener implements OnWheelChangedListener {
    final InforUpdateActivity activity;

    public MonthChangeListener(InforUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is an index into the month array. The month must be stored before
        // getSelectedMonth is read on the next line.
        InforUpdateActivity.setSelectedMonth(activity, Integer.parseInt(InforUpdateActivity.getMonthArray(activity)[newValue]));
        String[] days = InforUpdateActivity.setDayOptions(activity, activity.getDayArray(activity.getDay(
                InforUpdateActivity.getSelectedYear(activity), InforUpdateActivity.getSelectedMonth(activity))));
        WheelView dayWheel = InforUpdateActivity.getDayWheel(activity);
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(days));
        // This keeps the selection inside the new range. Day index 30 with a 30-entry month
        // becomes 29.
        if (dayWheel.getCurrentItem() >= days.length) {
            dayWheel.setCurrentItem(days.length - 1);
        }
        activity.updateBirthdayText();
    }
}
