package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.caldenex.mine.fragment.MeFragment;

/** Adds each connected user's tip (msg.obj, from TipMessage) to the message line of the reminders row. */
public class MeMessageHandler extends Handler {
    final MeFragment fragment;

    public MeMessageHandler(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        TextView messageView = MeFragment.getMessageView(fragment);
        if (messageView == null || msg.obj == null) {
            return;
        }
        CharSequence shown = messageView.getVisibility() == View.VISIBLE ? messageView.getText() : "";
        messageView.setText(shown.length() > 0 ? shown + "\n" + msg.obj : msg.obj.toString());
        messageView.setVisibility(View.VISIBLE);
    }
}
