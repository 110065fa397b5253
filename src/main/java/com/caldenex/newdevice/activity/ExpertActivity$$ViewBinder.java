/*
 * Finds four required views by id (back icon, top bar, content text and container), casts each to
 * its field's type and stores it in ExpertActivity. unbind nulls the same four fields. No
 * listeners are attached here; ExpertActivity sets its own in initView.
 */
package com.caldenex.newdevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;

public class ExpertActivity$$ViewBinder<T extends ExpertActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivBack = finder.castView(finder.<View>findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.linTop = finder.castView(finder.<View>findRequiredView(source, R.id.lin_top, "field 'linTop'"), R.id.lin_top, "field 'linTop'");
        target.tvContent = finder.castView(finder.<View>findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.container = finder.castView(finder.<View>findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.linTop = null;
        target.tvContent = null;
        target.container = null;
    }
}
