/*
 * Binds the bracelet screen's eleven view fields to their layout views and clears them again. bind
 * looks up each id through the finder, which throws when the view is absent, then casts it to the
 * field's declared type. unbind nulls the same fields so the activity no longer holds its views.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import com.caldenex.R;

public class BraceletConnectActivity$$ViewBinder<T extends com.caldenex.newdevice.activity.BraceletConnectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Must run before any listener or state method uses these fields; each quoted field
     * description only labels the error raised when that id is missing from the inflated layout.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
        target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
        view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
        target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
        view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
        target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.iv_sleep, "field 'ivSleep'");
        target.ivSleep = finder.castView(view, R.id.iv_sleep, "field 'ivSleep'");
        view = finder.findRequiredView(source, R.id.bra_process_view, "field 'braProcessView'");
        target.braProcessView = finder.castView(view, R.id.bra_process_view, "field 'braProcessView'");
        view = finder.findRequiredView(source, R.id.iv_alarm, "field 'ivAlarm'");
        target.ivAlarm = finder.castView(view, R.id.iv_alarm, "field 'ivAlarm'");
        view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect'");
        target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'");
        view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
        target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
        view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tvCalorie'");
        target.tvCalorie = finder.castView(view, R.id.tv_calorie, "field 'tvCalorie'");
    }

    /**
     * Clears exactly the fields bind set; after this, a call such as showConnectedState or
     * showLatestStep would meet null views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.ivStatus = null;
        target.tvConnect = null;
        target.tvDeviceName = null;
        target.rlTop = null;
        target.ivSleep = null;
        target.braProcessView = null;
        target.ivAlarm = null;
        target.btnConnect = null;
        target.tvStep = null;
        target.tvCalorie = null;
    }
}
