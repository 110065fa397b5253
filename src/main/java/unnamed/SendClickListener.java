/*
 * Send button handler for FeedbackActivity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caldenex.mine.activity.FeedbackActivity;

/** Adds the typed text to the conversation and syncs it; empty text is refused. */
public class SendClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public SendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText input = FeedbackActivity.getContentInput(activity);
        String content = input.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and only shows the
        // toast.
        if (content.isEmpty()) {
            Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The box is cleared before the reply is added and synced; the trimmed copy is what gets
        // added.
        input.setText("");
        FeedbackActivity.getConversation(activity).addUserReply(content);
        FeedbackActivity.triggerSync(activity);
    }
}
