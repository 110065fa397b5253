/*
 * Shows a height picker and its number label, and makes sure a user record exists to be filled in.
 * The record comes from the userData extra when present; otherwise initData creates an empty one,
 * so userData is non-null once initData has run. HeightView receives the handler, and static
 * accessors expose the label and the record to the handler and top-bar listener built with this
 * activity.
 */
package com.caldenex.start.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.HeightView;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;

import unnamed.HeightHandler;
import unnamed.HeightTopbarListener;

public class HeightActivity extends BaseActivity implements View.OnClickListener{
    private FamilyUserData userData;

    private Handler handler = new HeightHandler(this);
    private Topbar topbar;
    private TextView heightText;
    private HeightView heightView;

    public static TextView getHeightText(HeightActivity activity) {
        return activity.heightText;
    }

    public static FamilyUserData getUserData(HeightActivity activity) {
        return activity.userData;
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and initData replaces that
        // null with a new record.
        userData = (FamilyUserData)getIntent().getSerializableExtra("userData");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_height;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        setupTopbar();
        heightText = (TextView)findViewById(R.id.tv_height_number);
        heightView = (HeightView)findViewById(R.id.heightView);
    }

    private void setupTopbar() {
        topbar.setTitle("(1/5)你的身高是?");
        topbar.setNextText("下一步");
        topbar.setTopbarListener(new HeightTopbarListener(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        heightView.setHandler(handler);
        if (userData == null) {
            userData = new FamilyUserData();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
