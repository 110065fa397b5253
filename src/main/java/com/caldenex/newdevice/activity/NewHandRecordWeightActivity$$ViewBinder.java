/*
 * Binds NewHandRecordWeightActivity's view fields to views in its layout. bind looks up each id
 * with findRequiredView, converts the found View to the field's declared type with castView, and
 * stores it on the target. The quoted text such as "field 'tvWeight'" only names the field in the
 * error raised when a required view is missing. unbind sets the same eleven fields back to null so
 * the target no longer holds views once it is torn down.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class NewHandRecordWeightActivity$$ViewBinder<T extends com.caldenex.newdevice.activity.NewHandRecordWeightActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup. Each result is cast and assigned before the
        // next lookup overwrites it.
        View view;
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
        // The layout id hour fills the field named hours, so the id and field names differ only
        // here.
        view = finder.findRequiredView(source, R.id.hour, "field 'hours'");
        target.hours = finder.castView(view, R.id.hour, "field 'hours'");
        view = finder.findRequiredView(source, R.id.mins, "field 'mins'");
        target.mins = finder.castView(view, R.id.mins, "field 'mins'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here match the eleven assigned in bind. A field added to one method
        // needs adding to the other.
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
    }
}
