/*
 * Hands the labels straight to ArrayWheelAdapter, which supplies all of the wheel's behaviour.
 * This class adds only a constructor that takes a context, the labels and a current position.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;

import com.caldenex.newdevice.widget.wheel.adapters.ArrayWheelAdapter;

/** Month (or time-span) wheel of the manual-record screens. */
public class DateArrayAdapter extends ArrayWheelAdapter<String> {

    public DateArrayAdapter(Context context, String[] items, int current) {
        super(context, items);
    }
}
