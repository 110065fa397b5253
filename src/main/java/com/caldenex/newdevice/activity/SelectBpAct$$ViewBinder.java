/*
 * Binds SelectBpAct's view fields to views in its layout. bind finds each required id in the
 * source, casts the View to the field's type and stores it on the target. unbind sets all eight
 * fields back to null. The quoted field names only label the error raised when a view is missing.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class SelectBpAct$$ViewBinder<T extends com.caldenex.newdevice.activity.SelectBpAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local View is overwritten by each lookup, after its value has been cast and
        // assigned to the target.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.lin_desc, "field 'linDesc'");
        target.linDesc = finder.castView(view, R.id.lin_desc, "field 'linDesc'");
        view = finder.findRequiredView(source, R.id.iv_wk, "field 'ivWk'");
        target.ivWk = finder.castView(view, R.id.iv_wk, "field 'ivWk'");
        view = finder.findRequiredView(source, R.id.iv_wk_choice, "field 'ivWkChoice'");
        target.ivWkChoice = finder.castView(view, R.id.iv_wk_choice, "field 'ivWkChoice'");
        view = finder.findRequiredView(source, R.id.rl_device, "field 'rlDevice'");
        target.rlDevice = finder.castView(view, R.id.rl_device, "field 'rlDevice'");
        view = finder.findRequiredView(source, R.id.iv_kbb, "field 'ivKbb'");
        target.ivKbb = finder.castView(view, R.id.iv_kbb, "field 'ivKbb'");
        view = finder.findRequiredView(source, R.id.iv_kbb_choice, "field 'ivKbbChoice'");
        target.ivKbbChoice = finder.castView(view, R.id.iv_kbb_choice, "field 'ivKbbChoice'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the target drop its view references once it is unbound. The
        // list matches the eight assignments in bind, so a field added there needs clearing here
        // as well.
        target.ivBack = null;
        target.linDesc = null;
        target.ivWk = null;
        target.ivWkChoice = null;
        target.rlDevice = null;
        target.ivKbb = null;
        target.ivKbbChoice = null;
        target.btnConfirm = null;
    }
}
