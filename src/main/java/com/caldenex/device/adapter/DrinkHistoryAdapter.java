/*
 * Adapts month groups of drink records for a list, one item per month, in the order the caller
 * built the groups. getView titles each item with the month of the group's first record. It then
 * inflates one item_od_record row per record, showing the day, the cup count and a goal mark.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.DrinkInfoData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 喝水历史：每月一项，月份标题下是这个月每天喝了几杯。 */
public class DrinkHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<List<DrinkInfoData>> groups;

    public DrinkHistoryAdapter(Context context, List<List<DrinkInfoData>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_drink_history, null);
        }
        // The group must hold at least one record, because its first entry supplies the month
        // title.
        List<DrinkInfoData> group = groups.get(position);
        TextView month = (TextView) convertView.findViewById(R.id.tv_month);
        month.setText(new SimpleDateFormat("yyyy年M月").format(new Date(group.get(0).getDatetime())));
        LinearLayout days = (LinearLayout) convertView.findViewById(R.id.ll_days);
        // A recycled convertView still holds the day rows of another month, so those rows are
        // cleared before this month's rows are added.
        days.removeAllViews();
        SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日");
        for (DrinkInfoData data : group) {
            // Day rows are inflated fresh on every bind. 8 or more cups marks the goal as reached,
            // so 8 shows 8杯 with 已达标 and 7 shows 7杯 with a blank state.
            View row = View.inflate(context, R.layout.item_od_record, null);
            ((TextView) row.findViewById(R.id.tv_record_time)).setText(dayFormat.format(new Date(data.getDatetime())));
            ((TextView) row.findViewById(R.id.tv_record_value)).setText(data.getCup_number() + "杯");
            ((TextView) row.findViewById(R.id.tv_record_state)).setText(data.getCup_number() >= 8 ? "已达标" : "");
            days.addView(row);
        }
        return convertView;
    }
}
