/*
 * Shows a list of test titles, each row a TextView with a click listener built for its position.
 * titles and urls are parallel lists: the count comes from titles, so urls needs an entry for
 * every title.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;

import java.util.List;

import unnamed.HealthTestItemClickListener;

/**
 * Health-test tiles: titles[i] opens urls[i] in a web page.
 */
public class HealthTestAdapter extends BaseAdapter {
    private Context context;
    private List<String> titles;
    private List<String> urls;

    public HealthTestAdapter(Context context, List<String> titles, List<String> urls) {
        this.context = context;
        this.titles = titles;
        this.urls = urls;
    }

    /**
     * Static accessors let other classes read the private fields when given an adapter instance.
     */
    public static Context getContext(HealthTestAdapter adapter) {
        return adapter.context;
    }

    public static List<String> getTitles(HealthTestAdapter adapter) {
        return adapter.titles;
    }

    public static List<String> getUrls(HealthTestAdapter adapter) {
        return adapter.urls;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_health_test, parent, false));
        view.setText(titles.get(position));
        // A new listener on each bind ties a recycled row to its current position, so a reused
        // view opens the right entry.
        view.setOnClickListener(new HealthTestItemClickListener(this, position));
        return view;
    }
}
