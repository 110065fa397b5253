/*
 * Full-screen tip with one interaction: initListener registers the activity itself as the click
 * listener of tv_tip_known, and onClick finishes it. The empty initView and initData leave the
 * inflated layout as it is.
 */
package com.caldenex.newdevice.activity;

import android.view.View;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;

/** Shown the first time the devices tab opens: how to pair a device; "知道了" closes it. */
public class ConnectTipActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_connect_tip;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_tip_known).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen, because tv_tip_known is the only view registered with this
        // listener.
        finish();
    }
}
