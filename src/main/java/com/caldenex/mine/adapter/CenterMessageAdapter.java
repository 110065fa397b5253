/*
 * Adapter for the message centre list. Each row shows a message's title, content, time and an
 * unread mark, and a tap goes through MessageClickListener to handleMessageClick. That posts a
 * message/read request for the message's id, and PostReadResponseListener, given the message and
 * its post id, is expected to open the post once the reply arrives.
 */
package com.caldenex.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.CenterMessage;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.utils.CalendarUtils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.List;

import unnamed.MessageClickListener;
import unnamed.PostReadResponseListener;

/**
 * 消息中心：点一条消息先标记已读，再打开它的帖子
 */
public class CenterMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The same list object the activity fills; the adapter keeps no copy, so the activity's
     * changes show after notifyDataSetChanged.
     */
    private final List<CenterMessage> list;

    public CenterMessageAdapter(Context context, List<CenterMessage> list) {
        this.context = context;
        this.list = list;
    }

    public static Context getContext(CenterMessageAdapter adapter) {
        return adapter.context;
    }

    /**
     * flag 是消息的 id
     */
    public static void handleMessageClick(CenterMessageAdapter adapter, CenterMessage message, String flag,
                                          int position) {
        PostRequest<String> request = new PostRequest<String>(CircleConstants.cir_head_hrl + "message/read",
                String.class, new PostReadResponseListener(adapter, message, message.getPost_id()));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        params.put("sign", CircleConstants.getSign(adapter.context));
        // The message id goes in the id field; position is passed to this method but not sent.
        params.put("id", flag);
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(adapter.context).getUserid());
        request.setParams(params);
        request.setIsParseJson(false);
        // The adapter is passed with the request, presumably as its tag, to tie the request to it.
        VolleyManager.addRequest(request, adapter);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field and listener below is set on each bind to overwrite
        // the previous message's values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_center_message, null);
        }
        CenterMessage message = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(CalendarUtils.makeDate(message.getTime()));
        // Only status "1" shows the unread mark; any other value, including null, hides it.
        convertView.findViewById(R.id.iv_unread).setVisibility("1".equals(message.getStatus()) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new MessageClickListener(this, message, message.getId(), position));
        return convertView;
    }
}
