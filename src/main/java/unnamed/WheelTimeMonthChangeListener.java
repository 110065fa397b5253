/*
 * Resizes the day wheel of a WheelTime when the month wheel changes. The month comes from the new
 * value, and the year is the year wheel's current item plus the start year.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.NumericWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelTime;
import com.caldenex.customView.TimerView.lib.WheelView;

import java.util.List;

public class WheelTimeMonthChangeListener implements OnWheelChangedListener {
    final WheelTime time;
    final List longMonths;
    final List shortMonths;

    public WheelTimeMonthChangeListener(WheelTime time, List longMonths, List shortMonths) {
        super();
        this.time = time;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int maxItem = 31;
        // newValue is a zero-based month index, so item 1 means month 2. The lists must hold month
        // numbers as text, and a month in neither list gets 28 or 29 days.
        int monthItem = newValue + 1;
        if (longMonths.contains(String.valueOf(monthItem))) {
            WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 31));
            maxItem = 31;
        } else if (shortMonths.contains(String.valueOf(monthItem))) {
            WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 30));
            maxItem = 30;
        } else {
            // Leap year: divisible by 4 and not by 100, or divisible by 400.
            if (((WheelTime.getYearWheel(time).getCurrentItem() + WheelTime.getStartYear()) % 4 == 0 && (WheelTime.getYearWheel(time).getCurrentItem() + WheelTime.getStartYear()) % 100 != 0) || (WheelTime.getYearWheel(time).getCurrentItem() + WheelTime.getStartYear()) % 400 == 0) {
                WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 29));
                maxItem = 29;
            } else {
                WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 28));
                maxItem = 28;
            }
        }
        // Clamping follows the adapter change. Example: a selected day index of 29 in a 28-day
        // month becomes 27.
        if (WheelTime.getDayWheel(time).getCurrentItem() > maxItem-1) {
            WheelTime.getDayWheel(time).setCurrentItem(maxItem-1);
        }
    }
}
