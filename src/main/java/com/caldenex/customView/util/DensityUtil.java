/*
 * Converts dp and sp to pixels and back using the context's display metrics, and returns unrounded
 * floats.
 */
package com.caldenex.customView.util;

import android.content.Context;

/** dp/sp to pixels and back, as floats for drawing code. */
public class DensityUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * scaledDensity also applies the user's font scale, so sp sizes follow that setting.
     */
    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
