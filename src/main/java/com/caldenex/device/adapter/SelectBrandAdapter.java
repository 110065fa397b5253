/*
 * Offers the device models of one device type and, on a tap, starts the connection to the chosen
 * one. The constructor fills brands with entries of bluetooth name, display name and connect
 * broadcast action. Each row shows the first two and marks the entry whose bluetooth name matches
 * lastDevice. The row's tap hands the action to BrandItemClickListener, which calls selectBrand to
 * broadcast it and open HomeActivity.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.device.common.Constant;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrandItemClickListener;

/**
 * 某类设备的品牌（蓝牙名）列表，上次用过的标出来。选中后发出连接这台设备的广播并回到首页。
 */
public class SelectBrandAdapter extends RecyclerView.Adapter<SelectBrandAdapter.BrandHolder> {
    private final Context context;
    private final DeviceInfoData lastDevice;
    /**
     * In each entry, index 0 is the bluetooth device name compared with the last device, index 1
     * is the name shown, and index 2 is the broadcast action that starts the connection.
     */
    private final List<String[]> brands = new ArrayList<>();

    public SelectBrandAdapter(Context context, DeviceInfoData lastDevice, String deviceType) {
        this.context = context;
        this.lastDevice = lastDevice;
        // An unknown deviceType leaves brands empty, so the list shows no rows.
        if ("体重秤".equals(deviceType)) {
            brands.add(new String[]{"Xunyiwenyao", "智能体脂秤", Constant.CONNECT_WEIGHT_ACTION});
            brands.add(new String[]{"EQi-99 F3EB2D0A0DF1", "香山体重秤", Constant.CONNECT_WEIGHT_XIANGSHAN_ACTION});
        } else if ("血压仪".equals(deviceType)) {
            brands.add(new String[]{"KBB3-1-BLE", "智能血压计", Constant.CONNECT_BLOOD_ACTION});
            brands.add(new String[]{"eBlood-Pressure", "带屏幕的血压计", Constant.CONNECT_BLOOD_EQ_ACTION});
        } else if ("血糖仪".equals(deviceType)) {
            brands.add(new String[]{"Sinocare", "三诺血糖仪", Constant.CONNECT_BLOOD_SUGAR_ACTION});
        } else if ("体温计".equals(deviceType)) {
            brands.add(new String[]{"DoouYa Thermometer", "DoouYa体温计", Constant.CONNECT_TEMPUT_ACTION});
        } else if ("益禾手环".equals(deviceType)) {
            brands.add(new String[]{"WKSmartBands", "益禾手环", Constant.CONNECT_BRACELET_ACTION});
        }
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(View.inflate(context, R.layout.item_od_record, null));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        String[] brand = brands.get(position);
        holder.name.setText(brand[1]);
        holder.device.setText(brand[0]);
        // Matching is an exact string comparison with the stored device name, so only an entry
        // with exactly that bluetooth name gets the last-used mark.
        holder.last.setText(brand[0].equals(lastDevice.getDeviceName()) ? "上次使用" : "");
        holder.itemView.setOnClickListener(new BrandItemClickListener(this, brand[2]));
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    /** 连接所选设备 */
    public void selectBrand(String connectAction) {
        // The connect request is broadcast first, and the activity start then takes the user to
        // the home screen.
        context.sendBroadcast(new Intent(connectAction));
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * The holder reuses item_od_record, whose time, value and state views carry the display name,
     * the bluetooth name and the last-used mark.
     */
    static class BrandHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView device;
        final TextView last;

        BrandHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_record_time);
            device = (TextView) itemView.findViewById(R.id.tv_record_value);
            last = (TextView) itemView.findViewById(R.id.tv_record_state);
        }
    }
}
