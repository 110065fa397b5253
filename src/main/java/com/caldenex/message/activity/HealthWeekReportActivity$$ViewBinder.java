/*
 * Fills the view fields of a HealthWeekReportActivity. bind looks up the top bar, the report list
 * and the no-data text by id in source and casts each into its field. unbind sets all three back
 * to null.
 */
package com.caldenex.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.widget.TextFZLTView;

public class HealthWeekReportActivity$$ViewBinder<T extends com.caldenex.message.activity.HealthWeekReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (Topbar) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.rvWeekReport, "field 'rvWeekReport'");
    target.rvWeekReport = (RecyclerView) finder.castView(view, R.id.rvWeekReport, "field 'rvWeekReport'");
    view = finder.findRequiredView(source, R.id.tv_nonedata, "field 'tvNonedata'");
    target.tvNonedata = (TextFZLTView) finder.castView(view, R.id.tv_nonedata, "field 'tvNonedata'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.rvWeekReport = null;
    target.tvNonedata = null;
  }
}
