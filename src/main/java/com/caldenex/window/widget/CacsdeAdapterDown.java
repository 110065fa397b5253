/*
 * Shows second-level departments as single TextView rows, each with its Department's name, and
 * marks the row whose name equals the deptName given at construction by setting it selected, so
 * the item layout can style the current choice. The list and that name are only set in the
 * constructor here, so showing a different choice takes a new adapter.
 */
package com.caldenex.window.widget;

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
 * Second-level departments; the one named like the current choice is marked.
 */
public class CacsdeAdapterDown extends BaseAdapter {
    private List<Department> departments;
    private Context context;
    private String deptName;

    public CacsdeAdapterDown(List<Department> departments, Context context, String deptName) {
        this.departments = departments;
        this.context = context;
        this.deptName = deptName;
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
        // A reused row is cast straight to TextView, so the root of item_doctor_pick must be a
        // TextView. Passing parent with false sizes the new row by the list's layout params
        // without attaching it twice.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_doctor_pick, parent, false));
        Department department = departments.get(position);
        view.setText(department.name);
        // Selected is set on every row, false included, so a mark left on a recycled row is
        // cleared. The equals call is on department.name, so a department with a null name throws
        // here.
        view.setSelected(department.name.equals(deptName));
        return view;
    }
}
