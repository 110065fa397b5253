/*
 * Connects the fragment's view fields to the views in its inflated layout and releases them again.
 * bind looks up each id in source through the Finder, which requires the view to exist, and casts
 * it to the field's type. unbind sets the same fields back to null, so the fragment holds no views
 * after its view is destroyed.
 */
package com.caldenex.newdevice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

/**
 * The type parameter is the fragment class itself, so the binder can assign its package-visible
 * fields directly. The fragment reaches this binder through ButterKnife.bind and
 * ButterKnife.unbind.
 */
public class WeightWenKangFragment$$ViewBinder<T extends com.caldenex.newdevice.fragment.WeightWenKangFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted field description
    // goes into the message. A layout that lacks any of these ids therefore fails at bind time
    // instead of leaving a null field.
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
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.tv_measure_tip, "field 'tvMeasureTip'");
    target.tvMeasureTip = finder.castView(view, R.id.tv_measure_tip, "field 'tvMeasureTip'");
    view = finder.findRequiredView(source, R.id.lin_data_right, "field 'linDataRight'");
    target.linDataRight = finder.castView(view, R.id.lin_data_right, "field 'linDataRight'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so later callbacks that touch these views see
    // null.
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
    target.rlData = null;
    target.tvMeasureTip = null;
    target.linDataRight = null;
    target.container = null;
  }
}
