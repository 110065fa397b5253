/*
 * Shows a brand list for the device type given in the launching intent's "deviceType" extra. That
 * value is used both as title text and as the filter handed to SelectBrandAdapter, along with the
 * last used device. preInit keeps the intent and resolves the last device, and initView binds the
 * title bar and label. initData fills the list only when the extra is present, so intent must
 * already be set when initData runs.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.device.adapter.SelectBrandAdapter;
import com.caldenex.utils.dialog.TipsDialog;
import com.caldenex.utils.user.DeviceUtils;

import unnamed.BluetoothOffOkayListener;
import unnamed.ListDividerDecoration;

/**
 * 选择设备品牌
 */
public class SelectBrandActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the intent in initData. It stays null when the extra is missing, and in that
     * case the list is never set up.
     */
    private String deviceType;
    private String deviceTypeLabel;
    private Intent intent;
    /**
     * Never null after preInit: it holds either the stored last used device or an empty
     * placeholder.
     */
    private DeviceInfoData lastDevice;

    private TitleBar titleBar;
    private TextView backText;
    private TextView titleText;
    private TextView goView;
    private TextView deviceTypeText;
    private RecyclerView recyclerView;

    @Override
    public void preInit(Bundle savedInstanceState) {
        lastDevice = DeviceUtils.getInstance(this).getLastUsedDevice();
        if (lastDevice != null) {
            LogUtils.d(lastDevice.getDeviceName());
        } else {
            // Placeholder so the adapter always receives a device object, one that reports not
            // connected and an empty name.
            lastDevice = new DeviceInfoData();
            lastDevice.setConnected(false);
            lastDevice.setDeviceName("");
        }
        intent = getIntent();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_selected_brand;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.activity_device_type_add_title);
        titleText = titleBar.getTitle();
        // Appending an empty string turns whatever object the extra holds into display text.
        titleText.setText(getIntent().getExtras().get("deviceType") + "");
        backText = titleBar.getTvBack();
        backText.setText("返回");
        backText.setOnClickListener(this);
        goView = titleBar.getGo();
        // The right-hand title bar action is not used on this screen.
        goView.setVisibility(View.GONE);

        deviceTypeText = (TextView) findViewById(R.id.tv_device);
        deviceTypeLabel = getIntent().getExtras().get("deviceType") + "";
        deviceTypeText.setText(deviceTypeLabel);
        recyclerView = (RecyclerView) findViewById(R.id.rv_devices);
    }

    /**
     * Needs recyclerView from initView and deviceType from initData. Each call adds another
     * divider decoration, so it is meant to run once.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        SelectBrandAdapter adapter = new SelectBrandAdapter(this, lastDevice, deviceType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (intent.hasExtra("deviceType")) {
            deviceType = intent.getStringExtra("deviceType");
            setupRecyclerView();
        } else {
            LogUtils.d("none extra");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text registers this listener; any other id falls through unhandled.
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    private void showBluetoothDialog() {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitleAndContent("蓝牙未开启", "检测到你没有打开手机蓝牙，请打开后再试");
        dialog.setOkayCallback(new BluetoothOffOkayListener(this, dialog));
        dialog.show();
    }
}
