/*
 * Binds the twelve child views of one temperature row into holder fields by view id, and nulls
 * them all again on unbind.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class TempatureDataAdapter$ViewHolder$$ViewBinder<T extends TempatureDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup requires its id in the adapter_temper_data row. castView hands the view back
        // as the declared field type, such as DashView, LinearLayout, RelativeLayout, ImageView or
        // TextView.
        view = finder.findRequiredView(source, R.id.dash_view, "field 'dashView'");
        target.dashView = finder.castView(view, R.id.dash_view, "field 'dashView'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.dash_default, "field 'dashDefault'");
        target.dashDefault = finder.castView(view, R.id.dash_default, "field 'dashDefault'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_temp_high, "field 'tvTempHigh'");
        target.tvTempHigh = finder.castView(view, R.id.tv_temp_high, "field 'tvTempHigh'");
        view = finder.findRequiredView(source, R.id.tv_temp_avg, "field 'tvTempAvg'");
        target.tvTempAvg = finder.castView(view, R.id.tv_temp_avg, "field 'tvTempAvg'");
        view = finder.findRequiredView(source, R.id.lin_bmi, "field 'linBmi'");
        target.linBmi = finder.castView(view, R.id.lin_bmi, "field 'linBmi'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.tv_health_desc, "field 'tvHealthDesc'");
        target.tvHealthDesc = finder.castView(view, R.id.tv_health_desc, "field 'tvHealthDesc'");
        view = finder.findRequiredView(source, R.id.rl_totle, "field 'rlTotle'");
        target.rlTotle = finder.castView(view, R.id.rl_totle, "field 'rlTotle'");
    }

    /**
     * Clears every field set in bind, so the holder drops all its view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.dashView = null;
        target.tvMonth = null;
        target.tvDate = null;
        target.rlTop = null;
        target.dashDefault = null;
        target.tvTime = null;
        target.tvTempHigh = null;
        target.tvTempAvg = null;
        target.linBmi = null;
        target.ivRight = null;
        target.tvHealthDesc = null;
        target.rlTotle = null;
    }
}
