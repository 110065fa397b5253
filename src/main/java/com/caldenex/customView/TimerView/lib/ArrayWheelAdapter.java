/*
 * Gives a wheel the count of an array or list and each item as text.
 */
package com.caldenex.customView.TimerView.lib;

import java.util.Arrays;
import java.util.List;

/** The items a WheelView shows, as text. */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    /**
     * Arrays.asList wraps the array, so later writes to it show up here.
     */
    public ArrayWheelAdapter(T[] items) {
        this(Arrays.asList(items));
    }

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
