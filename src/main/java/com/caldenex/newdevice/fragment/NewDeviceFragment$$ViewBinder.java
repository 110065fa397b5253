/*
 * Connects the fragment's layout views to its fields and click handling. bind looks up each view
 * id in the source, casts it to the field's declared type and stores it on the target. For the
 * nine ids whose description also names method 'onClick', it then attaches a numbered listener.
 * unbind clears the same fields to null so the fragment holds no views once its view is gone. The
 * fragment's onCreateView triggers bind and its onDestroyView triggers unbind, so bind runs once
 * for each time the view is created.
 */
package com.caldenex.newdevice.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.newdevice.widget.DrinkTargetView;
import com.caldenex.newdevice.widget.StepTargetView;
import com.caldenex.widget.TextFZLTView;

import unnamed.NewDeviceClickListener1;
import unnamed.NewDeviceClickListener2;
import unnamed.NewDeviceClickListener3;
import unnamed.NewDeviceClickListener4;
import unnamed.NewDeviceClickListener5;
import unnamed.NewDeviceClickListener6;
import unnamed.NewDeviceClickListener7;
import unnamed.NewDeviceClickListener8;
import unnamed.NewDeviceClickListener9;

/**
 * The type bound T extends NewDeviceFragment, so the fields can be assigned directly, and the
 * listener classes can be given the typed target without a cast.
 */
public class NewDeviceFragment$$ViewBinder<T extends NewDeviceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for each lookup. The order of lookups matters only for which
   * missing id is reported first: findRequiredView fails with the description string when an id is
   * absent, so one missing view stops binding before any later field is set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls uses the same id and nearly the same description. Any error from the
    // lookup or the cast therefore names both the layout id and the field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_step_current, "field 'tvStepCurrent'");
    target.tvStepCurrent = finder.castView(view, R.id.tv_step_current, "field 'tvStepCurrent'");
    view = finder.findRequiredView(source, R.id.tv_step_target, "field 'tvStepTarget'");
    target.tvStepTarget = finder.castView(view, R.id.tv_step_target, "field 'tvStepTarget'");
    // The description here mentions the method as well as the field, because this view gets a
    // click listener right after it is stored. The same pattern repeats for ll_drink, ll_weight,
    // ll_bp, ll_bg, ll_temperature, iv_time_back, iv_time_next and iv_tip.
    view = finder.findRequiredView(source, R.id.ll_step, "field 'llStep' and method 'onClick'");
    target.llStep = finder.castView(view, R.id.ll_step, "field 'llStep'");
    // Each clickable view gets its own listener instance, numbered 1 to 9 in binding order. Each
    // one is built from this binder and the target, so it keeps a reference to the fragment for as
    // long as the view holds the listener.
    view.setOnClickListener(new NewDeviceClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.tv_drink_current, "field 'tvDrinkCurrent'");
    target.tvDrinkCurrent = finder.castView(view, R.id.tv_drink_current, "field 'tvDrinkCurrent'");
    view = finder.findRequiredView(source, R.id.tv_drink_target, "field 'tvDrinkTarget'");
    target.tvDrinkTarget = finder.castView(view, R.id.tv_drink_target, "field 'tvDrinkTarget'");
    view = finder.findRequiredView(source, R.id.ll_drink, "field 'llDrink' and method 'onClick'");
    target.llDrink = finder.castView(view, R.id.ll_drink, "field 'llDrink'");
    view.setOnClickListener(new NewDeviceClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.tv_weight_current, "field 'tvWeightCurrent'");
    target.tvWeightCurrent = finder.castView(view, R.id.tv_weight_current, "field 'tvWeightCurrent'");
    view = finder.findRequiredView(source, R.id.tv_bmi_current, "field 'tvBmiCurrent'");
    target.tvBmiCurrent = finder.castView(view, R.id.tv_bmi_current, "field 'tvBmiCurrent'");
    view = finder.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onClick'");
    target.llWeight = finder.castView(view, R.id.ll_weight, "field 'llWeight'");
    view.setOnClickListener(new NewDeviceClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.tv_bp_current, "field 'tvBpCurrent'");
    target.tvBpCurrent = finder.castView(view, R.id.tv_bp_current, "field 'tvBpCurrent'");
    view = finder.findRequiredView(source, R.id.tv_hr_current, "field 'tvHrCurrent'");
    target.tvHrCurrent = finder.castView(view, R.id.tv_hr_current, "field 'tvHrCurrent'");
    view = finder.findRequiredView(source, R.id.ll_bp, "field 'llBp' and method 'onClick'");
    target.llBp = finder.castView(view, R.id.ll_bp, "field 'llBp'");
    view.setOnClickListener(new NewDeviceClickListener4(this, target));
    view = finder.findRequiredView(source, R.id.tv_bg_current, "field 'tvBgCurrent'");
    target.tvBgCurrent = finder.castView(view, R.id.tv_bg_current, "field 'tvBgCurrent'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg' and method 'onClick'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view.setOnClickListener(new NewDeviceClickListener5(this, target));
    view = finder.findRequiredView(source, R.id.tv_temperature_current, "field 'tvTemperatureCurrent'");
    target.tvTemperatureCurrent = finder.castView(view, R.id.tv_temperature_current, "field 'tvTemperatureCurrent'");
    view = finder.findRequiredView(source, R.id.ll_temperature, "field 'llTemperature' and method 'onClick'");
    target.llTemperature = finder.castView(view, R.id.ll_temperature, "field 'llTemperature'");
    view.setOnClickListener(new NewDeviceClickListener6(this, target));
    view = finder.findRequiredView(source, R.id.iv_time_back, "field 'ivTimeBack' and method 'onClick'");
    target.ivTimeBack = finder.castView(view, R.id.iv_time_back, "field 'ivTimeBack'");
    view.setOnClickListener(new NewDeviceClickListener7(this, target));
    view = finder.findRequiredView(source, R.id.iv_time_next, "field 'ivTimeNext' and method 'onClick'");
    target.ivTimeNext = finder.castView(view, R.id.iv_time_next, "field 'ivTimeNext'");
    view.setOnClickListener(new NewDeviceClickListener8(this, target));
    view = finder.findRequiredView(source, R.id.step_target_view, "field 'stepTargetView'");
    target.stepTargetView = finder.castView(view, R.id.step_target_view, "field 'stepTargetView'");
    view = finder.findRequiredView(source, R.id.drink_target_view, "field 'drinkTargetView'");
    target.drinkTargetView = finder.castView(view, R.id.drink_target_view, "field 'drinkTargetView'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_weather_con, "field 'tvWeatherCon'");
    target.tvWeatherCon = finder.castView(view, R.id.tv_weather_con, "field 'tvWeatherCon'");
    view = finder.findRequiredView(source, R.id.tv_weather_temp, "field 'tvWeatherTemp'");
    target.tvWeatherTemp = finder.castView(view, R.id.tv_weather_temp, "field 'tvWeatherTemp'");
    view = finder.findRequiredView(source, R.id.tv_weather_location, "field 'tvWeatherLocation'");
    target.tvWeatherLocation = finder.castView(view, R.id.tv_weather_location, "field 'tvWeatherLocation'");
    view = finder.findRequiredView(source, R.id.ll_weather, "field 'llWeather'");
    target.llWeather = finder.castView(view, R.id.ll_weather, "field 'llWeather'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'onClick'");
    target.ivTip = finder.castView(view, R.id.iv_tip, "field 'ivTip'");
    view.setOnClickListener(new NewDeviceClickListener9(this, target));
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Sets all twenty-nine bound fields to null in the same order as bind. It does not remove the
   * click listeners set during bind; those stay on the views, which are dropped together with the
   * fragment's references to them.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvStepCurrent = null;
    target.tvStepTarget = null;
    target.llStep = null;
    target.tvDrinkCurrent = null;
    target.tvDrinkTarget = null;
    target.llDrink = null;
    target.tvWeightCurrent = null;
    target.tvBmiCurrent = null;
    target.llWeight = null;
    target.tvBpCurrent = null;
    target.tvHrCurrent = null;
    target.llBp = null;
    target.tvBgCurrent = null;
    target.llBg = null;
    target.tvTemperatureCurrent = null;
    target.llTemperature = null;
    target.ivTimeBack = null;
    target.ivTimeNext = null;
    target.stepTargetView = null;
    target.drinkTargetView = null;
    target.ivWeather = null;
    target.tvWeatherCon = null;
    target.tvWeatherTemp = null;
    target.tvWeatherLocation = null;
    target.llWeather = null;
    target.title = null;
    target.ivTip = null;
    target.swipeRefreshLayout = null;
  }
}
