/*
 * Connects the drink-data screen's views to fields of DrinkDataActivity. For each of ten views,
 * bind looks up the required view by id in the source, casts it to the field's declared type and
 * stores it on the target. Five of those views (back, next, week, month, year) also get a click
 * listener, each built from this binder and the target. unbind sets the same ten fields back to
 * null.
 */
package com.caldenex.newdevice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.newdevice.widget.LazyScrollView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.widget.TextFZLTView;

import unnamed.IvBackClickListener;
import unnamed.IvNextClickListener;
import unnamed.TvWeekClickListener;
import unnamed.TvMonthClickListener;
import unnamed.TvYearClickListener;

public class DrinkDataActivity$$ViewBinder<T extends  DrinkDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a holder so that each click listener is attached to the same view instance
        // that was just cast into the field.
        View view;
        // The description string names the field and the handler, so a layout without this id
        // fails with a message that points at them.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new IvBackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
        view.setOnClickListener(new IvNextClickListener(this, target));
        // Views that need no click listener are found and cast in a single expression, with no
        // temporary.
        target.rlTitleBar = finder.castView(finder.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'"), R.id.rl_title_bar, "field 'rlTitleBar'");
        view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
        target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
        view.setOnClickListener(new TvWeekClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view.setOnClickListener(new TvMonthClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
        target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
        view.setOnClickListener(new TvYearClickListener(this, target));
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.reScrollview = finder.castView(finder.findRequiredView(source, R.id.re_scrollview, "field 'reScrollview'"), R.id.re_scrollview, "field 'reScrollview'");
        target.tvTopNodata = finder.castView(finder.findRequiredView(source, R.id.tv_top_nodata, "field 'tvTopNodata'"), R.id.tv_top_nodata, "field 'tvTopNodata'");
        target.curveView = finder.castView(finder.findRequiredView(source, R.id.curve_view, "field 'curveView'"), R.id.curve_view, "field 'curveView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners set in bind stay on the views
        // themselves.
        target.ivBack = null;
        target.ivNext = null;
        target.rlTitleBar = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.recyclerView = null;
        target.reScrollview = null;
        target.tvTopNodata = null;
        target.curveView = null;
    }
}
