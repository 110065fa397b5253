package unnamed;

import com.caldenex.customView.TimerView.lib.ArrayWheelAdapter;
import com.caldenex.customView.TimerView.lib.OnWheelChangedListener;
import com.caldenex.customView.TimerView.lib.WheelView;
import com.caldenex.start.activity.BirthActivity;

/** A new month gives the day wheel the days of the chosen month (a day past its end moves to the last one). */
public class MonthChangeListener3 implements OnWheelChangedListener {

    final BirthActivity activity;

    public MonthChangeListener3(BirthActivity value) {
        activity = value;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.selectedYear = Integer.parseInt(activity.years[BirthActivity.getYearWheel(activity).getCurrentItem()]);
        activity.selectedMonth = Integer.parseInt(activity.months[BirthActivity.getMonthWheel(activity).getCurrentItem()]);
        activity.days = activity.getDateArray(1, activity.getDay(activity.selectedYear, activity.selectedMonth));
        WheelView dayWheel = BirthActivity.getDayWheel(activity);
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(activity.days));
        if (dayWheel.getCurrentItem() >= activity.days.length) {
            dayWheel.setCurrentItem(activity.days.length - 1);
        }
        activity.updateSelectedDate();
    }
}
