/*
 * Top-bar back action for the feedback screen. It finishes the activity at once.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.mine.activity.FeedbackActivity;

public class TopbarBackListener2 implements TopBarClickListener {
    final FeedbackActivity activity;

    public TopbarBackListener2(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
