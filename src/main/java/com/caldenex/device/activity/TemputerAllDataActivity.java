/*
 * Lists every temperature measurement of the current family user, newest first, grouped under
 * month headings. initData queries the records and wraps each one in a TempetureDataDate. The
 * row's date field holds the month text only when it differs from the previous row. The rows go to
 * TempDataAdapter, and an empty result hides the list and shows the empty view.
 */
package com.caldenex.device.activity;

import android.view.View;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.device.adapter.TempDataAdapter;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 全部体温记录：每次测量一行（新的在前），每月第一行带月份标题。 */
public class TemputerAllDataActivity extends BaseActivity {
    private ListView listView;

    /** 一行：月份标题（不是该月第一行时为 ""）和这次测量。 */
    public static class TempetureDataDate {
        public String date;
        public TemperatureData data;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_od_list;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("体温记录");
        titleBar.onClickBack(this);
        listView = (ListView) findViewById(R.id.lv_data);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        List<TemperatureData> records = BaseDAO.getInstance(this).getTemperatureDataDao().queryBuilder()
                .where(TemperatureDataDao.Properties.Userid.eq(FamilyUserUtils.getCurrentUser(this).getUserid()))
                .orderDesc(TemperatureDataDao.Properties.Fromtimestamp).list();
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
        List<TempetureDataDate> rows = new ArrayList<>();
        // Starting from an empty string makes the first row always get a heading.
        String lastMonth = "";
        for (TemperatureData data : records) {
            TempetureDataDate row = new TempetureDataDate();
            String month = monthFormat.format(new Date(data.getFromtimestamp()));
            // Records are sorted newest first, so the heading falls on the latest record of each
            // month. For example, two records in one month and one in the month before get the
            // headings month, empty, earlier month.
            row.date = month.equals(lastMonth) ? "" : month;
            row.data = data;
            lastMonth = month;
            rows.add(row);
        }
        listView.setAdapter(new TempDataAdapter(rows, this));
        // The adapter is set even when there are no rows; only the visibility of the list and the
        // empty text changes.
        if (rows.isEmpty()) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        }
    }
}
