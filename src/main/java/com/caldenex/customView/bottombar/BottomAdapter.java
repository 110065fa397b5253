/*
 * Binds each BottomBean to a tile: the title comes from DeviceMapTitle, then either the connected
 * picture with the reading or the not-opened picture with a placeholder text. Each tile's click
 * goes to a listener that holds the adapter and the bean. openDevice either starts the device's
 * detail screen or shows a SwitchDialog whose callback gets the device's display name. The static
 * getters expose the context and that dialog.
 */
package com.caldenex.customView.bottombar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.utils.dialog.SwitchDialog;

import java.util.List;

import unnamed.BottomAdapterSwitchListener;
import unnamed.BottomItemClickListener;

/**
 * The record hub's device grid: an opened device shows its newest reading and opens its detail
 * screen; a device not opened yet offers to add it.
 */
public class BottomAdapter extends BaseAdapter {
    private final List<BottomBean> beans;
    private final Context context;
    /**
     * The dialog last shown by openDevice; null until then.
     */
    private SwitchDialog dialog;

    public BottomAdapter(List<BottomBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    public static Context getContext(BottomAdapter adapter) {
        return adapter.context;
    }

    public static SwitchDialog getDialog(BottomAdapter adapter) {
        return adapter.dialog;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bottom_device, null);
        }
        // Rows are recycled, so every text, picture and the click listener are set again for the
        // current bean.
        BottomBean bean = beans.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_bottom_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_bottom_title);
        TextView value = (TextView) convertView.findViewById(R.id.tv_bottom_value);
        // All lookups use deviceName as the key into the maps of BottomUtil.DeviceToDrawable.
        title.setText(BottomUtil.DeviceToDrawable.DeviceMapTitle.get(bean.deviceName));
        if (bean.opened) {
            icon.setImageResource(BottomUtil.DeviceToDrawable.DeviceMapConnect.get(bean.deviceName));
            value.setText(bean.value);
        } else {
            icon.setImageResource(BottomUtil.DeviceToDrawable.DeviceMap.get(bean.deviceName));
            value.setText("未开启");
        }
        convertView.setOnClickListener(new BottomItemClickListener(this, bean));
        return convertView;
    }

    /** 打开设备详情，未开启的设备提示添加 */
    public void openDevice(BottomBean bean) {
        if (bean.opened) {
            // The detail screen's class comes from DeviceMapClass for this device.
            context.startActivity(new Intent(context, BottomUtil.DeviceToDrawable.DeviceMapClass.get(bean.deviceName)));
        } else {
            String chinaName = BottomUtil.DeviceToDrawable.DeviceMapChinaStr.get(bean.deviceName);
            // A new dialog is made on every tap and kept in the field, replacing the previous
            // reference.
            dialog = new SwitchDialog(context);
            dialog.show();
            dialog.setTitleAndContent(chinaName, "该设备尚未开启，立即前往添加？");
            dialog.setSwitchCallback(new BottomAdapterSwitchListener(this, chinaName));
        }
    }
}
