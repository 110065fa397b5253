/*
 * Loads the current member's records from BloodPressureDataDao once, in initData. Each record
 * becomes a map of three strings, and a SimpleAdapter copies the keys time, value and state into
 * the text views of item_od_record. Rows are filtered by Xywy_userid equal to the userid from
 * FamilyUserUtils.getCurrentUser, and ordering by Datatime descending puts the newest first.
 */
package com.caldenex.device.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.device.common.BloodPresureCommon;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部血压记录：当前成员的每次血压（新的在前），时间、高压/低压、心率和评价。
 */
public class BloodAllDataActivity extends BaseActivity {
    private ListView listView;

    @Override
    public int getLayout() {
        return R.layout.activity_od_list;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("血压记录");
        titleBar.onClickBack(this);
        listView = (ListView) findViewById(R.id.lv_data);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The filter and the ordering run in SQL, and list() loads every matching row into memory.
        List<BloodPressureData> records = BaseDAO.getInstance(this).getBloodPressureDataDao().queryBuilder()
                .where(BloodPressureDataDao.Properties.Xywy_userid.eq(FamilyUserUtils.getCurrentUser(this).getUserid()))
                .orderDesc(BloodPressureDataDao.Properties.Datatime).list();
        // getDatatime is treated as epoch milliseconds because it is passed to Date, and it is
        // formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The pattern "0" drops any fraction, rounding half-even, so 120.5 shows as "120" and
        // 121.5 as "122".
        DecimalFormat number = new DecimalFormat("0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (BloodPressureData data : records) {
            Map<String, Object> row = new HashMap<>();
            row.put("time", format.format(new Date(data.getDatatime())));
            // For example, high 120, low 80 and heart 72 give "120/80 心率72".
            row.put("value", number.format(data.getHigh()) + "/" + number.format(data.getLow()) + " 心率" + number.format(data.getHeart()));
            row.put("state", BloodPresureCommon.getTestResult(data.getHigh(), data.getLow()));
            rows.add(row);
        }
        // The key and view arrays are parallel: the key at index i fills the view at index i.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_od_record, new String[]{"time", "value", "state"},
                new int[]{R.id.tv_record_time, R.id.tv_record_value, R.id.tv_record_state}));
        // The adapter is set even when there are no rows. The list is then hidden and tv_empty is
        // shown instead.
        if (rows.isEmpty()) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }
}
