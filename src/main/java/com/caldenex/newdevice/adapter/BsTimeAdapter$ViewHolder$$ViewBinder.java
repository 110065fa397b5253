/*
 * Fills and clears the three view fields of BsTimeAdapter.ViewHolder. bind finds each id under
 * source, failing with the quoted field name if one is missing, and casts it to the field's type;
 * unbind sets them back to null.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class BsTimeAdapter$ViewHolder$$ViewBinder<T extends com.caldenex.newdevice.adapter.BsTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  @Override public void unbind(T target) {
    target.tvNote = null;
    target.ivSelect = null;
    target.tvDesc = null;
  }
}
