/*
 * Two tabs share one listener, and showTab swaps a new card fragment into fl_card and marks the
 * chosen tab as selected. initData opens the run tab first.
 */
package com.caldenex.device.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.device.fragment.BraceletRunFragment;
import com.caldenex.device.fragment.BraceletSleepFragment;

import unnamed.BraceletTabClickListener;

/** 手环详情：运动（今天的步数卡）和睡眠（最近一次睡眠卡）两页。 */
public class BraceletDetailActivity extends BaseActivity {
    private TextView runTab;
    private TextView sleepTab;

    @Override
    public int getLayout() {
        return R.layout.activity_bracelet_detail;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("手环");
        titleBar.onClickBack(this);
        runTab = (TextView) findViewById(R.id.tv_tab_run);
        sleepTab = (TextView) findViewById(R.id.tv_tab_sleep);
    }

    @Override
    public void initListener() {
        BraceletTabClickListener listener = new BraceletTabClickListener(this);
        runTab.setOnClickListener(listener);
        sleepTab.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        showTab(runTab);
    }

    /**
     * Any view other than sleepTab, including null, gets the run card. Each call creates a new
     * fragment, and replace removes whatever card fl_card held before, so the previous card's
     * state is discarded.
     */
    public void showTab(View tab) {
        Fragment card = tab == sleepTab ? new BraceletSleepFragment() : new BraceletRunFragment();
        runTab.setSelected(tab == runTab);
        sleepTab.setSelected(tab == sleepTab);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_card, card).commit();
    }
}
