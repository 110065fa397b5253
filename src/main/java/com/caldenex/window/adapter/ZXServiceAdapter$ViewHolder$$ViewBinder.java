/*
 * Fills the ivImg and tvName fields of ZXServiceAdapter.ViewHolder from a row view through
 * ButterKnife's Finder, and clears them again on unbind.
 */
package com.caldenex.window.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;

public class ZXServiceAdapter$ViewHolder$$ViewBinder<T extends ZXServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row layout, so both ids must exist in
    // item_zx_service; castView then converts to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_zx_service_iv, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.item_zx_service_iv, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.item_zx_service_tv, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_zx_service_tv, "field 'tvName'");
  }

  /**
   * Nulls both fields so the holder drops its references to the row views.
   */
  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
  }
}
