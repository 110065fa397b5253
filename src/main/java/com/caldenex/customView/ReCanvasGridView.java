/*
 * Overrides the height spec so the grid's measured height comes from all its rows.
 */
package com.caldenex.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 放在 ScrollView 里的 GridView：按全部条目的高度展开，不自己滚动。 */
public class ReCanvasGridView extends GridView {

    public ReCanvasGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can carry.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
