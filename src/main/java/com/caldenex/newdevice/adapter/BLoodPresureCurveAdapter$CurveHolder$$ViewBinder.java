/*
 * Connects a CurveHolder to its item layout for ButterKnife. bind looks up the tip text, the bar
 * view and the date text by id and stores them in the holder's fields, and unbind clears the same
 * three fields.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.newdevice.widget.BraBloodItemView;

public class BLoodPresureCurveAdapter$CurveHolder$$ViewBinder<T extends BLoodPresureCurveAdapter.CurveHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of the three ids makes binding fail with
   * the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
