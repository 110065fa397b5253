/*
 * Shows a list of device categories and, when a row is tapped, opens SelectBrandActivity with that
 * row's label text passed as the "deviceType" extra. initView looks up the title bar and the rows
 * and makes this activity the click listener for each row and for the back text, so onClick alone
 * decides what each tap does. The weight, blood sugar and thermometer rows are refused with a
 * toast below API level 18. The weight row also needs PersonalDialogUtil.isHavePersonData to
 * return true.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.device.utils.PersonalDialogUtil;

/**
 * @description:设备类型添加页
 */
public class DeviceTypeAddActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvGo;
    private RelativeLayout rlWeight;
    private TextView tvWeight;
    private RelativeLayout rlBloodPressure;
    private TextView tvBloodPressure;
    private RelativeLayout rlBloodSugar;
    private TextView tvBloodSugar;
    private RelativeLayout rlThermometer;
    private TextView tvThermometer;
    private RelativeLayout rlBracelet;
    private TextView tvBracelet;

    @Override
    public void preInit(Bundle bundle) {
        super.preInit(bundle);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_device_type_add;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.activity_device_type_add_title);
        tvTitle = titleBar.getTitle();
        tvTitle.setText("按类型添加");
        tvBack = titleBar.getTvBack();
        tvBack.setText("返回");
        tvBack.setOnClickListener(this);

        // The title bar's right-hand view is set to GONE, so only the title and the back text take
        // space.
        tvGo = titleBar.getGo();
        tvGo.setVisibility(View.GONE);

        rlWeight = (RelativeLayout) findViewById(R.id.rl_weight);
        rlWeight.setOnClickListener(this);
        rlBloodPressure = (RelativeLayout) findViewById(R.id.rl_blood_presure);
        rlBloodPressure.setOnClickListener(this);
        rlBloodSugar = (RelativeLayout) findViewById(R.id.rl_blood_sugar);
        rlBloodSugar.setOnClickListener(this);
        rlThermometer = (RelativeLayout) findViewById(R.id.rl_thermometer);//体温计
        rlThermometer.setOnClickListener(this);


        // These labels are read at click time, so the extra sent to SelectBrandActivity is
        // whatever text the layout shows for each row, not a fixed key.
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvBloodPressure = (TextView) findViewById(R.id.tv_blood_pressure);
        tvBloodSugar = (TextView) findViewById(R.id.tv_blood_sugar);
        tvThermometer = (TextView) findViewById(R.id.tv_thermometer);


        rlBracelet = (RelativeLayout) findViewById(R.id.rl_bracelet);
        rlBracelet.setOnClickListener(this);
        tvBracelet = (TextView) findViewById(R.id.tv_bracelet);


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text was given this activity as its listener in initView; a click whose
            // view id is tv_title_back just closes the screen.
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.rl_weight://体重秤
                // Returning here leaves onClick before any Intent is built, so on API 17 and lower
                // nothing is started for this row.
                if (Build.VERSION.SDK_INT < 18) {
                    showToast("您的版本不支持该设备");
                    return;
                }
                //先选择用户
                if (PersonalDialogUtil.isHavePersonData(this)) {

                    Intent intent = new Intent(this, SelectBrandActivity.class);
                    intent.putExtra("deviceType", tvWeight.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.rl_blood_presure://血压计
                // The blood pressure row has no API-level check, so it opens the brand screen on
                // every version.
                Intent intent = new Intent(this, SelectBrandActivity.class);
                intent.putExtra("deviceType", tvBloodPressure.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_blood_sugar://血糖仪
                if (Build.VERSION.SDK_INT < 18) {
                    showToast("您的版本不支持该设备");
                    return;
                }
                // intent is the variable declared in the blood pressure case; switch cases share
                // one scope, so later cases may assign it even though that case's initializer did
                // not run.
                intent = new Intent(this, SelectBrandActivity.class);
                intent.putExtra("deviceType", tvBloodSugar.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_thermometer://体温计
                if (Build.VERSION.SDK_INT < 18) {
                    showToast("您的版本不支持该设备");
                    return;
                }

                intent = new Intent(this, SelectBrandActivity.class);
                intent.putExtra("deviceType", tvThermometer.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_bracelet://手环
                // The analytics event is recorded before the brand screen starts, and only for the
                // bracelet row.
                MobclickAgent.onEvent(this, "6206");
                intent = new Intent(this, SelectBrandActivity.class);
                intent.putExtra("deviceType", tvBracelet.getText().toString());
                startActivity(intent);
                break;

        }
    }

}
