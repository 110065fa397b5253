/*
 * Entry screen for adding a device. Two rows share one listener built in initListener.
 * onEntryClick chooses the next screen from the tapped view and the running API level.
 */
package com.caldenex.device.activity;

import android.os.Build;
import android.view.View;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;

import unnamed.AddDevicesClickListener;

/**
 * 添加设备：雷达扫描附近的设备（BLE 手机用 LE 扫描，API 18 以下用经典蓝牙扫描），或按类型选品牌。
 */
public class AddDevicesActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_add_devices;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("添加设备");
        titleBar.onClickBack(this);
    }

    @Override
    public void initListener() {
        // The listener receives this activity, and both the scan row and the type row use the same
        // instance.
        AddDevicesClickListener listener = new AddDevicesClickListener(this);
        findViewById(R.id.rl_scan_add).setOnClickListener(listener);
        findViewById(R.id.rl_type_add).setOnClickListener(listener);
    }

    @Override
    public void initData() {
    }

    /**
     * Public so it can be called from outside. rl_type_add opens DeviceTypeAddActivity. Any other
     * view chooses by API level: 18 or newer opens ScanBluetoothActivity, older opens
     * ScanBLEActivity.
     */
    public void onEntryClick(View v) {
        if (v.getId() == R.id.rl_type_add) {
            openActivity(DeviceTypeAddActivity.class);
        } else if (Build.VERSION.SDK_INT >= 18) {
            openActivity(ScanBluetoothActivity.class);
        } else {
            openActivity(ScanBLEActivity.class);
        }
    }
}
