/*
 * Connects BaseStatusActivity fields to its views: bind looks up topBar and fl_container as
 * required views, throwing if either is absent, and casts them to Topbar and FrameLayout. unbind
 * nulls both fields so the views are no longer referenced after teardown.
 */
package com.caldenex.exception;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.customView.Topbar.Topbar;

public class BaseStatusActivity$$ViewBinder<T extends BaseStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (Topbar) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = (FrameLayout) finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.flContainer = null;
  }
}
