/*
 * Lists the replies inside one floor (one top-level reply) and adds a toggle row at the end once
 * there are more than COLLAPSED replies. expandState caps how many replies are shown. The row
 * count and every bind are derived from it through shown(). Reply rows and the toggle row share
 * one layout, and each bind switches which TextView is visible. The click listeners receive this
 * adapter and read or change its state through the static accessors.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.CircleDetailReplayTwo;

import java.util.List;

import unnamed.ReplyEmptyClickListener;
import unnamed.ReplyExpandClickListener;
import unnamed.ReplySendClickListener;

/**
 * 一个楼层里的回复：超过 2 条时先显示 2 条和"展开剩余N条回复"，点回复发 what 99 给 handler
 */
public class RecomendReplayAdapter extends BaseAdapter {

    private static final int COLLAPSED = 2;
    private final Context context;
    private final List<CircleDetailReplayTwo> replyList;
    private final String replyId;
    private final Handler handler;
    private boolean expanded;
    /**
     * Starts at COLLAPSED, so the first two replies are shown until a listener sets a larger
     * count.
     */
    private int expandState = COLLAPSED;
    private int selectedIndex;

    public RecomendReplayAdapter(Context context, List<CircleDetailReplayTwo> replyList, String replyId,
                                 Handler handler) {
        this.context = context;
        this.replyList = replyList;
        this.replyId = replyId;
        this.handler = handler;
    }

    public static void setExpanded(RecomendReplayAdapter adapter, boolean expanded) {
        adapter.expanded = expanded;
    }

    /**
     * 展开时为显示的条数，收起时为 0
     */
    public static int getExpandState(RecomendReplayAdapter adapter) {
        // With 5 replies expanded to 5 this returns 5, but collapsed at 2 it returns 0, so callers
        // can't tell "collapsed" from "two shown".
        return adapter.expandState > COLLAPSED ? adapter.expandState : 0;
    }

    /**
     * 显示的回复条数
     */
    public static void setExpandState(RecomendReplayAdapter adapter, int expandState) {
        adapter.expandState = expandState;
    }

    public static List getReplyList(RecomendReplayAdapter adapter) {
        return adapter.replyList;
    }

    public static void setSelectedIndex(RecomendReplayAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

    public static String getReplyId(RecomendReplayAdapter adapter) {
        return adapter.replyId;
    }

    public static Handler getHandler(RecomendReplayAdapter adapter) {
        return adapter.handler;
    }

    private int shown() {
        // Capped by the list size, so an expandState larger than the list never indexes past its
        // end.
        return Math.min(expandState, replyList.size());
    }

    @Override
    public int getCount() {
        // With 5 replies collapsed this is 2 + 1 = 3, and position 2 is the toggle row. With 5
        // expanded it is 5 + 1 = 6. With 1 or 2 replies there is no toggle row, so the count is 1
        // or 2.
        return shown() + (replyList.size() > COLLAPSED ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The toggle row has no data item, so it yields null.
        return position < shown() ? replyList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reply_two, null);
            holder = new ViewHolder();
            holder.replyView = (TextView) convertView.findViewById(R.id.tv_reply_two);
            holder.expandView = (TextView) convertView.findViewById(R.id.tv_expand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility on both TextViews because a recycled row may have been the
        // other kind of row.
        if (position < shown()) {
            CircleDetailReplayTwo reply = replyList.get(position);
            holder.replyView.setVisibility(View.VISIBLE);
            holder.expandView.setVisibility(View.GONE);
            holder.replyView.setText(reply.getFrom_name() + " 回复 " + reply.getTo_name() + ": " + reply.getContent());
            convertView.setOnClickListener(new ReplySendClickListener(this, reply, position));
        } else {
            holder.replyView.setVisibility(View.GONE);
            holder.expandView.setVisibility(View.VISIBLE);
            // The remaining count is size minus COLLAPSED. With 5 replies collapsed the row reads
            // 3 more; once everything is shown it offers to collapse instead.
            holder.expandView.setText(shown() < replyList.size()
                    ? "展开剩余" + (replyList.size() - COLLAPSED) + "条回复↓" : "收起回复↑");
            // The listener gets the total reply count, presumably as the count to expand to, and
            // the holder so it can change the toggle text.
            holder.expandView.setOnClickListener(new ReplyExpandClickListener(this, holder, replyList.size()));
            // Clicks on the toggle row's background go to a separate listener, so they don't act
            // as a reply click.
            convertView.setOnClickListener(new ReplyEmptyClickListener(this));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView replyView;
        TextView expandView;

        public static TextView getExpandView(ViewHolder holder) {
            return holder.expandView;
        }
    }
}
