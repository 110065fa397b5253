/*
 * Item click handler of the message list, tying each position to MessageFragment's conversation
 * list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.caldenex.HomeActivity;
import com.caldenex.message.fragment.MessageFragment;

/**
 * Opening a conversation reads its messages and opens the contact's screen, if it has one.
 */
public class ConversationClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    public ConversationClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index the same list the adapter draws from.
        EMConversation conversation = MessageFragment.conversationsOf(fragment).get(position);
        conversation.markAllMessagesAsRead();
        Activity activity = fragment.getActivity();
        // Run after marking read, so the refresh sees the conversation already read; the fragment
        // must be hosted by a HomeActivity for the cast to hold.
        new UnreadRefresher((HomeActivity) activity).run();
        Class<?> screen = MessageFragment.screenOf(conversation.getUserName());
        // screenOf gives null for user names with no screen, and the tap then only marks them
        // read.
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
    }
}
