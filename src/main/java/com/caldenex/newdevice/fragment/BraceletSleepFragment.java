/*
 * onCreateView builds the list and its header, then fills the strip from the latest BraSleepBean
 * and loads the first page of summaries. The strip reads its table directly, while the list pages
 * come from BraceletSleepProvider. loadData appends pages to the shared rows list, which the
 * adapter holds, and advances pageIndex. Pages must be asked for in order, because month headers
 * depend on the last row already in the list.
 */
package com.caldenex.newdevice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.BaseFragment;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.newdevice.adapter.BraSleepAdapter;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.dao.BraceletSleepProvider;
import com.caldenex.newdevice.widget.BraSleepView;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.SleepScrollListener;

/**
 * The bracelet's sleep tab: the last recorded night as a strip of its quarter-hour values, and
 * the nights' summaries below, newest first in pages, with a header where a month starts.
 */
public class BraceletSleepFragment extends BaseFragment {

    /**
     * One strip value covers 15 minutes: 900000 ms.
     */
    private static final long QUARTER_HOUR = 15 * 60 * 1000L;
    private CustomRecyclerView recyclerView;
    private BraSleepView sleepView;
    private TextView tvSleepDay;
    private BraceletSleepProvider provider;
    /**
     * The same list object the adapter displays; rows are added here and then the adapter is
     * notified.
     */
    private final List<BraSleepAdapter.BrasleepRecycleData> rows = new ArrayList<>();
    private BraSleepAdapter adapter;
    /**
     * The next page to ask for, starting at 0.
     */
    private int pageIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bra_sleep, container, false);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.recycler_view);
        sleepView = (BraSleepView) view.findViewById(R.id.sleep_view);
        tvSleepDay = (TextView) view.findViewById(R.id.tv_sleep_day);
        provider = BraceletSleepProvider.getInstance(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerViewHeader) view.findViewById(R.id.header)).attachTo(recyclerView);
        adapter = new BraSleepAdapter(getActivity(), rows);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new SleepScrollListener(this));
        // The strip and the first page are filled before the view is returned.
        showLastNight();
        loadData();
        // Tells the list whether the first page produced any rows.
        recyclerView.setIsHaveData(!rows.isEmpty());
        return view;
    }

    private void showLastNight() {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(getActivity());
        // Takes only the newest BraSleepBean of the current member, by Datetime.
        List<BraSleepBean> beans = BaseDAO.getInstance(getActivity()).getBrasleepBeanDao().queryBuilder()
                .where(BraSleepBeanDao.Properties.Xywy_userid.eq(user.getUserid()))
                .orderDesc(BraSleepBeanDao.Properties.Datetime).limit(1).list();
        // With no recorded night, the strip and its day label keep their layout defaults.
        if (beans.isEmpty()) {
            return;
        }
        BraSleepBean bean = beans.get(0);
        List<BaseData> points = new ArrayList<>();
        // sleepdata is a comma-separated list of numbers, one per quarter hour. A value that is
        // not a number makes parseFloat throw.
        String[] values = bean.getSleepdata().split(",");
        for (int i = 0; i < values.length; i++) {
            BaseData point = new BaseData();
            // Value i lies i quarter hours after the start: "3, 2,1" gives values 3, 2 and 1 at
            // the start, +15 min and +30 min, with trim removing the spaces.
            point.timeStamp = bean.getDatetime() + i * QUARTER_HOUR;
            point.data = Float.parseFloat(values[i].trim());
            points.add(point);
        }
        tvSleepDay.setText(new SimpleDateFormat("MM月dd日").format(new Date(bean.getDatetime())) + " 睡眠");
        sleepView.setDatas(points);
    }

    /** Appends the next page of nights; an empty page changes nothing. */
    public void loadData() {
        // Pages come newest first by Qc_time, as BraceletSleepProvider orders them.
        List<BraSleepDataBean> page = provider.getDatas(pageIndex);
        if (page.isEmpty()) {
            // pageIndex is not advanced, so the next call asks for the same page again.
            return;
        }
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        // Continues from the last row already listed, so a month that runs across a page break
        // does not get a second header. With an empty list, the first row always gets one.
        String lastMonth = rows.isEmpty() ? "" : monthFormat.format(new Date(rows.get(rows.size() - 1).sleepDataBean.getRs_time()));
        int index = 0;
        for (BraSleepDataBean bean : page) {
            BraSleepAdapter.BrasleepRecycleData row = new BraSleepAdapter.BrasleepRecycleData();
            row.sleepDataBean = bean;
            // Headers are grouped by Rs_time, while page order follows Qc_time.
            String month = monthFormat.format(new Date(bean.getRs_time()));
            if (!month.equals(lastMonth)) {
                row.isDateVisiable = true;
                // index numbers the headers from 0 within this page only; it starts again at 0 on
                // every call.
                row.index = index++;
            }
            lastMonth = month;
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        pageIndex++;
    }
}
