/*
 * Adds nothing to ScrollView except the two-argument constructor that layout inflation calls.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The drink history's outer scroll view, holding the curve and the month list. */
public class LazyScrollView extends ScrollView {

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
