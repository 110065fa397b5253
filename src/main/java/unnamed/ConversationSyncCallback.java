/*
 * Feedback sync listener: a received developer reply and a sent user reply both post empty message
 * 0 to FeedbackActivity's handler, which reacts on its own thread, while the reply lists
 * themselves are not read.
 */
package unnamed;

import com.caldenex.mine.activity.FeedbackActivity;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

public class ConversationSyncCallback implements SyncListener {
    final FeedbackActivity activity;

    public ConversationSyncCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        FeedbackActivity.getHandler(activity).sendEmptyMessage(0);
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        FeedbackActivity.getHandler(activity).sendEmptyMessage(0);
    }
}
