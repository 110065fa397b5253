/*
 * Connects NetErrorFragment's fields to views under its root: bind resolves iv_error, tv_error and
 * btn_error as required views, throwing if one is missing, and casts them to ImageView, TextView
 * and Button. unbind nulls the same three fields so the fragment stops holding views once its
 * layout is torn down.
 */
package com.caldenex.exception;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;

public class NetErrorFragment$$ViewBinder<T extends NetErrorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_error, "field 'ivError'");
    target.ivError = (ImageView) finder.castView(view, R.id.iv_error, "field 'ivError'");
    view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = (View) finder.findRequiredView(source, R.id.btn_error, "field 'btnError'");
    target.btnError = (Button) finder.castView(view, R.id.btn_error, "field 'btnError'");
  }

  @Override public void unbind(T target) {
    target.ivError = null;
    target.tvError = null;
    target.btnError = null;
  }
}
