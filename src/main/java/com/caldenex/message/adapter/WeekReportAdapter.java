/*
 * Feeds a RecyclerView with weekly health report entries, one row per DataBean showing its
 * introduction and creation time. onCreateViewHolder inflates the row layout and the ViewHolder
 * caches its three views once; onBindViewHolder fills them and attaches a WeekReportClickListener
 * to the clickable area. The static accessors hand out the adapter's context and list.
 */
package com.caldenex.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.message.bean.HealthWeekReportBean;

import java.util.List;

import unnamed.WeekReportClickListener;

/**
 * 一周回顾
 */

public class WeekReportAdapter extends RecyclerView.Adapter<WeekReportAdapter.ViewHolder> {

    private List<HealthWeekReportBean.DataBean> dataList;
    private Context context;
    private LayoutInflater inflater;

    public WeekReportAdapter(Context context, List<HealthWeekReportBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(this.context);
    }

    public static Context getContext(WeekReportAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what is shown
     * and need a notify call to appear.
     */
    public static List<HealthWeekReportBean.DataBean> getList(WeekReportAdapter adapter) {
        return adapter.dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView without attaching it here.
        View view = inflater.inflate(R.layout.item_week_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HealthWeekReportBean.DataBean data = dataList.get(position);
        holder.descText.setText(data.getIntroduction());
        holder.timeText.setText(data.getCreatetime());
        // The listener keeps the position from bind time; a row moved without being rebound would
        // still report its old position.
        holder.clickLayout.setOnClickListener(new WeekReportClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout clickLayout;
        TextView timeText;
        TextView descText;

        public ViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            descText = (TextView) view.findViewById(R.id.tvDesc);
            clickLayout = (LinearLayout) view.findViewById(R.id.llClick);
        }
    }
}
