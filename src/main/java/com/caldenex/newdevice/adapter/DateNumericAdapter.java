/*
 * Hands minValue and maxValue straight to NumericWheelAdapter, which supplies all of the wheel's
 * behaviour. This class adds only a constructor that also takes a current value.
 */
package com.caldenex.newdevice.adapter;

import android.content.Context;

import com.caldenex.newdevice.widget.wheel.adapters.NumericWheelAdapter;

/** Year or day wheel of the manual-record screens. */
public class DateNumericAdapter extends NumericWheelAdapter {

    public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
        super(context, minValue, maxValue);
    }
}
