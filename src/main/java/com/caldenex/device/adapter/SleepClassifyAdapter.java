/*
 * Fills a grid of sleep figures, where each cell shows a value from data together with the name
 * from classify at the same index.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;

import java.util.List;

/** 睡眠格子：每格一个值和它的名称（两个列表按下标配对）。 */
public class SleepClassifyAdapter extends BaseAdapter {
    private final List<String> classify;
    private final List<String> data;
    private final Context context;

    public SleepClassifyAdapter(List<String> classify, List<String> data, Context context) {
        this.classify = classify;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from classify, so data needs at least as many entries or getView throws
        // an IndexOutOfBoundsException.
        return classify.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the value, not the name.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Each cell is inflated once and then reused, and both texts are set on every call so
            // a reused cell never keeps old text.
            convertView = View.inflate(context, R.layout.item_sleep_classify, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_sleep_value)).setText(data.get(position));
        ((TextView) convertView.findViewById(R.id.tv_sleep_name)).setText(classify.get(position));
        return convertView;
    }
}
