/*
 * Settings screen of the me tab: its mobile and about rows both go to SetupClickListener, which
 * tells them apart by view id, and the top bar's back action is handled by MeFinishListener.
 */
package com.caldenex.mine.activity;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;

import unnamed.MeFinishListener;
import unnamed.SetupClickListener;

/** Settings of the me tab: change the account's mobile number, about. */
public class SetupActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_setup;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_setup));
        topbar.setTopbarListener(new MeFinishListener(this));
    }

    @Override
    public void initListener() {
        SetupClickListener listener = new SetupClickListener(this);
        findViewById(R.id.rl_setup_mobile).setOnClickListener(listener);
        findViewById(R.id.rl_setup_about).setOnClickListener(listener);
    }

    @Override
    public void initData() {
    }
}
