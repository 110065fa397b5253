/*
 * Grid of circle entries, each showing a CirTagInfo's forum name. A row's click goes to
 * ReduceWeightLaunchListener with its position, and that listener reads context and tabs through
 * the static getters.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.CirTagInfo;

import java.util.List;

import unnamed.ReduceWeightLaunchListener;

/**
 * 圈子入口：点一个圈子打开它的帖子页
 */
public class CirHomeTabAdapter extends BaseAdapter {

    private final Context context;
    private final List<CirTagInfo> tabs;

    public CirHomeTabAdapter(Context context, List<CirTagInfo> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public static Context getContext(CirHomeTabAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returned as a raw List for the listener class.
     */
    public static List getTabs(CirHomeTabAdapter adapter) {
        return adapter.tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_circle_tag, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_tag);
        name.setText(tabs.get(position).getforum_name());
        // Set on every bind so that a recycled view opens the circle at its current position.
        convertView.setOnClickListener(new ReduceWeightLaunchListener(this, position));
        return convertView;
    }
}
