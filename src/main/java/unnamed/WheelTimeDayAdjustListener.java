/*
 * Resizes the day wheel of a WheelTime to the selected month's length when the value that changes
 * is a year index, so February follows the leap-year rule for the new year.
 */
package unnamed;

import com.caldenex.customView.TimerView.lib.NumericWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelTime;
import com.caldenex.customView.TimerView.lib.WheelView;

import java.util.List;

public class WheelTimeDayAdjustListener implements OnWheelChangedListener {
    final WheelTime time;
    final List longMonths;
    final List shortMonths;

    public WheelTimeDayAdjustListener(WheelTime time, List longMonths, List shortMonths) {
        super();
        this.time = time;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int maxItem = 31;
        int year = WheelTime.getStartYear() + newValue;
        // The month lists must hold month numbers as text, because the zero-based month item plus
        // one is converted to a string. A month in neither list gets 28 or 29 days.
        if (longMonths.contains(String.valueOf(WheelTime.getMonthWheel(time).getCurrentItem() + 1))) {
            WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 31));
            maxItem = 31;
        } else if (shortMonths.contains(String.valueOf(WheelTime.getMonthWheel(time).getCurrentItem() + 1))) {
            WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 30));
            maxItem = 30;
        } else {
            // Leap-year rule: divisible by 4 but not by 100, or divisible by 400. So a year
            // divisible by 100 but not by 400 gets 28 days.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 29));
                maxItem = 29;
            } else {
                WheelTime.getDayWheel(time).setAdapter(new NumericWheelAdapter(1, 28));
                maxItem = 28;
            }
        }

        // The day is clamped after the new adapter is set. Example: index 30 in a 28-day month
        // becomes 27.
        if (WheelTime.getDayWheel(time).getCurrentItem() > maxItem-1) {
            WheelTime.getDayWheel(time).setCurrentItem(maxItem-1);
        }
    }
}
