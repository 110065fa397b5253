/*
 * Lists the current user's doctor questions page by page in a SuperRecyclerView with
 * pull-to-refresh and load-more. Every resume and every pull calls onRefresh, which resets page to
 * 1 and requests the first page. Reaching the end of the list calls onMoreAsked, which requests
 * the next page unless hasMore is false. Responses go to MyAskDoctorRefreshCallback or
 * MyAskDoctorMoreCallback, and the static helpers expose the list, adapter and view to code
 * outside the class.
 */
package com.caldenex.message.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.message.adapter.MyAskDoctorAdapter;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.window.bean.QuestionBaseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyAskDoctorMoreCallback;
import unnamed.MyAskDoctorRefreshCallback;
import unnamed.MyAskDoctorTopbarListener;

public class MyAskDoctorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private SuperRecyclerView recyclerView;
    /**
     * The adapter is built over this same list in initData, so both share one list.
     */
    private List<QuestionBaseBean> questions;
    private MyAskDoctorAdapter adapter;
    private String userId;
    /**
     * Holds the 1-based page of the last request; onRefresh resets it and onMoreAsked raises it.
     */
    private int page;
    /**
     * Public so code outside the class can end paging; while it is false, load-more requests are
     * skipped.
     */
    public boolean hasMore = true;

    public static List<QuestionBaseBean> questionsOf(MyAskDoctorActivity activity) {
        return activity.questions;
    }

    public static MyAskDoctorAdapter adapterOf(MyAskDoctorActivity activity) {
        return activity.adapter;
    }

    public static SuperRecyclerView recyclerViewOf(MyAskDoctorActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_ask_doctor;
    }

    @Override
    public void initView() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.list);
        initTopbar();
    }

    private void initTopbar() {
        Topbar bar = (Topbar) findViewById(R.id.topBar);
        bar.setTitle("我的问诊");
        bar.setTopbarListener(new MyAskDoctorTopbarListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        FamilyUserData currentUser = FamilyUserUtils.getCurrentUser(this);
        // userId is read once here and used in every page URL.
        userId = currentUser.getUserid();
        questions = new ArrayList<>();
        adapter = new MyAskDoctorAdapter(this, questions);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshListener(this);
        recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // The 1 is how many unseen items may remain before the library calls onMoreAsked.
        recyclerView.setupMoreListener(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the foreground.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.getListAskDoctor(userId, page))
                .get(new MyAskDoctorRefreshCallback(this));
    }

    @Override
    public void onMoreAsked(int i, int i1, int i2) {
        if (!hasMore) {
            // Hides the progress indicator the library shows while asking for more, because no
            // request will follow to end it.
            recyclerView.hideMoreProgress();
            return;
        }

        // Example: after a refresh page is 1, so the first load-more asks for page 2 and the next
        // for page 3.
        page += 1;
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.getListAskDoctor(userId, page))
                .get(new MyAskDoctorMoreCallback(MyAskDoctorActivity.this));
    }
}
