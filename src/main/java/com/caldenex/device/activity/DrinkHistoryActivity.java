/*
 * Loads the current family user's drink records newest first, splits them into runs that share a
 * calendar month, and hands the list of groups to DrinkHistoryAdapter. preInit gets the DAO before
 * initData queries it. The grouping loop relies on currentMonth and currentGroup carrying the
 * previous record's month and its open group from one iteration to the next.
 */
package com.caldenex.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.adapter.DrinkHistoryAdapter;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrinkHistoryActivity extends BaseActivity {
    private ListView listView;
    private DrinkInfoDataDao drinkInfoDataDao;
    List<DrinkInfoData> currentGroup;
    List<List<DrinkInfoData>> groups = new ArrayList<>();
    /**
     * Starts at -1, which no Calendar.MONTH value (0 to 11) equals, so the first record always
     * opens a new group.
     */
    int currentMonth = -1;
    private FamilyUserData currentUser;

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        initDao();
    }

    private void initDao() {
        if (drinkInfoDataDao == null) {
            drinkInfoDataDao = BaseDAO.getInstance(this).getDrinkInfoDataDao();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_drink_history;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TextView title = titleBar.getTitle();
        TextView tvBack = titleBar.getTvBack();
        titleBar.onClickBack(this);
        title.setText("历史记录");
        TextView go = titleBar.getGo();
        go.setVisibility(View.INVISIBLE);
        listView = (ListView) findViewById(R.id.lv_content);
    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {
        currentUser = FamilyUserUtils.getCurrentUser(this);
        List<DrinkInfoData> list = drinkInfoDataDao.queryBuilder()
                .where(DrinkInfoDataDao.Properties.Userid.eq(currentUser.getUserid()))
                .orderDesc(DrinkInfoDataDao.Properties.Datetime).list();
        // 按月份分组，列表已按时间倒序
        for (DrinkInfoData drinkInfoData : list) {
            // A new group opens whenever the month differs from the previous record's; e.g.
            // records dated 20 May, 3 May and 28 April give [[20 May, 3 May], [28 April]]. Only
            // the month index is compared.
            if (currentMonth != getMonth(drinkInfoData)) {
                currentGroup = new ArrayList<>();
                currentMonth = getMonth(drinkInfoData);
                groups.add(currentGroup);
            }
            currentGroup.add(drinkInfoData);
        }
        // With no records, groups stays empty and the adapter gets an empty list.
        DrinkHistoryAdapter adpter = new DrinkHistoryAdapter(this, groups);
        listView.setAdapter(adpter);
    }

    private int getMonth(DrinkInfoData drinkInfoData) {
        Calendar instance = Calendar.getInstance();
        // Datetime is treated as epoch milliseconds, and the month is taken in the device's
        // default time zone through Calendar.getInstance.
        instance.setTime(new Date(drinkInfoData.getDatetime()));
        int month = instance.get(Calendar.MONTH);
        return month;
    }

}
