/*
 * Shows the bracelet sleep screen by giving the title bar its text and back action, then placing a
 * new BraceletSleepFragment into the fl_card container, which supplies all the sleep content.
 */
package com.caldenex.device.activity;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.device.fragment.BraceletSleepFragment;

/** 手环睡眠：最近一次睡眠的时长、深睡浅睡和起止时间。 */
public class BraceletSleepActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_bracelet_sleep;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("睡眠");
        titleBar.onClickBack(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The fragment is replaced rather than added, so fl_card holds only this one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_card, new BraceletSleepFragment()).commit();
    }
}
