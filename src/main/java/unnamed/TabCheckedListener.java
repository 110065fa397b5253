/*
 * Radio-group listener for the home screen's bottom tabs. It records the checked id, and for the
 * home and mine tabs it also stores the matching button and shows that tab's fragment.
 */
package unnamed;

import android.widget.RadioGroup;

import com.caldenex.R;
import com.caldenex.newproject.NewHomeActivity;

/**
 * Bottom tab change on NewHomeActivity: shows the checked tab's fragment and remembers its button.
 */
public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final NewHomeActivity activity;

    public TabCheckedListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is stored before the branches, so an id other than home or mine is still recorded
        // even though no fragment changes.
        NewHomeActivity.setSelectedTabId(activity, checkedId);
        if (checkedId == R.id.rb_home) {
            // selectedButton is updated before showTab, so it already names the new button while
            // the fragment swaps.
            activity.selectedButton = NewHomeActivity.getHomeButton(activity);
            NewHomeActivity.showTab(activity, NewHomeActivity.FragmentTab.HOEM);
        } else if (checkedId == R.id.rb_mine) {
            activity.selectedButton = NewHomeActivity.getMineButton(activity);
            NewHomeActivity.showTab(activity, NewHomeActivity.FragmentTab.MINE);
        }
    }
}
