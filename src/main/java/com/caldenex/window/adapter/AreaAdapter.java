/*
 * Lists region names from the shared DoctorAreaActivity.areaMap, looking each up by its position
 * turned into a string key. A row is marked selected when its name equals the name given to the
 * constructor.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.activity.DoctorAreaActivity;

/**
 * The regions of DoctorAreaActivity.areaMap in the order of their numbers; the one named like
 * the current choice is marked. Each item is the region's name.
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    private String selected;

    public AreaAdapter(Context context, String selected) {
        this.context = context;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return DoctorAreaActivity.areaMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Keys must run "0", "1" and so on up to size − 1; a gap gives a null name and getView
        // then throws.
        return DoctorAreaActivity.areaMap.get(String.valueOf(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_doctor_pick, parent, false));
        String name = (String) getItem(position);
        view.setText(name);
        // A null selected marks no row.
        view.setSelected(name.equals(selected));
        return view;
    }
}
