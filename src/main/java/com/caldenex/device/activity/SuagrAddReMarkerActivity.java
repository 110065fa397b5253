/*
 * Shows the details of one blood sugar reading, passed in as the serializable "sugarData" extra,
 * and opens the time-step and remark screens for it. preInit takes the record from the intent.
 * Each onResume looks the record up again in the database by its datetime and refreshes the value,
 * note, time and time-step label, so the screen shows what is stored at every return. Both child
 * screens receive the current record plus a "from" value of 2.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.utils.CalendarUtil;

import java.util.Date;

import unnamed.SaveRemarkClickListener;

public class SuagrAddReMarkerActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout timeStepLayout;
    private LinearLayout remarkLayout;
    private TextView noteText;
    private TextView timeStepText;
    private TextView sugarText;
    private TextView timeText;

    /**
     * Datetime of the shown reading, used as the database key for the reload in onResume.
     */
    private long datetime;
    private BloodSugarInfoData sugarData;

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("sugarData")) {
            sugarData = (BloodSugarInfoData) intent.getSerializableExtra("sugarData");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the extra nothing is loaded, and the fields stay as the layout defines them.
        if (sugarData == null) {
            LogUtils.d("当前暂时没有数据");
        } else {
            datetime = sugarData.getDatetime();
            // Replaces the intent's copy with the stored row that has the same datetime. get(0)
            // requires at least one such row to exist.
            sugarData = BaseDAO.getInstance(this).getBloodSugarInfoDataDao().queryBuilder()
                    .where(BloodSugarInfoDataDao.Properties.Datetime.eq(datetime)).list().get(0);
            noteText.setText(sugarData.getNote());
            sugarText.setText(sugarData.getNumber()+"");
            timeText.setText(CalendarUtil.convertToYYYYMMDDHHMMSS(new Date(sugarData.getDatetime())));
            // Labels are indexed one above the stored time step, so a time_step of 0 reads entry 1
            // of SuagrTimeStepAll.
            timeStepText.setText(SugarCommon.SuagrTimeStepAll.get(sugarData.getTime_step() + 1));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sugar_add_remarker;
    }

    @Override
    public void initView() {
        TitleBar instance = (TitleBar) findViewById(R.id.title_bar);
        TextView title = instance.getTitle();
        instance.getTvBack();
        instance.onClickBack(this);
        title.setText("记录详情");

        TextView go = instance.getGo();
        // The save action is hidden, though its text and listener are still configured.
        go.setVisibility(View.GONE);
        go.setText("保存");
        go.setOnClickListener(new SaveRemarkClickListener(SuagrAddReMarkerActivity.this));

        noteText = (TextView) findViewById(R.id.tv_test_remarker);
        sugarText = (TextView) findViewById(R.id.tv_sugar_data);
        timeText = (TextView) findViewById(R.id.tv_sugar_time);
        timeStepText = (TextView) findViewById(R.id.tv_current_time_step);
        timeStepLayout = (LinearLayout) findViewById(R.id.ll_choice_time_step);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_add_remark);
    }

    @Override
    public void initListener() {
        remarkLayout.setOnClickListener(this);
        timeStepLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choice_time_step:
                openWithRecord(SugarRemarkActivity.class);
                break;
            case R.id.ll_add_remark:
                openWithRecord(SugarSaveRemarkActivity.class);
                break;
        }
    }

    /**
     * Sends the record held at that moment, which after a resume is the freshly reloaded row.
     */
    private void openWithRecord(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("sugarData", sugarData);
        intent.putExtra("from", 2);
        startActivity(intent);
    }
}
