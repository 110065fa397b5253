/*
 * Adds 0.5 before the int cast so positive sizes round to nearest: 3 dp at density 1.5 is 4.5,
 * giving 5.
 */
package com.caldenex.customView.TimerView.lib;

import android.content.Context;

/** dp to whole pixels, for layout sizes. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
