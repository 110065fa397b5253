/*
 * Connects a BPDataAdapter.ViewHolder to its row layout for ButterKnife. bind fetches thirteen
 * views from the source by id and casts each one to the type of the matching holder field. These
 * cover the header, the reading and heart texts with their containers, the status label and the
 * outer layout. unbind resets the same thirteen fields to null, so the holder no longer holds
 * references to the row's views.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.newdevice.widget.DashView;

public class BPDataAdapter$ViewHolder$$ViewBinder<T extends BPDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids stops binding with the quoted
   * field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dash_view, "field 'dashView'");
    // castView converts each view to the field's declared type, so the view at each id must match
    // that type; for example, the view at rl_top must be a LinearLayout.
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
    view = finder.findRequiredView(source, R.id.lin_data, "field 'linData'");
    target.linData = finder.castView(view, R.id.lin_data, "field 'linData'");
    view = finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'");
    target.tvHeart = finder.castView(view, R.id.tv_heart, "field 'tvHeart'");
    view = finder.findRequiredView(source, R.id.lin_heart, "field 'linHeart'");
    target.linHeart = finder.castView(view, R.id.lin_heart, "field 'linHeart'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rl_totle, "field 'rlTotle'");
    target.rlTotle = finder.castView(view, R.id.rl_totle, "field 'rlTotle'");
  }

  /**
   * Clears exactly the fields that bind set, so a field added to the holder must be handled in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.dashView = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.rlTop = null;
    target.dashDefault = null;
    target.tvTime = null;
    target.tvData = null;
    target.linData = null;
    target.tvHeart = null;
    target.linHeart = null;
    target.ivRight = null;
    target.tvStatus = null;
    target.rlTotle = null;
  }
}
