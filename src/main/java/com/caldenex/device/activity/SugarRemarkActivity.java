/*
 * Lets the user pick the measuring period of one blood-sugar reading from a single-choice list
 * built from SugarCommon.SuagrTimeStep. The record arrives as the serialized extra sugarData, and
 * the list opens with its current time_step checked. A tap goes through SugarTimeStepClickListener
 * back to saveTimeStep. That method inserts or updates the record depending on from, refreshes the
 * bottom bar and sync data, and closes the screen.
 */
package com.caldenex.device.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.customView.TitleBar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.device.common.Constant;
import com.caldenex.device.common.SugarCommon;

import unnamed.SugarTimeStepClickListener;

/**
 * 选择血糖的测量时段。from 1：血糖仪刚测得的读数，选定后才保存；from 2：修改已保存记录的时段。
 */
public class SugarRemarkActivity extends BaseActivity {
    private ListView listView;
    private BloodSugarInfoData sugarData;
    private int from;

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        sugarData = (BloodSugarInfoData) getIntent().getSerializableExtra("sugarData");
        // Without a from extra the screen acts as an edit of a saved record (2), so only callers
        // that pass 1 cause an insert.
        from = getIntent().getIntExtra("from", 2);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_od_list;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getTitle().setText("测量时段");
        titleBar.onClickBack(this);
        listView = (ListView) findViewById(R.id.lv_data);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new SugarTimeStepClickListener(this));
    }

    @Override
    public void initData() {
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, SugarCommon.SuagrTimeStep));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // time_step is used directly as a list index, so it must lie within the length of
        // SuagrTimeStep.
        listView.setItemChecked(sugarData.getTime_step(), true);
    }

    /** 保存所选时段（新读数此时才存入） */
    public void saveTimeStep(int timeStep) {
        sugarData.setTime_step(timeStep);
        // A new meter reading is stamped with the source constant and inserted only here, so
        // choosing a period is what stores it.
        if (from == 1) {
            sugarData.setShou_data(Constant.BLOODSUGAR_SOURCE_WJK);
            BaseDAO.getInstance(this).getBloodSugarInfoDataDao().insert(sugarData);
        } else {
            BaseDAO.getInstance(this).getBloodSugarInfoDataDao().update(sugarData);
        }
        // Both refreshes run after the database write, so the bottom bar and the sync reload see
        // the saved period.
        BottomUtil.notifyDataChange();
        SyncManager.reloadData();
        finish();
    }
}
