/*
 * Holds an array of items for WheelView: the count is the array length, and each item's text is
 * String.valueOf of it, with null for an index outside the array. The context is not kept.
 */
package com.caldenex.newdevice.widget.wheel.adapters;

import android.content.Context;

/** The items of a wheel, given as an array; each shows as its text. */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
