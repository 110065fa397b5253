/*
 * Wires the blood sugar row's view holder to its layout. bind looks up each of the eleven views by
 * resource id under the given source, casts it to the field's declared type and stores it on the
 * holder, and unbind clears the same fields. ButterKnife.bind in the holder's constructor reaches
 * this binder, so bind runs once per inflated row. The ids and fields here must stay in step with
 * the @Bind fields on the holder.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class BSDataAdapter$ViewHolder$$ViewBinder<T extends com.caldenex.newdevice.adapter.BSDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent, and castView throws
    // the same way on a type mismatch, so a layout change that drops or retypes a view fails at
    // bind time.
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
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.lin_bs, "field 'linBs'");
    target.linBs = finder.castView(view, R.id.lin_bs, "field 'linBs'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_health_desc, "field 'tvHealthDesc'");
    target.tvHealthDesc = finder.castView(view, R.id.tv_health_desc, "field 'tvHealthDesc'");
    view = finder.findRequiredView(source, R.id.rl_totle, "field 'rlTotle'");
    target.rlTotle = finder.castView(view, R.id.rl_totle, "field 'rlTotle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views.
    target.dashView = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.rlTop = null;
    target.dashDefault = null;
    target.tvTime = null;
    target.tvData = null;
    target.linBs = null;
    target.ivRight = null;
    target.tvHealthDesc = null;
    target.rlTotle = null;
  }
}
