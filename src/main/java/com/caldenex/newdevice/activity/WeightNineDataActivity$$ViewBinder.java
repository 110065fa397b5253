/*
 * Connects the sixteen view fields of the weight detail screen to their views in the layout,
 * following ButterKnife's ViewBinder contract. bind looks up each id in the source, casts the view
 * to the field's declared type and stores it on the target. unbind clears the same sixteen fields.
 * The two methods must list the same fields, so adding a bound view to the activity means adding a
 * lookup pair to bind and a null assignment to unbind.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class WeightNineDataActivity$$ViewBinder<T extends WeightNineDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so a layout missing any of these ids
   * fails here instead of leaving a null field. The quoted description names the field in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused for every lookup, so each findRequiredView/castView pair must
    // use the same id in both calls.
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_health_desc, "field 'tvHealthDesc'");
    target.tvHealthDesc = finder.castView(view, R.id.tv_health_desc, "field 'tvHealthDesc'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge'");
    target.rlAge = finder.castView(view, R.id.rl_age, "field 'rlAge'");
    view = finder.findRequiredView(source, R.id.rl_fat, "field 'rlFat'");
    target.rlFat = finder.castView(view, R.id.rl_fat, "field 'rlFat'");
    view = finder.findRequiredView(source, R.id.rl_bmi, "field 'rlBmi'");
    target.rlBmi = finder.castView(view, R.id.rl_bmi, "field 'rlBmi'");
    view = finder.findRequiredView(source, R.id.rl_muscle, "field 'rlMuscle'");
    target.rlMuscle = finder.castView(view, R.id.rl_muscle, "field 'rlMuscle'");
    view = finder.findRequiredView(source, R.id.rl_bmrh, "field 'rlBmrh'");
    target.rlBmrh = finder.castView(view, R.id.rl_bmrh, "field 'rlBmrh'");
    view = finder.findRequiredView(source, R.id.rl_water, "field 'rlWater'");
    target.rlWater = finder.castView(view, R.id.rl_water, "field 'rlWater'");
    view = finder.findRequiredView(source, R.id.rl_bone, "field 'rlBone'");
    target.rlBone = finder.castView(view, R.id.rl_bone, "field 'rlBone'");
    view = finder.findRequiredView(source, R.id.rl_sfat, "field 'rlSfat'");
    target.rlSfat = finder.castView(view, R.id.rl_sfat, "field 'rlSfat'");
    view = finder.findRequiredView(source, R.id.rl_infat, "field 'rlInfat'");
    target.rlInfat = finder.castView(view, R.id.rl_infat, "field 'rlInfat'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rlAll'");
    target.rlAll = finder.castView(view, R.id.rl_all, "field 'rlAll'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds references to the views.
   * Nothing here checks state, so calling it on an unbound target only writes nulls.
   */
  @Override public void unbind(T target) {
    target.tvWeight = null;
    target.tvHealthDesc = null;
    target.rlTop = null;
    target.ivBack = null;
    target.rlAge = null;
    target.rlFat = null;
    target.rlBmi = null;
    target.rlMuscle = null;
    target.rlBmrh = null;
    target.rlWater = null;
    target.rlBone = null;
    target.rlSfat = null;
    target.rlInfat = null;
    target.scrollView = null;
    target.container = null;
    target.rlAll = null;
  }
}
