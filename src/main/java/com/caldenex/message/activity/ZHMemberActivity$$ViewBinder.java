/*
 * Binds ZHMemberActivity's eight view fields for ButterKnife: bind looks each one up by id in the
 * source and assigns it to the matching field, and unbind clears the same eight fields. Because
 * these fields are package-private, this class sits in the same package.
 */
package com.caldenex.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.caldenex.R;

public class ZHMemberActivity$$ViewBinder<T extends ZHMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description names the field
        // in that failure.
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.main_div_line, "field 'mainDivLine'");
        // mainDivLine is declared as a plain View, so no cast is needed here.
        target.mainDivLine = view;
        view = (View) finder.findRequiredView(source, R.id.layout_customemenu, "field 'layoutCustomemenu'");
        target.layoutCustomemenu = finder.castView(view, R.id.layout_customemenu, "field 'layoutCustomemenu'");
        view = (View) finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
        target.layoutBtn = finder.castView(view, R.id.layout_btn, "field 'layoutBtn'");
        view = (View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tvTilte, "field 'tvTilte'");
        target.tvTilte = finder.castView(view, R.id.tvTilte, "field 'tvTilte'");
        view = (View) finder.findRequiredView(source, R.id.rvFunction, "field 'rvFunction'");
        target.rvFunction = finder.castView(view, R.id.rvFunction, "field 'rvFunction'");
        view = (View) finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field releases the view references once the views go away.
        target.topBar = null;
        target.mainDivLine = null;
        target.layoutCustomemenu = null;
        target.layoutBtn = null;
        target.tvTime = null;
        target.tvTilte = null;
        target.rvFunction = null;
        target.llContent = null;
    }
}
