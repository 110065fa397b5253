/*
 * Shows the sub-topic tags as text cells in a grid. The selected tag is marked with the view's
 * activated state, read from its flag, so the layout's state-based styling does the highlighting.
 * Any change to flags shows up only after notifyDataSetChanged binds the cells again.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.SpecificCircleTag;

import java.util.List;

/**
 * 话题标签，选中的(flag)高亮
 */
public class SpicalCirTagAdapter extends BaseAdapter {

    private final Context context;
    private final List<SpecificCircleTag> tags;

    public SpicalCirTagAdapter(Context context, List<SpecificCircleTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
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
        name.setText(tags.get(position).getForum_name());
        // The activated state is set on every bind so a recycled cell does not keep the previous
        // tag's highlight.
        name.setActivated(tags.get(position).isFlag());
        return convertView;
    }
}
