package com.caldenex.newdevice.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.newdevice.fragment.BraceletSleepFragment;
import com.caldenex.newdevice.fragment.BraceletStepFragment;
import com.caldenex.newdevice.widget.TextSelectorView;

/**
 * The bracelet's history with two tabs, steps and sleep. Coming back to the step tab shows its
 * latest data again.
 */
public class BraceletDataActivity extends BaseActivity implements View.OnClickListener {

    private TextSelectorView tvTabStep;
    private TextSelectorView tvTabSleep;
    private final BraceletStepFragment stepFragment = new BraceletStepFragment();
    private final BraceletSleepFragment sleepFragment = new BraceletSleepFragment();

    @Override
    public int getLayout() {
        return R.layout.activity_bracelet_data;
    }

    @Override
    public void initView() {
        tvTabStep = (TextSelectorView) findViewById(R.id.tv_tab_step);
        tvTabSleep = (TextSelectorView) findViewById(R.id.tv_tab_sleep);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTabStep.setOnClickListener(this);
        tvTabSleep.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, stepFragment)
                .add(R.id.fl_content, sleepFragment)
                .hide(sleepFragment)
                .commit();
        tvTabStep.setStatus(true);
    }

    private void showTab(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
        tvTabStep.setStatus(shown == stepFragment);
        tvTabSleep.setStatus(shown == sleepFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab_step:
                showTab(stepFragment, sleepFragment);
                stepFragment.setUserVisibleHint(true);
                break;
            case R.id.tv_tab_sleep:
                showTab(sleepFragment, stepFragment);
                break;
            default:
                break;
        }
    }
}
