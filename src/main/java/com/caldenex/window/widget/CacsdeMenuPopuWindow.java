/*
 * A full-width popup, as tall as its content, that lists filter options in a ListView. The
 * constructor builds the labels from each entry's third element in list order, so a row's position
 * is the index of its entry. It keeps the entries and the callback for MenuItemClickListener,
 * which reads them back through the two static getters to answer a tap.
 */
package com.caldenex.window.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.caldenex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItemClickListener;

/**
 * Drop-down list of a filter bar. Each entry is {first, second, label}: the label shows, and a
 * tap closes the menu and hands first and second to the callback.
 */
public class CacsdeMenuPopuWindow extends PopupWindow {

    /**
     * first and second are the first two elements of the tapped entry.
     */
    public interface DepartWindowCallBack {
        void getCallBack(String first, String second);
    }

    private List<String[]> entries;
    private DepartWindowCallBack callBack;

    public CacsdeMenuPopuWindow(Context context, List<String[]> entries, DepartWindowCallBack callBack) {
        // The last argument makes the popup focusable, so it takes key events and the back key
        // closes it.
        super(View.inflate(context, R.layout.popup_filter_menu, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.entries = entries;
        this.callBack = callBack;
        List<String> labels = new ArrayList<String>();
        for (String[] entry : entries) {
            // Every entry needs at least three elements; a shorter array throws
            // ArrayIndexOutOfBoundsException and the popup is never built.
            labels.add(entry[2]);
        }
        ListView list = (ListView) getContentView().findViewById(R.id.lv_filter_menu);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.item_doctor_pick, R.id.tv_pick_name, labels));
        list.setOnItemClickListener(new MenuItemClickListener(this));
        // A background drawable, here fully transparent colour 0, has to be set for outside
        // touches to close the window together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * Static accessors that let the tap listener reach this window's entries and callback.
     */
    public static List<String[]> getEntries(CacsdeMenuPopuWindow window) {
        return window.entries;
    }

    public static DepartWindowCallBack getCallBack(CacsdeMenuPopuWindow window) {
        return window.callBack;
    }
}
