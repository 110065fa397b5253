/*
 * Connects a NewHomeFragment to its inflated layout. bind looks up thirteen views by id in source,
 * casts each one to the declared field type and stores it on the target, then attaches a click
 * listener to nine of them. unbind clears the same thirteen fields. Field names and ids match the
 * @Bind and @OnClick annotations on NewHomeFragment, whose package-private fields let this class
 * in the same package assign them. Any id added to or removed from the fragment has to be
 * reflected in both methods here.
 */
package com.caldenex.newproject;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

import unnamed.BloodFatClickListener;
import unnamed.BloodPressureClickListener;
import unnamed.DrinkingWaterClickListener;
import unnamed.MotionClickListener;
import unnamed.SleepClickListener;
import unnamed.SleepMinClickListener;
import unnamed.StepNumberClickListener;
import unnamed.TemperatureClickListener;
import unnamed.WeightClickListener;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The fragment calls ButterKnife.bind(this, view), so source is its inflated root view; the
   * single local view is reused for every lookup below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every listed id must exist.
    view = finder.findRequiredView(source, R.id.tv_today_step_number, "field 'tvTodayStepNumber'");
    // castView converts to the field's declared type, TextView here, and reports the same
    // description if the type does not match.
    target.tvTodayStepNumber = finder.castView(view, R.id.tv_today_step_number, "field 'tvTodayStepNumber'");
    view = finder.findRequiredView(source, R.id.tv_energy_number, "field 'tvEnergyNumber'");
    target.tvEnergyNumber = finder.castView(view, R.id.tv_energy_number, "field 'tvEnergyNumber'");
    // The description names onViewClicked because this view is both a bound field and a click
    // target.
    view = finder.findRequiredView(source, R.id.ll_today_step_number, "field 'llTodayStepNumber' and method 'onViewClicked'");
    target.llTodayStepNumber = finder.castView(view, R.id.ll_today_step_number, "field 'llTodayStepNumber'");
    // Each listener receives both this binder and the target fragment; the same pattern repeats
    // for every clickable view below.
    view.setOnClickListener(new StepNumberClickListener(this,target));
    view = finder.findRequiredView(source, R.id.tv_sleep_min, "field 'tvSleepMin'");
    target.tvSleepMin = finder.castView(view, R.id.tv_sleep_min, "field 'tvSleepMin'");
    view = finder.findRequiredView(source, R.id.ll_sleep_min, "field 'llSleepMin' and method 'onViewClicked'");
    target.llSleepMin = finder.castView(view, R.id.ll_sleep_min, "field 'llSleepMin'");
    view.setOnClickListener(new SleepMinClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_blood_pressure, "field 'rlBloodPressure' and method 'onViewClicked'");
    target.rlBloodPressure = finder.castView(view, R.id.rl_blood_pressure, "field 'rlBloodPressure'");
    view.setOnClickListener(new BloodPressureClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onViewClicked'");
    target.rlWeight = finder.castView(view, R.id.rl_weight, "field 'rlWeight'");
    view.setOnClickListener(new WeightClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_temperature, "field 'rlTemperature' and method 'onViewClicked'");
    target.rlTemperature = finder.castView(view, R.id.rl_temperature, "field 'rlTemperature'");
    view.setOnClickListener(new TemperatureClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_blood_fat, "field 'rlBloodFat' and method 'onViewClicked'");
    target.rlBloodFat = finder.castView(view, R.id.rl_blood_fat, "field 'rlBloodFat'");
    view.setOnClickListener(new BloodFatClickListener(this,target));
    // The fragment declares tvDrinkingWater as a RelativeLayout despite its prefix, and castView
    // casts to that declared type.
    view = finder.findRequiredView(source, R.id.tv_drinking_water, "field 'tvDrinkingWater' and method 'onViewClicked'");
    target.tvDrinkingWater = finder.castView(view, R.id.tv_drinking_water, "field 'tvDrinkingWater'");
    view.setOnClickListener(new DrinkingWaterClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_motion, "field 'rlMotion' and method 'onViewClicked'");
    target.rlMotion = finder.castView(view, R.id.rl_motion, "field 'rlMotion'");
    view.setOnClickListener(new MotionClickListener(this,target));
    view = finder.findRequiredView(source, R.id.rl_sleep, "field 'rlSleep' and method 'onViewClicked'");
    target.rlSleep = finder.castView(view, R.id.rl_sleep, "field 'rlSleep'");
    view.setOnClickListener(new SleepClickListener(this,target));
    // The refresh container is bound but gets no click listener; the fragment attaches its refresh
    // listener itself in onViewCreated.
    view = finder.findRequiredView(source, R.id.cv_swipe_ly, "field 'cvSwipeLy'");
    target.cvSwipeLy = finder.castView(view, R.id.cv_swipe_ly, "field 'cvSwipeLy'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after
   * ButterKnife.unbind in onDestroyView; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTodayStepNumber = null;
    target.tvEnergyNumber = null;
    target.llTodayStepNumber = null;
    target.tvSleepMin = null;
    target.llSleepMin = null;
    target.rlBloodPressure = null;
    target.rlWeight = null;
    target.rlTemperature = null;
    target.rlBloodFat = null;
    target.tvDrinkingWater = null;
    target.rlMotion = null;
    target.rlSleep = null;
    target.cvSwipeLy = null;
  }
}
