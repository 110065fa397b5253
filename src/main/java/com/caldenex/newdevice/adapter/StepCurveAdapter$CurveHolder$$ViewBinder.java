/*
 * Binds the three child views of one step-curve row into a holder's fields by view id, and clears
 * those fields again on unbind.
 */
package com.caldenex.newdevice.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class StepCurveAdapter$CurveHolder$$ViewBinder<T extends StepCurveAdapter.CurveHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the row view, so each id bound here
        // must exist in adapter_step_curve; castView then gives the view as the field's type.
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.bra_item_view, "field 'braItemView'");
        target.braItemView = finder.castView(view, R.id.bra_item_view, "field 'braItemView'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the holder no longer references its views after
        // unbinding.
        target.tvTip = null;
        target.braItemView = null;
        target.tvDate = null;
    }
}
