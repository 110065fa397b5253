/*
 * Top bar handler for RemindRepetActivity: only the back button is handled, and it goes through
 * triggerBack rather than a plain finish.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.RemindRepetActivity;

/** Back hands the chosen weekdays to the reminder being added. */
public class RemindRepetTopbarListener2 implements TopBarClickListener {
    final RemindRepetActivity activity;

    public RemindRepetTopbarListener2(RemindRepetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        RemindRepetActivity.triggerBack(activity);
    }
}
