/*
 * Connects EmptyDataFragment's image, text and button fields to views under the fragment's root:
 * bind finds each id as a required view, throwing if any is missing, and casts it to ImageView,
 * TextView or Button. unbind sets all three to null so the destroyed view hierarchy is not kept
 * alive through this fragment.
 */
package com.caldenex.exception;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;

public class EmptyDataFragment$$ViewBinder<T extends EmptyDataFragment> implements ButterKnife.ViewBinder<T> {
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
