/*
 * Lists the weight readings handed over in the parcelable extra data, in the order given, as rows
 * of time, weight and BMI. Each WeightData becomes a map keyed time, value and state.
 * SimpleAdapter binds that map to the three text views of item_od_record, and no database is read
 * here.
 */
package com.caldenex.device.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.WeightData;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 体重走势图上的读数（extra "data"：WeightData 列表）：时间、体重和 BMI。 */
public class WjkDataInfoActivity extends BaseActivity {
    private ListView listView;

    @Override
    public int getLayout() {
        return R.layout.activity_od_list;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("体重记录");
        titleBar.onClickBack(this);
        listView = (ListView) findViewById(R.id.lv_data);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        ArrayList<WeightData> datas = getIntent().getParcelableArrayListExtra("data");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Values get one decimal place, so a weight of 65 shows as 65.0kg and a BMI of 22.46 as
        // BMI 22.5.
        DecimalFormat number = new DecimalFormat("0.0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (WeightData data : datas) {
            Map<String, Object> row = new HashMap<>();
            row.put("time", format.format(new Date(data.getDatatime())));
            row.put("value", number.format(data.getWeight()) + "kg");
            // A missing or zero BMI leaves the state column blank instead of printing BMI 0.0.
            row.put("state", data.getBmidata() == null || data.getBmidata() == 0 ? "" : "BMI " + number.format(data.getBmidata()));
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_od_record, new String[]{"time", "value", "state"},
                new int[]{R.id.tv_record_time, R.id.tv_record_value, R.id.tv_record_state}));
        // An empty list hides the list view and shows the empty text.
        if (rows.isEmpty()) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }
}
