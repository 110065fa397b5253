/*
 * Shows the current family user's weekly health reports in a vertical RecyclerView. ButterKnife
 * fills the top bar, list and no-data fields in onCreate. initData reads the current user, gives
 * the list a linear layout manager and sends a GET for that user's weekly report; the response
 * goes to a HealthWeekReportCallback that holds this activity. The static helpers let code outside
 * the class read the context and read or replace reportList.
 */
package com.caldenex.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.message.bean.HealthWeekReportBean;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HealthWeekReportCallback;
import unnamed.HealthWeekTopbarListener;

public class HealthWeekReportActivity extends BaseActivity{



    @Bind(R.id.rvWeekReport)
    public RecyclerView rvWeekReport;
    @Bind(R.id.tv_nonedata)
    public TextFZLTView tvNonedata;

    private FamilyUserData user;
    /**
     * Starts empty and is replaced, not filled, through setReportList, which returns the list it
     * was given.
     */
    private List<HealthWeekReportBean.DataBean> reportList = new ArrayList<>();
    @Bind(R.id.topBar)
    Topbar topBar;

    public static Context contextOf(HealthWeekReportActivity activity) {
        return activity.context;
    }

    public static List<HealthWeekReportBean.DataBean> setReportList(HealthWeekReportActivity activity,
                                                                    List<HealthWeekReportBean.DataBean> list) {
        activity.reportList = list;
        return list;
    }

    public static List<HealthWeekReportBean.DataBean> reportListOf(HealthWeekReportActivity activity) {
        return activity.reportList;
    }


    @Override public int getLayout() {
        return R.layout.activity_health_week_report;
    }

    @Override public void initView() {
        topBar.setTitle("健康周报");

        topBar.setTopbarListener(new HealthWeekTopbarListener(this));
    }

    @Override public void initListener() {

    }

    @Override public void initData() {
        // user must be set before requestReport runs, because the request URL is built from its
        // user id.
        user = FamilyUserUtils.getCurrentUser(context);
        initRecyclerView();
        requestReport();
    }
    private void requestReport() {
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.weekReport(user.getUserid())).get(new HealthWeekReportCallback(this));
    }
    private void initRecyclerView(){
        rvWeekReport.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
