/*
 * Configures a status-aware container: it sets the title and top-bar listener, adds
 * HomeDoctorsFragment to fl_container and registers itself for the fragment's data-change reports.
 * When the no-data page's action fires, doSth puts every filter back to its default and reloads.
 */
package com.caldenex.window.activity;

import android.view.View;

import com.caldenex.R;
import com.caldenex.exception.BaseStatusActivity;
import com.caldenex.window.fragment.HomeDoctorsFragment;

import unnamed.HomeDoctorsTopbarListener;

/**
 * Holds the family-doctor list (HomeDoctorsFragment) and swaps in the net-error and no-data pages
 * it reports. The no-data page's button clears the filters and loads the list again.
 */
public class HomeDoctorsActivity extends BaseStatusActivity {

    @Override
    public void initView() {
        topBar.setTitle("家庭医生");
    }

    @Override
    public void initListener() {
        topBar.setTopbarListener(new HomeDoctorsTopbarListener(this));
    }

    @Override
    public void initData() {
        initNoDataConfig("没有符合条件的医生", 0, View.VISIBLE);
    }

    @Override
    public void initFragment() {
        fragmentManager = getSupportFragmentManager();
        dataFragment = new HomeDoctorsFragment();
        // Registered so the fragment's data-state reports reach this activity.
        dataFragment.setOnDataChangeEvent(this);
        fragmentManager.beginTransaction().add(R.id.fl_container, dataFragment).commit();
    }

    /**
     * Clears the department, province and sort choices and their labels first, so the reload that
     * follows asks for the unfiltered list.
     */
    @Override
    public void doSth() {
        HomeDoctorsFragment fragment = (HomeDoctorsFragment) dataFragment;
        HomeDoctorsFragment.setDepartmentId(fragment, null);
        HomeDoctorsFragment.setProvinceId(fragment, null);
        HomeDoctorsFragment.setSortKey(fragment, null);
        HomeDoctorsFragment.setSortValue(fragment, null);
        HomeDoctorsFragment.resetFilterParams(fragment);
        HomeDoctorsFragment.getDepartmentText(fragment).setText("全部科室");
        HomeDoctorsFragment.getAreaText(fragment).setText("全国");
        HomeDoctorsFragment.applySortLabel(fragment, null, 100);
        reLoad();
    }
}
