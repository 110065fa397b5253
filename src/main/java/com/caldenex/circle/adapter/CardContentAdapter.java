/*
 * Lists a post's reply floors. Each row shows avatar, name, floor number, formatted time and
 * content, and links its reply button to CardReplyClickListener. Each row also nests a
 * non-scrolling grid of sub-replies built by RecomendReplayAdapter. The same handler goes to the
 * click listener (through getHandler) and to every nested adapter, so both kinds of reply reach
 * one place.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.CircleDetailReplay;
import com.caldenex.circle.bean.CircleDetailReplayTwo;
import com.caldenex.circle.custom.NoScrollGridView1;
import com.caldenex.utils.CalendarUtils;
import com.caldenex.common.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardReplyClickListener;

/**
 * 帖子的回复(楼层)；点"回复"发 what 100 给 handler，楼层里的回复由 RecomendReplayAdapter 显示
 */
public class CardContentAdapter extends BaseAdapter {

    private final List<CircleDetailReplay> list;
    private final Context context;
    private final Handler handler;

    public CardContentAdapter(List<CircleDetailReplay> list, Context context, Handler handler) {
        this.list = list;
        this.context = context;
        this.handler = handler;
    }

    public static Handler getHandler(CardContentAdapter adapter) {
        return adapter.handler;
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
        if (convertView == null) {
            // Rows are reused, so every field below is reset on each call, not only when the row
            // is inflated.
            convertView = View.inflate(context, R.layout.item_card_reply, null);
        }
        CircleDetailReplay replay = list.get(position);
        ImageLoaderUtil.displayImage(replay.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_avatar));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(replay.getName());
        ((TextView) convertView.findViewById(R.id.tv_floor)).setText(replay.getK() + "楼");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(CalendarUtils.makeDate(replay.getTime()));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(replay.getContent());
        // A new listener on each bind carries the row's current item and position, so a reused
        // view never reports a stale row.
        convertView.findViewById(R.id.tv_reply).setOnClickListener(new CardReplyClickListener(this, replay, position));
        // A null child list is treated as empty, which hides the nested grid.
        List<CircleDetailReplayTwo> replies = replay.getChild() == null
                ? new ArrayList<CircleDetailReplayTwo>() : replay.getChild();
        NoScrollGridView1 replyView = (NoScrollGridView1) convertView.findViewById(R.id.gv_reply_two);
        replyView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
        // A new nested adapter is built on every bind and is also given this floor's reply id.
        replyView.setAdapter(new RecomendReplayAdapter(context, replies, replay.getReply_id(), handler));
        return convertView;
    }
}
