/*
 * Only switches on auto-measure; everything else is LinearLayoutManager's default vertical layout.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager for a RecyclerView nested in a scrolling page: with wrap_content height
 * the list measures all its rows, so the page, not the list, scrolls.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
