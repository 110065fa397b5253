/*
 * Links each view field of the weight fragment to its view in an inflated layout, and clears those
 * fields again. bind looks up every id under the source through the finder and fails for any view
 * the layout lacks. It assigns each cast view to the matching field, and unbind sets the same
 * thirteen fields back to null.
 */
package com.caldenex.newdevice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class WeightKangBBFragment$$ViewBinder<T extends WeightKangBBFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls first requires the id to exist under source, using the quoted field name
    // in the error text, then casts the view to the field's declared type. A layout that does not
    // match fails here at bind time rather than on later use.
    View view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
    target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect'");
    target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    view = finder.findRequiredView(source, R.id.circle_view, "field 'circleView'");
    target.circleView = finder.castView(view, R.id.circle_view, "field 'circleView'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_health, "field 'tvHealth'");
    target.tvHealth = finder.castView(view, R.id.tv_health, "field 'tvHealth'");
    view = finder.findRequiredView(source, R.id.lin_data_right, "field 'linDataRight'");
    target.linDataRight = finder.castView(view, R.id.lin_data_right, "field 'linDataRight'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.tv_measure_tip, "field 'tvMeasureTip'");
    target.tvMeasureTip = finder.castView(view, R.id.tv_measure_tip, "field 'tvMeasureTip'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind set, in the same order, so the fragment holds no views once its
    // view hierarchy is gone. Any code that reads these fields afterwards gets null.
    target.ivStatus = null;
    target.tvConnect = null;
    target.tvDeviceName = null;
    target.rlTop = null;
    target.btnConnect = null;
    target.ivRight = null;
    target.rlChange = null;
    target.circleView = null;
    target.tvData = null;
    target.tvHealth = null;
    target.linDataRight = null;
    target.rlData = null;
    target.tvMeasureTip = null;
  }
}
