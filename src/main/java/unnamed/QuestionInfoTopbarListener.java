/*
 * Wires the top bar's back button to close the question screen.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.message.activity.QuestionInfoActivity;

/**
 * Finishes the activity with no further handling.
 */
public class QuestionInfoTopbarListener implements TopBarClickListener {
    final QuestionInfoActivity activity;

    public QuestionInfoTopbarListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
