/*
 * Handler that ignores the message's what and contents and just tells FeedbackActivity's adapter
 * its data changed. The adapter's data must already be updated before a message is sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.mine.activity.FeedbackActivity;

/** Any message redraws the replies (after a sync changed them). */
public class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    public FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        FeedbackActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
