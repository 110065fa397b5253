/*
 * Keeps the ViewPager of the hand-record screen in step with its radio group.
 */
package unnamed;

import android.widget.RadioGroup;

import com.caldenex.R;
import com.caldenex.start.activity.HandRecordAllDataActvitiy;

/** Shows the page of the tab checked. */
public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final HandRecordAllDataActvitiy activity;

    public CheckedChangeListener(HandRecordAllDataActvitiy activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to fixed pages: rb_weight to 0, rb_bp to 1 and rb_bs to 2. Any other id
        // leaves the page as it is, so the pager's page order must match.
        if (checkedId == R.id.rb_weight) {
            HandRecordAllDataActvitiy.getViewPager(activity).setCurrentItem(0);
        } else if (checkedId == R.id.rb_bp) {
            HandRecordAllDataActvitiy.getViewPager(activity).setCurrentItem(1);
        } else if (checkedId == R.id.rb_bs) {
            HandRecordAllDataActvitiy.getViewPager(activity).setCurrentItem(2);
        }
    }
}
