/*
 * Connects HomeFragment to its layout. bind looks up the two views by id and writes them straight
 * into the target's fields, so those fields cannot be private. It then attaches one listener
 * object per clickable id, fourteen in all. unbind undoes only the field assignments. This pairs
 * with the @Bind and @OnClick annotations on HomeFragment, which list the same ids.
 */
package com.caldenex.window.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

import unnamed.HomeFragmentClickListener1;
import unnamed.HomeFragmentClickListener2;
import unnamed.HomeFragmentClickListener3;
import unnamed.HomeFragmentClickListener4;
import unnamed.HomeFragmentClickListener5;
import unnamed.HomeFragmentClickListener6;
import unnamed.HomeFragmentClickListener7;
import unnamed.HomeFragmentClickListener8;
import unnamed.HomeFragmentClickListener9;
import unnamed.HomeFragmentClickListener10;
import unnamed.HomeFragmentClickListener11;
import unnamed.HomeFragmentClickListener12;
import unnamed.HomeFragmentClickListener13;
import unnamed.HomeFragmentClickListener14;

/**
 * Binds HomeFragment's service list and health-test grid, and sends the taps of its 14 entries to
 * onClick through HomeFragmentClickListener1..14.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field or method in that error so the failing binding can be found.
    view = finder.findRequiredView(source, R.id.rv_service, "field 'serviceList'");
    // castView converts to the field's declared type, and a type mismatch is reported with the
    // same description.
    target.serviceList = finder.castView(view, R.id.rv_service, "field 'serviceList'");
    view = finder.findRequiredView(source, R.id.gv_health_test, "field 'healthTestGrid'");
    target.healthTestGrid = finder.castView(view, R.id.gv_health_test, "field 'healthTestGrid'");
    // Each listener gets both the binder and the target. The ids here must match the @OnClick
    // list, so a new entry needs its id in both places and its own listener class.
    view = finder.findRequiredView(source, R.id.iv_banner, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.rl_family_doctor, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.rl_phone_doctor, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.rl_ask_doctor, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.rl_my_doctor, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.rl_my_question, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.rl_my_ask, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.rl_member, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.rl_week_report, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener9(this, target));
    view = finder.findRequiredView(source, R.id.rl_reduce, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener10(this, target));
    view = finder.findRequiredView(source, R.id.rl_hotline, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener11(this, target));
    view = finder.findRequiredView(source, R.id.tv_health_more, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener12(this, target));
    view = finder.findRequiredView(source, R.id.tv_service_more, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener13(this, target));
    view = finder.findRequiredView(source, R.id.iv_phone_banner, "method 'onClick'");
    view.setOnClickListener(new HomeFragmentClickListener14(this, target));
  }

  /**
   * Clears only the two bound fields; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.serviceList = null;
    target.healthTestGrid = null;
  }
}
