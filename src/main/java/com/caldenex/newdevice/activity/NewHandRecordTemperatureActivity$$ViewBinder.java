/*
 * Binds the temperature screen's top bar, limit label and ruler into the activity's fields by
 * required id lookup, casting each view to its field's type. unbind nulls the same three fields,
 * and a missing id makes bind fail.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class NewHandRecordTemperatureActivity$$ViewBinder<T extends com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tv_temp_limit, "field 'tvTempLimit'");
    target.tvTempLimit = finder.castView(view, R.id.tv_temp_limit, "field 'tvTempLimit'");
    view = finder.findRequiredView(source, R.id.ruleView, "field 'ruleView'");
    target.ruleView = finder.castView(view, R.id.ruleView, "field 'ruleView'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvTempLimit = null;
    target.ruleView = null;
  }
}
