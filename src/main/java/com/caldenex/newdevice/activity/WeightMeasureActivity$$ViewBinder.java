/*
 * Binds the back button and fragment container of a WeightMeasureActivity by resource id in bind,
 * failing through the finder if either is missing, and nulls both fields in unbind.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class WeightMeasureActivity$$ViewBinder<T extends com.caldenex.newdevice.activity.WeightMeasureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.lin_container, "field 'linContainer'");
    target.linContainer = finder.castView(view, R.id.lin_container, "field 'linContainer'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.linContainer = null;
  }
}
