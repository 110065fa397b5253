/*
 * Toggles RecomendReplayAdapter's reply list between all replies and two replies, updates the
 * expand label and selected index to match, and refreshes the adapter.
 */
package unnamed;

import android.view.View;

import com.caldenex.circle.adapter.RecomendReplayAdapter;

public class ReplyExpandClickListener implements View.OnClickListener {

    final RecomendReplayAdapter adapter;
    final RecomendReplayAdapter.ViewHolder holder;
    final int replyCount;

    public ReplyExpandClickListener(RecomendReplayAdapter adapter, RecomendReplayAdapter.ViewHolder holder, int replyCount) {
        this.adapter = adapter;
        this.holder = holder;
        this.replyCount = replyCount;
    }

    @Override
    public void onClick(View v) {
        // The expanded flag is set to true on both branches, before the state is checked.
        RecomendReplayAdapter.setExpanded(adapter, true);
        // An expand state of 0 expands: the state becomes the full reply count and the label
        // offers to collapse. Any other value collapses to 2, and the label counts the rest; e.g.
        // replyCount 7 reads 展开剩余5条回复↓.
        if (RecomendReplayAdapter.getExpandState(adapter) == 0) {
            RecomendReplayAdapter.setExpandState(adapter, RecomendReplayAdapter.getReplyList(adapter).size());
            RecomendReplayAdapter.ViewHolder.getExpandView(holder).setVisibility(
                    View.VISIBLE);
            RecomendReplayAdapter.ViewHolder.getExpandView(holder).setText("收起回复↑");
            RecomendReplayAdapter.setSelectedIndex(adapter, -1);
        } else {
            RecomendReplayAdapter.setSelectedIndex(adapter, 0);
            RecomendReplayAdapter.ViewHolder.getExpandView(holder).setVisibility(
                    View.VISIBLE);
            RecomendReplayAdapter.ViewHolder.getExpandView(holder).setText("展开剩余" + (replyCount - 2) + "条回复↓");
            RecomendReplayAdapter.setExpandState(adapter, 2);
        }
        adapter.notifyDataSetChanged();
    }
}
