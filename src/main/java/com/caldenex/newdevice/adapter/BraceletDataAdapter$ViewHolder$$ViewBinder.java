/*
 * Connects the thirteen view fields of BraceletDataAdapter.ViewHolder to views in a step row and
 * disconnects them again. bind looks up each id under source through the ButterKnife Finder and
 * casts the view to the field's type. unbind clears the same fields. ButterKnife.bind in the
 * holder's constructor drives bind, so every field is set before the adapter touches the holder.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class BraceletDataAdapter$ViewHolder$$ViewBinder<T extends com.caldenex.newdevice.adapter.BraceletDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, so every id listed here must exist in the row
   * layout; the quoted string is only used in that error message. castView then casts to the
   * declared field type, so a layout view of another class fails here at bind time rather than
   * later in onBindViewHolder.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.lin_data, "field 'linData'");
    target.linData = finder.castView(view, R.id.lin_data, "field 'linData'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'");
    target.tvCalorie = finder.castView(view, R.id.tv_calorie, "field 'tvCalorie'");
    view = finder.findRequiredView(source, R.id.lin_bmi, "field 'linBmi'");
    target.linBmi = finder.castView(view, R.id.lin_bmi, "field 'linBmi'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rl_totle, "field 'rlTotle'");
    target.rlTotle = finder.castView(view, R.id.rl_totle, "field 'rlTotle'");
  }

  /**
   * Nulls every field set in bind so the holder no longer points at the row's views; bind has to
   * run again before any of these fields is used.
   */
  @Override public void unbind(T target) {
    target.dashView = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.rlTop = null;
    target.dashDefault = null;
    target.tvTime = null;
    target.tvStep = null;
    target.linData = null;
    target.tvCalorie = null;
    target.linBmi = null;
    target.ivRight = null;
    target.tvStatus = null;
    target.rlTotle = null;
  }
}
