/*
 * Builds the array of number strings once in the constructor and hands it to ArrayWheelAdapter, so
 * wheel index i shows minValue + i.
 */
package com.caldenex.newdevice.widget.wheel.adapters;

import android.content.Context;

/** Whole numbers from minValue to maxValue, written with the format when one is given. */
public class NumericWheelAdapter extends ArrayWheelAdapter<String> {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, numbers(minValue, maxValue, format));
    }

    private static String[] numbers(int min, int max, String format) {
        // A max below min gives an empty array rather than a negative size. Example: 5 to 9 gives
        // 9 - 5 + 1 = 5 items.
        String[] items = new String[Math.max(0, max - min + 1)];
        for (int i = 0; i < items.length; i++) {
            // With a format such as %02d, 5 is written as 05.
            items[i] = format == null ? Integer.toString(min + i) : String.format(format, min + i);
        }
        return items;
    }
}
