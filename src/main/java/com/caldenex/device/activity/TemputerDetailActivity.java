/*
 * Shows the latest temperature measurement of the current family user and rates it. The data is
 * loaded in onResume rather than initData, so the screen refreshes each time it returns to the
 * front, for instance after the full list opened through TempAllDataClickListener. Only the newest
 * record is queried. The gauge shows its last temperature, while the rating and the average line
 * use its average temperature.
 */
package com.caldenex.device.activity;

import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.TemperatureView;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.TempAllDataClickListener;

/**
 * 体温详情：最近一次测量的最后温度、平均温度、起止时间和评价（按平均温度，与测量页相同：35℃以下偏低，
 * 35～37.2 正常，37.2～38 低热，38～39 中度热，39 以上高热），可查看全部记录。
 */
public class TemputerDetailActivity extends BaseActivity {
    private TemperatureView temperatureView;
    private TextView stateText;
    private TextView averageText;
    private TextView timeText;

    @Override
    public int getLayout() {
        return R.layout.activity_temputer_detail;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("体温");
        titleBar.onClickBack(this);
        temperatureView = (TemperatureView) findViewById(R.id.tempeture_view);
        stateText = (TextView) findViewById(R.id.tv_temp_state);
        averageText = (TextView) findViewById(R.id.tv_temp_average);
        timeText = (TextView) findViewById(R.id.tv_temp_time);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_all_data).setOnClickListener(new TempAllDataClickListener(this));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<TemperatureData> records = BaseDAO.getInstance(this).getTemperatureDataDao().queryBuilder()
                .where(TemperatureDataDao.Properties.Userid.eq(FamilyUserUtils.getCurrentUser(this).getUserid()))
                .orderDesc(TemperatureDataDao.Properties.Fromtimestamp).limit(1).list();
        // With no records the gauge is reset to 0, and the average and time texts stay as the
        // layout left them.
        if (records.isEmpty()) {
            temperatureView.setTemperature_value(0);
            stateText.setText("还没有测量过体温");
            return;
        }
        TemperatureData last = records.get(0);
        float temp = last.getLasttemp();
        temperatureView.setTemperature_value(temp);
        float average = last.getAvargetemp();
        // At the boundaries, 37.2 and 38.0 fall into the lower band because of <=, while 39.0
        // already counts as high fever because of <. An average of 37.5 therefore gives 低热.
        if (average < 35.0f) {
            stateText.setText("偏低");
        } else if (average <= 37.2f) {
            stateText.setText("正常");
        } else if (average <= 38.0f) {
            stateText.setText("低热");
        } else if (average < 39.0f) {
            stateText.setText("中度热");
        } else {
            stateText.setText("高热");
        }
        // The average is shown with one decimal place, so 36.54 appears as 36.5℃.
        averageText.setText("平均体温 " + new DecimalFormat("0.0").format(last.getAvargetemp()) + "℃");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        // The time range shows month, day and time only, without the year.
        timeText.setText(format.format(new Date(last.getFromtimestamp())) + " 至 " + format.format(new Date(last.getTotimestamp())));
    }
}
