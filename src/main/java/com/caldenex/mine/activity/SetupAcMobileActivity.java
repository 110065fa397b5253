/*
 * Shows the account's mobile number from the mobile extra. Its only click handler, the change
 * button, starts SetupAcValMobileActivity with the current user whose id is set from the userid
 * extra, under the key userData.
 */
package com.caldenex.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.start.activity.SetupAcValMobileActivity;
import com.caldenex.utils.user.FamilyUserUtils;

import unnamed.MeFinishListener;

/**
 * The account's mobile number (extras mobile, userid). Changing it goes through
 * SetupAcValMobileActivity, which checks an SMS code sent to the new number.
 */
public class SetupAcMobileActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_setup_mobile;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_setup_mobile));
        topbar.setTopbarListener(new MeFinishListener(this));
        ((TextView) findViewById(R.id.tv_setup_mobile)).setText(getIntent().getStringExtra("mobile"));
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_setup_change).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The change button is the only view with this listener, so no id check is needed.
        FamilyUserData user = FamilyUserUtils.getCurrentUser(this);
        // The id from the userid extra is written onto the current user object before it is passed
        // on.
        user.setUserid(getIntent().getStringExtra("userid"));
        openActivity(SetupAcValMobileActivity.class, "userData", user);
    }
}
