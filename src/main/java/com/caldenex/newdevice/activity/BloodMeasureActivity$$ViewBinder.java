/*
 * Binds BloodMeasureActivity's four annotated view fields: bind looks up each required view by id
 * in the source, casts it to the field's type and assigns it, and unbind sets the same fields back
 * to null.
 */
package com.caldenex.newdevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.newdevice.widget.MultiScroll;

public class BloodMeasureActivity$$ViewBinder<T extends BloodMeasureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the field if the id is missing from the
        // layout, so a field is never left silently null.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field \'ivBack\'");
        view = (View) finder.findRequiredView(source, R.id.lin_container, "field \'linContainer\'");
        target.linContainer = (LinearLayout) finder.castView(view, R.id.lin_container, "field \'linContainer\'");
        view = (View) finder.findRequiredView(source, R.id.container, "field \'container\'");
        target.container = (LinearLayout) finder.castView(view, R.id.container, "field \'container\'");
        view = (View) finder.findRequiredView(source, R.id.scroll_view, "field \'scrollView\'");
        target.scrollView = (MultiScroll) finder.castView(view, R.id.scroll_view, "field \'scrollView\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references lets the views be released once the target no longer needs
        // them.
        target.ivBack = null;
        target.linContainer = null;
        target.container = null;
        target.scrollView = null;
    }
}
