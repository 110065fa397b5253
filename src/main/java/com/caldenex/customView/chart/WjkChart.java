/*
 * Builds, without starting it, an Intent from the given context that targets SugarAllDataActivity.
 */
package com.caldenex.customView.chart;

import android.content.Context;
import android.content.Intent;

import com.caldenex.device.activity.SugarAllDataActivity;

/** 血糖走势图：打开按餐段查看全部血糖记录的页面。 */
public class WjkChart {

    public Intent execute(Context context) {
        return new Intent(context, SugarAllDataActivity.class);
    }
}
