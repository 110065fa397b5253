/*
 * Fills and clears the three view fields of DrinkCurveAdapter.CurveHolder. bind finds tv_tip,
 * bra_item_view and tv_date under source, failing with the quoted field name when one is missing,
 * and casts each to its field type; unbind nulls them.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class DrinkCurveAdapter$CurveHolder$$ViewBinder<T extends com.caldenex.newdevice.adapter.DrinkCurveAdapter.CurveHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.bra_item_view, "field 'braItemView'");
    target.braItemView = finder.castView(view, R.id.bra_item_view, "field 'braItemView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override public void unbind(T target) {
    target.tvTip = null;
    target.braItemView = null;
    target.tvDate = null;
  }
}
