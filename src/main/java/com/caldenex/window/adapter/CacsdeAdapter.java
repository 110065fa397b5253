/*
 * Shows first-level department names and marks each row from the department's own selected flag.
 * The list is held by reference, so callers change flags or items and then notify the adapter to
 * redraw.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.bean.Department;

import java.util.List;

/**
 * First-level departments; the selected one is marked.
 */
public class CacsdeAdapter extends BaseAdapter {
    private List<Department> departments;
    private Context context;

    public CacsdeAdapter(List<Department> departments, Context context) {
        this.departments = departments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one, otherwise inflates the shared pick layout.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_doctor_pick, parent, false));
        Department department = departments.get(position);
        view.setText(department.name);
        // Selection lives on the Department objects, so a single marked row depends on the caller
        // clearing the others.
        view.setSelected(department.selected);
        return view;
    }
}
