/*
 * Shows the current family user's drink records in two ways: a vertical list grouped by calendar
 * month, and a horizontal curve that switches among week (7), month (30) and year (12) views.
 * loadGroups reads records with a cup count above zero, newest first, from the greenDAO table into
 * groupedData, which the detail adapter holds by reference. switchMode copies the matching period
 * from DrinkDataProvider into displayData. When that period has no records, padEmptyData adds
 * zero-cup placeholders and shows the no-data label. onResume depends on the DAO, user and detail
 * adapter that initData sets up, and switches to week mode only once curveAdapter is set.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.newdevice.adapter.DrinkCurveAdapter;
import com.caldenex.newdevice.adapter.DrinkDetailAdapter;
import com.caldenex.newdevice.dao.DrinkDataProvider;
import com.caldenex.newdevice.widget.FullyLinearLayoutManager;
import com.caldenex.newdevice.widget.LazyScrollView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DrinkDataHandler;
import unnamed.GlobalLayoutListener;
import unnamed.DrinkDataRunnable;

public class DrinkDataActivity extends BaseActivity {

    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.tv_week)
    TextSelectorView tvWeek;
    @Bind(R.id.tv_month)
    TextSelectorView tvMonth;
    @Bind(R.id.tv_year)
    TextSelectorView tvYear;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.re_scrollview)
    public LazyScrollView reScrollview;
    @Bind(R.id.tv_top_nodata)
    TextFZLTView tvTopNodata;
    @Bind(R.id.curve_view)
    public RecyclerView curveView;
    @Bind(R.id.iv_next)
    TextView ivNext;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private DrinkInfoDataDao drinkInfoDataDao;

    /**
     * One inner list per year-month, in newest-first order. The outer list object is shared with
     * detailAdapter, so it is cleared and refilled rather than replaced.
     */
    private List<List<DrinkInfoData>> groupedData = new ArrayList<>();
    /**
     * The group being filled during loadGroups, which is always the last element added to
     * groupedData.
     */
    private List<DrinkInfoData> currentGroup;
    DrinkDetailAdapter detailAdapter;
    private FamilyUserData familyUser;
    private String lastGroupKey = "-1";

    DrinkDataProvider dataProvider;

    @Override
    public int getLayout() {
        return R.layout.activity_drink_data;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Cleared on the first onResume, so the delayed runnable is posted only once per activity
     * instance.
     */
    boolean needsFirstLoad = true;

    @Override
    public void initData() {
        dataProvider = DrinkDataProvider.getInstance(this);
        initDao();
        familyUser = FamilyUserUtils.getCurrentUser(this);
        // Groups are loaded before initAdapter so that the adapter starts with the filled list.
        loadGroups();
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        curveView.setLayoutManager(linearLayoutManager);
        // The listener is registered on the curve view's tree observer and runs whenever that view
        // tree is laid out.
        curveView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    final int timeoutMillis = 1000;
    public Handler handler = new DrinkDataHandler(this);
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener(this);


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database on every resume, so the list reflects records written while
        // this screen was in the background.
        loadGroups();
        //重新加载adapter
        detailAdapter.notifyDataSetChanged();
        if (needsFirstLoad) {
            needsFirstLoad = false;
            // Posted with a 100 ms delay on the first resume only.
            handler.postDelayed(new DrinkDataRunnable(this), 100);
        }
        // curveAdapter is not assigned in this class. Until some other code sets it, resume skips
        // the curve refresh.
        if (curveAdapter != null) {
            switchMode(7);
        }
    }

    public DrinkCurveAdapter curveAdapter;

    private void initAdapter() {
        detailAdapter = new DrinkDetailAdapter(this, groupedData);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);
    }


    /**
     * 加载分组数据.
     */
    private void loadGroups() {
        // Starts with the "-1" sentinel. No year-month key can equal it, so the first record
        // always opens a new group.
        String currentGroupTitle = resetGroups();
        List<DrinkInfoData> data = drinkInfoDataDao
                .queryBuilder()
                .where(DrinkInfoDataDao.Properties.Userid.eq(familyUser.getUserid()))
                .where(DrinkInfoDataDao.Properties.Cup_number.gt(0))
                .orderDesc(DrinkInfoDataDao.Properties.Datetime)
                .list();
        // The query sorts newest first, so each month's records arrive together. A new group
        // starts each time the key changes. For example, two April records and then one March
        // record of the same year give keys ending 3, 3, 2, which produce the groups [Apr, Apr]
        // and [Mar].
        for (DrinkInfoData e : data) {
            if (!currentGroupTitle.equals(monthKey(e))) {
                currentGroupTitle = monthKey(e);
                // A fresh list for each group keeps the groups already stored in groupedData
                // unchanged.
                currentGroup = new ArrayList<>();
                currentGroup.add(e);
                groupedData.add(currentGroup);
            } else {
                currentGroup.add(e);
            }
        }
    }

    @NonNull
    private String resetGroups() {
        // Empties the outer list in place so detailAdapter sees the reload. An empty query result
        // leaves no groups at all.
        groupedData.clear();
        if (currentGroup != null) {
            currentGroup.clear();
        }
        return "-1";
    }


    private void initDao() {

        if (drinkInfoDataDao == null) {
            // The DAO is fetched once and reused on later calls.
            drinkInfoDataDao = BaseDAO.getInstance(this).getDrinkInfoDataDao();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_next, R.id.tv_week, R.id.tv_month, R.id.tv_year})
    public void onClick(View view) {
        // Back closes the screen. Next records an analytics event and opens DrinkActivity with a
        // fade. The three selectors switch the curve mode and record an analytics event.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next:
                MobclickAgent.onEvent(this, "20300");
                openActivity(DrinkActivity.class);
                overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
                break;
            case R.id.tv_week:
                switchMode(7);
                MobclickAgent.onEvent(this, "20302");
                break;
            case R.id.tv_month:
                switchMode(30);
                MobclickAgent.onEvent(this, "20303");
                break;
            case R.id.tv_year:
                switchMode(12);
                MobclickAgent.onEvent(this, "20304");
                break;
        }
    }


    /**
     * Builds the key as the year followed by the zero-based month index, with no padding, using
     * the default time zone. For year Y, January gives "Y0" and December gives "Y11".
     */
    private String monthKey(DrinkInfoData data) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(data.getDatetime()));
        int month = c.get(Calendar.MONTH);
        return "" + c.get(Calendar.YEAR) + month;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Lets code outside this class run the private switchMode on a given activity.
     */
    public static void switchModeFor(DrinkDataActivity activity, int mode) {
        activity.switchMode(mode);
    }

    /**
     * Public list of the points for the current curve mode. It is cleared and refilled in place,
     * not replaced.
     */
    public List<DrinkInfoData> displayData = new ArrayList<>();


    /**
     * The mode is the number of points: 7 days, 30 days or 12 months. Each case marks its own
     * selector as chosen and the other two as not chosen, copies the provider's data, tells the
     * adapter the mode and pads an empty result. Any other mode leaves displayData unchanged and
     * only calls change().
     */
    private void switchMode(int mode) {
        switch (mode) {
            case 7:
                tvYear.setStatus(false);
                tvMonth.setStatus(false);
                tvWeek.setStatus(true);
                List<DrinkInfoData> datas = dataProvider.getWeekData();
                LogUtils.e("datas " + datas.size());
                displayData.clear();
                // A null result leaves displayData empty, so padEmptyData fills it with
                // placeholders.
                if (datas != null) {
                    displayData.addAll(datas);
                }
                curveAdapter.setMode(mode);
                padEmptyData(mode);
                break;
            case 30:
                tvYear.setStatus(false);
                tvMonth.setStatus(true);
                tvWeek.setStatus(false);
                datas = dataProvider.getMonthData();
                LogUtils.e("datas " + datas.size());
                displayData.clear();
                if (datas != null) {
                    displayData.addAll(datas);
                }
                curveAdapter.setMode(mode);
                padEmptyData(mode);

                break;
            case 12:
                tvYear.setStatus(true);
                tvMonth.setStatus(false);
                tvWeek.setStatus(false);
                datas = dataProvider.getYearData();
                displayData.clear();
                if (datas != null) {
                    displayData.addAll(datas);
                }
                curveAdapter.setMode(mode);
                padEmptyData(mode);
                break;
        }
        curveAdapter.change();
    }


    /**
     * With data present, it only hides the no-data label. With none, it shows the label and adds
     * one zero-cup entry per slot, so the curve still has its full width. An unrecognised mode
     * shows the label and adds nothing.
     */
    private void padEmptyData(int mode) {
        if (displayData.size() == 0) {
            tvTopNodata.setVisibility(View.VISIBLE);
            // Captured once, so every placeholder is offset from the same base time.
            long now = System.currentTimeMillis();
            switch (mode) {
                case 7:
                    for (int i = 0; i < 7; i++) {
                        DrinkInfoData data = new DrinkInfoData();
                        data.setCup_number(0);
                        // Entry i is offset by i days from now. The 30-point case below does the
                        // same with 30 entries.
                        data.setDatetime(CalendarUtil.getTimeofDayDiff(i, now));
                        displayData.add(data);
                    }
                    break;
                case 12:
                    for (int i = 0; i < 12; i++) {
                        DrinkInfoData data = new DrinkInfoData();
                        data.setCup_number(0);
                        // For the year view, entry i is offset by i months instead of days.
                        data.setDatetime(CalendarUtil.getTimeofMonDiff(i, now));
                        displayData.add(data);
                    }
                    break;
                case 30:
                    for (int i = 0; i < 30; i++) {
                        DrinkInfoData data = new DrinkInfoData();
                        data.setCup_number(0);
                        data.setDatetime(CalendarUtil.getTimeofDayDiff(i, now));
                        displayData.add(data);
                    }
                    break;
            }
        } else {
            tvTopNodata.setVisibility(View.GONE);
        }
    }
}
