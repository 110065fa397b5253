/*
 * Wires the sleep row's view holder to its layout. bind finds each of the seventeen views by id
 * under the source, casts it to the field's type and stores it on the holder, and unbind sets the
 * same fields back to null. ButterKnife.bind in the holder's constructor reaches this binder, so
 * every @Bind field on the holder needs a matching pair of lines here and a line in unbind.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class BraSleepAdapter$ViewHolder$$ViewBinder<T extends com.caldenex.newdevice.adapter.BraSleepAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type throws here, with the quoted field name in the
    // message, so a mismatch between layout and holder surfaces when the row is first inflated.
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
    // The sleep-duration views follow: hour and minute numbers with their unit labels, which the
    // adapter shows or hides for each row.
    view = finder.findRequiredView(source, R.id.tv_time_leng, "field 'tvTimeLeng'");
    target.tvTimeLeng = finder.castView(view, R.id.tv_time_leng, "field 'tvTimeLeng'");
    view = finder.findRequiredView(source, R.id.tv_sleep_h, "field 'tvSleepH'");
    target.tvSleepH = finder.castView(view, R.id.tv_sleep_h, "field 'tvSleepH'");
    view = finder.findRequiredView(source, R.id.tv_sleep_h_des, "field 'tvSleepHDes'");
    target.tvSleepHDes = finder.castView(view, R.id.tv_sleep_h_des, "field 'tvSleepHDes'");
    view = finder.findRequiredView(source, R.id.tv_sleep_min, "field 'tvSleepMin'");
    target.tvSleepMin = finder.castView(view, R.id.tv_sleep_min, "field 'tvSleepMin'");
    view = finder.findRequiredView(source, R.id.tv_sleep_min_des, "field 'tvSleepMinDes'");
    target.tvSleepMinDes = finder.castView(view, R.id.tv_sleep_min_des, "field 'tvSleepMinDes'");
    view = finder.findRequiredView(source, R.id.lin_data, "field 'linData'");
    target.linData = finder.castView(view, R.id.lin_data, "field 'linData'");
    // tvDeep and tvLight receive the formatted deep and light sleep times.
    view = finder.findRequiredView(source, R.id.tv_deep, "field 'tvDeep'");
    target.tvDeep = finder.castView(view, R.id.tv_deep, "field 'tvDeep'");
    view = finder.findRequiredView(source, R.id.tv_light, "field 'tvLight'");
    target.tvLight = finder.castView(view, R.id.tv_light, "field 'tvLight'");
    view = finder.findRequiredView(source, R.id.lin_deep, "field 'linDeep'");
    target.linDeep = finder.castView(view, R.id.lin_deep, "field 'linDeep'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.rl_totle, "field 'rlTotle'");
    target.rlTotle = finder.castView(view, R.id.rl_totle, "field 'rlTotle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all seventeen fields drops the holder's references to the row's views.
    target.dashView = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.rlTop = null;
    target.dashDefault = null;
    target.tvTime = null;
    target.tvTimeLeng = null;
    target.tvSleepH = null;
    target.tvSleepHDes = null;
    target.tvSleepMin = null;
    target.tvSleepMinDes = null;
    target.linData = null;
    target.tvDeep = null;
    target.tvLight = null;
    target.linDeep = null;
    target.ivRight = null;
    target.rlTotle = null;
  }
}
