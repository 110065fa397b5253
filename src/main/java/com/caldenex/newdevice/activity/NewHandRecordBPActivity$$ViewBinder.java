/*
 * Binds the blood-pressure entry screen's views to the activity's fields, and attaches click
 * listeners to the low and high pressure labels. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. unbind clears those same fields, so a rebind starts
 * from empty references. The two labels are the only views that get listeners here.
 */
package com.caldenex.newdevice.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.newdevice.widget.wheel.WheelView;
import com.caldenex.widget.TextFZLTView;

import unnamed.LowPressureClickListener;
import unnamed.HighPressureClickListener;

/**
 * T is bounded by the activity, so a subclass of it can use the same binder.
 */
public class NewHandRecordBPActivity$$ViewBinder<T extends NewHandRecordBPActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if an id is absent from the layout. The quoted description goes into
     * that error message, so a missing id names the field that could not be filled.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch reference for each lookup before the cast into the typed field.
        View view;
        // 按id查找控件并强转后赋值给对应字段
        view = finder.findRequiredView(source, R.id.tv_heart, "field 'tvHeart'");
        // castView fails with an error naming the field if the view's class does not match the
        // field's declared type.
        target.tvHeart = finder.castView(view, R.id.tv_heart, "field 'tvHeart'");
        view = finder.findRequiredView(source, R.id.rule_heart_view, "field 'ruleHeartView'");
        target.ruleHeartView = finder.castView(view, R.id.rule_heart_view, "field 'ruleHeartView'");
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
        target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
        view = finder.findRequiredView(source, R.id.ruleView, "field 'ruleView'");
        target.ruleView = finder.castView(view, R.id.ruleView, "field 'ruleView'");
        view = finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = finder.castView(view, R.id.year, "field 'year'");
        view = finder.findRequiredView(source, R.id.month, "field 'month'");
        target.month = finder.castView(view, R.id.month, "field 'month'");
        view = finder.findRequiredView(source, R.id.day, "field 'day'");
        target.day = finder.castView(view, R.id.day, "field 'day'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
        target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.ampm, "field 'ampm'");
        target.ampm = finder.castView(view, R.id.ampm, "field 'ampm'");
        // The layout id is "hour" but the field is hours, so a rename must change both.
        view = finder.findRequiredView(source, R.id.hour, "field 'hours'");
        target.hours = finder.castView(view, R.id.hour, "field 'hours'");
        view = finder.findRequiredView(source, R.id.mins, "field 'mins'");
        target.mins = finder.castView(view, R.id.mins, "field 'mins'");
        view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        // The description names the onClick method as well as the field, because this view also
        // gets a listener below.
        view = finder.findRequiredView(source, R.id.rb_low_presure, "field 'rbLowPresure' and method 'onClick'");
        target.rbLowPresure = finder.castView(view, R.id.rb_low_presure, "field 'rbLowPresure'");
        // The listener receives both the binder and the target activity. The field is assigned
        // before the listener is set.
        view.setOnClickListener(new LowPressureClickListener(this,target));
        view = finder.findRequiredView(source, R.id.rb_high_presure, "field 'rbHighPresure' and method 'onClick'");
        target.rbHighPresure = finder.castView(view, R.id.rb_high_presure, "field 'rbHighPresure'");
        view.setOnClickListener(new HighPressureClickListener(this,target));
    }

    /**
     * Clears every field that bind assigned, in the same order. The click listeners stay on the
     * views because nothing here removes them.
     */
    @Override public void unbind(T target) {
        target.tvHeart = null;
        target.ruleHeartView = null;
        target.tvWeight = null;
        target.ruleView = null;
        target.year = null;
        target.month = null;
        target.day = null;
        target.tvDay = null;
        target.tvDate = null;
        target.tvTime = null;
        target.ampm = null;
        target.hours = null;
        target.mins = null;
        target.topBar = null;
        target.rbLowPresure = null;
        target.rbHighPresure = null;
    }
}
