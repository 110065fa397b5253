/*
 * Keeps the tab buttons in step with the pager on the hand-record data screen.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.caldenex.start.activity.HandRecordAllDataActvitiy;

/** Checks the tab of the page swiped to. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final HandRecordAllDataActvitiy activity;

    public PageChangeListener(HandRecordAllDataActvitiy activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 maps to weight and 1 to blood pressure. Every other position, such as 2, maps
        // to blood sugar.
        if (position == 0) {
            HandRecordAllDataActvitiy.getWeightButton(activity).setChecked(true);
        } else if (position == 1) {
            HandRecordAllDataActvitiy.getBloodPressureButton(activity).setChecked(true);
        } else {
            HandRecordAllDataActvitiy.getBloodSugarButton(activity).setChecked(true);
        }
    }
}
