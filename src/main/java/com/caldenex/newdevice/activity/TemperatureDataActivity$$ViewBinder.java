/*
 * Looks up each view the activity's layout must contain by its resource id, casts it to the
 * declared type of the matching activity field and stores it there; unbind then sets the same ten
 * fields back to null. ButterKnife calls bind when the activity binds itself and unbind when it is
 * released.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class TemperatureDataActivity$$ViewBinder<T extends TemperatureDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, and each result is cast right after it
    // is found.
    View view;
    // findRequiredView raises an error if the id is absent, and the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'");
    target.rlTitleBar = finder.castView(view, R.id.rl_title_bar, "field 'rlTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_data_tip, "field 'tvDataTip'");
    target.tvDataTip = finder.castView(view, R.id.tv_data_tip, "field 'tvDataTip'");
    view = finder.findRequiredView(source, R.id.curve_view, "field 'curveView'");
    target.curveView = finder.castView(view, R.id.curve_view, "field 'curveView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference means the activity holds no views after unbinding, and any later
    // use of these fields sees null.
    target.ivBack = null;
    target.ivNext = null;
    target.rlTitleBar = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvDataTip = null;
    target.curveView = null;
    target.recyclerView = null;
    target.header = null;
  }
}
