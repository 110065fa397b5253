/*
 * Adapts a list of chat conversations for a ListView. Each row shows the name that
 * MessageFragment.nameOf gives for the conversation's user name, the last message, its time and
 * the unread count. The list is held by reference, so the caller updates it and then notifies the
 * adapter.
 */
package com.caldenex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.caldenex.R;
import com.caldenex.message.fragment.MessageFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话行：服务号名称、最后一条消息和时间、未读数
 */
public class ConversationAdapter extends BaseAdapter {

    private final Context context;
    private final List<EMConversation> conversations;

    public ConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one and inflates a new row otherwise; the views
        // are looked up again on every bind.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_conversation, null);
        EMConversation conversation = conversations.get(position);
        // The last message supplies both the preview text and the time; a body that is not text
        // shows an empty preview, and the time is shown as MM-dd HH:mm.
        EMMessage last = conversation.getLastMessage();
        ((TextView) view.findViewById(R.id.tv_conversation_name)).setText(MessageFragment.nameOf(conversation.getUserName()));
        ((TextView) view.findViewById(R.id.tv_last_message)).setText(last.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) last.getBody()).getMessage() : "");
        ((TextView) view.findViewById(R.id.tv_message_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        TextView unread = (TextView) view.findViewById(R.id.tv_unread);
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the row's layout the same when there is nothing unread.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
