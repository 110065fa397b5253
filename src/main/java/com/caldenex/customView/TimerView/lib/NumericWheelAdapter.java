/*
 * Fills a list with min through max at construction and hands it to ArrayWheelAdapter, so position
 * i holds min + i; 1..12 gives twelve entries, and min above max gives none.
 */
package com.caldenex.customView.TimerView.lib;

import java.util.ArrayList;
import java.util.List;

/** The numbers min..max, both included. */
public class NumericWheelAdapter extends ArrayWheelAdapter<Integer> {

    public NumericWheelAdapter(int min, int max) {
        super(range(min, max));
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }
}
