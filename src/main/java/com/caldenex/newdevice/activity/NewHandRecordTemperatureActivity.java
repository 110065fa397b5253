/*
 * Lets the user pick a temperature alarm limit on a ruler widget and save it from the top bar.
 * setupRuleView configures the ruler and hands the activity to its listener and delayed runnable.
 * triggerSave lets outside code call saveTemperature, which stores the limit through DeviceConfig
 * and closes the screen.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.newdevice.common.DeviceConfig;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import unnamed.TempTopbarListener;
import unnamed.TempRuleListener;
import unnamed.TempRuleDelayRunnable;

public class NewHandRecordTemperatureActivity extends BaseActivity {
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.tv_temp_limit)
    public TextFZLTView tvTempLimit;
    @Bind(R.id.ruleView)
    public RuleView ruleView;
    private FamilyUserData currentUser;

    /**
     * Holds an amount above 30 rather than the limit itself; saveTemperature adds 30 before
     * storing it.
     */
    public float temperature;

    public static void triggerSave(NewHandRecordTemperatureActivity newHandRecordTemperatureActivity) {
        newHandRecordTemperatureActivity.saveTemperature();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_hand_record_temperature;
    }


    @Override
    public void initView() {
        setupTopBar();

    }

    /**
     * Uses the bound topBar field, so ButterKnife.bind must have run before this method or the
     * first call fails on null.
     */
    private void setupTopBar() {


        topBar.setTitle("报警设置");
        topBar.setNextText("保存");
        topBar.setNextTextColor(R.color.connect_btn_color);

        topBar.setTopbarListener(new TempTopbarListener(this));
    }

    private void saveTemperature() {
        // Stores 30 plus the picked value, so a temperature of 7.5 saves a limit of 37.5.
        DeviceConfig.saveTemp_limit(this, 30 + temperature);
        KLog.d("已经保存温度报警 : " + temperature + 30);
        finish();
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //当前登录的家庭成员
        currentUser = FamilyUserUtils.getCurrentUser(this);

        setupRuleView();
    }

    private void setupRuleView() {
        ruleView.setLongLine(30);
        ruleView.setMidLine(32);
        ruleView.setShortLine(20);
        ruleView.setTextDistance(80);

        // Uses the same unit and float mode as the blood-sugar screen, but with a maximum length
        // of 120 and a start number of 300.
        ruleView.setUnit(10);
        ruleView.setMaxLength(120);

        ruleView.setIsFloat(true);
        ruleView.setStartNumber(300);

        ruleView.setListener(new TempRuleListener(this));

        ruleView.postDelayed(new TempRuleDelayRunnable(this), 300);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
