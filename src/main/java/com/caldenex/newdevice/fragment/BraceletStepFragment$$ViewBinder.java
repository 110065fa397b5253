/*
 * Copies views out of an inflated layout into the view fields of a BraceletStepFragment, then
 * clears those fields again. bind() runs when the fragment calls ButterKnife.bind(this, view), and
 * unbind() runs from ButterKnife.unbind(this). Each field is filled in the same way: find the view
 * by its resource id, then cast it to the field's type. The quoted field text is only used in
 * error messages.
 */
package com.caldenex.newdevice.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.caldenex.R;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;

public class BraceletStepFragment$$ViewBinder<T extends BraceletStepFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an exception that names the quoted field if the id is
        // missing from the layout, so the fragment never receives a null view here; castView then
        // fails in the same way if the view is the wrong type.
        target.tvWeek = (TextSelectorView) finder.castView((View) finder.findRequiredView(source,R.id.tv_week,"field 'tvWeek'"),R.id.tv_week, "field 'tvWeek'");
        target.tvMonth = (TextSelectorView) finder.castView((View) finder.findRequiredView(source,R.id.tv_month,"field 'tvMonth'"),R.id.tv_month, "field 'tvMonth'");
        target.tvYear = (TextSelectorView) finder.castView((View) finder.findRequiredView(source,R.id.tv_year,"field 'tvYear'"),R.id.tv_year, "field 'tvYear'");
        target.stepCurveView = (RecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.step_curve_view,"field 'stepCurveView'"),R.id.step_curve_view, "field 'stepCurveView'");
        target.recyclerView = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(source,R.id.recycler_view,"field 'recyclerView'"),R.id.recycler_view, "field 'recyclerView'");
        target.tvTopNodata = (TextView) finder.castView((View) finder.findRequiredView(source,R.id.tv_top_nodata,"field 'tvTopNodata'"),R.id.tv_top_nodata, "field 'tvTopNodata'");
        target.header = (RecyclerViewHeader) finder.castView((View) finder.findRequiredView(source,R.id.header,"field 'header'"),R.id.header, "field 'header'");
    }


    @Override public void unbind(T target) {
        // All seven bound views are set to null, so the fragment holds no views once its view has
        // been destroyed.
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.stepCurveView = null;
        target.recyclerView = null;
        target.tvTopNodata = null;
        target.header = null;
    }
}
