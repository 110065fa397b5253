/*
 * Shows one row per chat conversation with a fixed set of service accounts, in the order of
 * CONTACTS. refresh refills the conversations list in place from the chat SDK's conversation map
 * and tells the adapter, which was given that same list, to redraw. It runs after the view is
 * built and each time the fragment is shown again. nameOf and screenOf are static so other classes
 * can map an account id to a title or to its own screen.
 */
package com.caldenex.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.message.MessageConstant;
import com.caldenex.message.activity.HealthWeekReportActivity;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.message.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConversationClickListener;

/**
 * 消息：每个有会话的服务号一行，显示最后一条消息和未读数
 */
public class MessageFragment extends BaseFragment {

    /**
     * Id and display name pairs; accounts missing here are never listed, even when a conversation
     * exists for them.
     */
    private static final String[][] CONTACTS = {
            {MessageConstant.KEFU_USER_ID, MessageConstant.KEFU_NAME},
            {MessageConstant.WENYISHENG_USER_ID, MessageConstant.WENYISHENG_NAME},
            {MessageConstant.TZGLS_USER_ID, MessageConstant.TZGLS_NAME},
            {MessageConstant.XYGLS_USER_ID, MessageConstant.XYGLS_NAME},
            {MessageConstant.XTGLS_USER_ID, MessageConstant.XTGLS_NAME},
            {MessageConstant.JKGLS_USER_ID, MessageConstant.JKGLS_NAME},
            {MessageConstant.XLZXS_USER_ID, MessageConstant.XLZXS_NAME},
            {MessageConstant.JKPG_USER_ID, MessageConstant.JKPG_NAME},
            {MessageConstant.JKRW_USER_ID, MessageConstant.JKRW_NAME},
            {MessageConstant.ZHHY_USER_ID, MessageConstant.ZHHY_NAME},
            {MessageConstant.JKZB_USER_ID, MessageConstant.JKZB_NAME},
            {MessageConstant.ME_FOOD_USER_ID, MessageConstant.ME_FOOD_NAME},
            {MessageConstant.YYPG_USER_ID, MessageConstant.YYPG_NAME},
            {MessageConstant.SHUANGJIA_USER_ID, MessageConstant.SHUANGJIA_NAME},
    };

    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private View emptyView;

    /**
     * Returns the live list itself, so a clicked position can be mapped back to its conversation.
     */
    public static List<EMConversation> conversationsOf(MessageFragment fragment) {
        return fragment.conversations;
    }

    public static String nameOf(String userId) {
        for (String[] contact : CONTACTS) {
            if (contact[0].equals(userId)) {
                return contact[1];
            }
        }
        // Unknown ids fall back to the id itself.
        return userId;
    }

    /**
     * 周报、会员、问诊各有自己的页面
     */
    public static Class<?> screenOf(String userId) {
        if (MessageConstant.JKZB_USER_ID.equals(userId)) {
            return HealthWeekReportActivity.class;
        } else if (MessageConstant.ZHHY_USER_ID.equals(userId)) {
            return ZHMemberActivity.class;
        } else if (MessageConstant.WENYISHENG_USER_ID.equals(userId)) {
            return MyAskDoctorActivity.class;
        }
        // Other accounts get null, which the caller has to handle.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_conversation);
        emptyView = view.findViewById(R.id.tv_no_message);
        adapter = new ConversationAdapter(baseActivity, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConversationClickListener(this));
        // The adapter exists by now, so this first refresh fills the list.
        refresh();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refresh();
        }
    }

    public void refresh() {
        // Before onCreateView there is no adapter or empty view, so calls are ignored.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        Map<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
        for (String[] contact : CONTACTS) {
            // Order follows CONTACTS, not the SDK map; a duplicated id in CONTACTS would add its
            // conversation twice.
            if (all.containsKey(contact[0])) {
                conversations.add(all.get(contact[0]));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when none of the listed accounts has a conversation.
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
