/*
 * Shows step history from a bracelet in two lists. A horizontal curve list draws stepBeans for a
 * week, month or year range, and a vertical history list grows one page at a time in
 * recycleDataList. onCreateView binds the views and runs initData, which gets the data provider
 * and calls setupViews. setupViews resets paging, sets up the layout managers, header and
 * listeners, then loads the first page. selectRange refills stepBeans from the provider, pads it
 * with zero-step entries when nothing came back, and tells stepCurveAdapter to redraw.
 */
package com.caldenex.newdevice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.adapter.BraceletDataAdapter;
import com.caldenex.newdevice.adapter.StepCurveAdapter;
import com.caldenex.newdevice.dao.BraceletDataProvider;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.StepHandler;
import unnamed.StepLayoutListener;
import unnamed.StepScrollListener;

public class BraceletStepFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_week)
    TextSelectorView tvWeek;
    @Bind(R.id.tv_month)
    TextSelectorView tvMonth;
    @Bind(R.id.tv_year)
    TextSelectorView tvYear;

    @Bind(R.id.step_curve_view)
    public RecyclerView stepCurveView;
    @Bind(R.id.recycler_view)
    CustomRecyclerView recyclerView;
    @Bind(R.id.tv_top_nodata)
    TextView tvTopNodata;
    @Bind(R.id.header)
    RecyclerViewHeader header;


    /**
     * stepCurveAdapter is not assigned anywhere in this class, yet selectRange calls it, so it has
     * to be set before any range is selected.
     */
    public StepCurveAdapter stepCurveAdapter;
    BraceletDataAdapter dataAdapter;

    /**
     * stepBeans is the list shared with the curve; every selectRange call clears it and refills it
     * in place.
     */
    public List<BraStepBean> stepBeans = new ArrayList<>();
    BraceletDataProvider dataProvider;
    /**
     * The same list object is passed to dataAdapter, so rows are added to it in place and the
     * adapter is then told to refresh.
     */
    private List<BraceletDataAdapter.BrastepRecycleData> recycleDataList = new ArrayList<>();

    int selectedBgRes;
    int unselectedBgRes;

    /**
     * pageIndex is the next page to ask the provider for. It only moves forward after a page comes
     * back with rows.
     */
    private int pageIndex = 0;
    /**
     * The handler and the layout listener are both built with a reference to this fragment;
     * setupViews registers the layout listener on stepCurveView.
     */
    public Handler handler = new StepHandler(this);
    final int delayMillis = 1000;

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new StepLayoutListener(this);

    // 供外部监听器切换显示范围
    public static void selectRangeFor(BraceletStepFragment fragment, int mode) {
        // Gives other classes access to the private selectRange; mode has the meaning 7, 30 or 12
        // that selectRange gives it.
        fragment.selectRange(mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife.bind then fills the @Bind
        // fields, so the click listeners can only be set after that call.
        View view = View.inflate(getActivity(), R.layout.fragment_step, null);
        ButterKnife.bind(this, view);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);

        // initData has to run after binding, because setupViews uses the bound views.
        initData();

        return view;
    }

    public void initData() {
        dataProvider = BraceletDataProvider.getInstance(getActivity());
        selectedBgRes = R.drawable.img_text_select;
        unselectedBgRes = R.drawable.img_text_unselect;

        setupViews();
    }

    private void setupViews() {
        // Paging restarts from the first page on every setup, with the list emptied first.
        pageIndex = 0;
        recycleDataList.clear();

        recyclerView.setOnScrollListener(new StepScrollListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stepCurveView.setLayoutManager(linearLayoutManager);
        stepCurveView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(dataLayoutManager);
        // The header is attached after the list has its layout manager.
        header.attachTo(recyclerView);

        // Page zero is fetched here only to decide the empty state; loadData fetches the same page
        // again to fill the list.
        List<BraStepBean> beans = dataProvider.getDatas(pageIndex);
        dataAdapter = new BraceletDataAdapter(getActivity(), recycleDataList);
        recyclerView.setAdapter(dataAdapter);

        // When there is no data, one empty row is added so the list shows a single placeholder,
        // and the custom list is told it has no data.
        if (beans == null || beans.size() == 0) {
            recyclerView.setIsHaveData(false);
            recycleDataList.add(new BraceletDataAdapter.BrastepRecycleData());
            dataAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setIsHaveData(true);
        }

        // 分页加载历史数据
        loadData();

    }


    // 分页加载历史数据
    public void loadData() {
        List<BraStepBean> braStepBeans = dataProvider.getDatas(pageIndex);
        // A null or empty page returns without moving pageIndex, so the next call asks for the
        // same page again.
        if (braStepBeans == null || braStepBeans.size() <= 0) {
            return;
        }

        // The conversion runs as the argument, before addAll, so it can compare against the month
        // of the last row that is already in the list.
        recycleDataList.addAll(trunlateToWeightRecycleData(braStepBeans));
        dataAdapter.notifyDataSetChanged();
        pageIndex++;
    }

    /**
     * 切换到步数Tab时候，要把数据刷新成最新数据；
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens when the fragment becomes hidden. When it becomes visible, the week
        // range is selected and the history list is rebuilt from page zero.
        if (isVisibleToUser) {
            this.selectRange(7);
            //刷新界面
            setupViews();
        }
    }



    // 转换成列表数据，每月第一条显示日期
    public List<BraceletDataAdapter.BrastepRecycleData> trunlateToWeightRecycleData(List<BraStepBean> beans) {
        List<BraceletDataAdapter.BrastepRecycleData> datas = new ArrayList<>();
        if (beans != null) {
            int index = 0;
            Date date = null;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
            String temp = "";
            // Grouping carries on across pages. If the last row already shown is in the same month
            // as the first new bean, that bean gets no date header.
            if (recycleDataList.size() > 0) {
                // 如果列表已经有数据，就根据最后一条数据的月份；
                date = new Date(recycleDataList.get(recycleDataList.size() - 1).stepBean.getDatetime());
                temp = simpleDateFormat.format(date);
            }

            for (int i = 0; i < beans.size(); i++) {
                BraStepBean stepBean = beans.get(i);
                BraceletDataAdapter.BrastepRecycleData recycleData = new BraceletDataAdapter.BrastepRecycleData();
                recycleData.stepBean = stepBean;

                date = new Date(stepBean.getDatetime());
                String newDate = simpleDateFormat.format(date);
                // Example with an empty list and beans in months M, M, N: the rows get date
                // visibility true, false, true, with index 0 and 1 on the two header rows. index
                // counts only header rows, and it restarts at 0 on every call.
                if (temp.equals(newDate)) {
                    recycleData.isDateVisiable = false;
                } else {
                    // 第一条数据、或者本月和上月不同的数据，都要加日期；
                    recycleData.isDateVisiable = true;
                    recycleData.index = index++;
                    temp = newDate; // 此条日期作为下次比较的日期
                }
                // i always equals datas.size() at this point, so the row is added at the end.
                datas.add(i, recycleData);
            }
        }

        return datas;
    }

    @Override
    public void onClick(View v) {
        // Each known id selects its range and then logs an analytics event with a fixed id; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.tv_week:
                this.selectRange(7);
                MobclickAgent.onEvent(this.getActivity(), "20204");
                break;
            case R.id.tv_month:
                this.selectRange(30);
                MobclickAgent.onEvent(this.getActivity(), "20205");
                break;
            case R.id.tv_year:
                this.selectRange(12);
                MobclickAgent.onEvent(this.getActivity(), "20206");
                break;
        }


    }

    private void selectRange(int mode) {
        // A mode other than 7, 30 or 12 matches no case, so stepBeans is left as it was and only
        // changeData runs.
        switch (mode) {
            case 7:
                tvYear.setStatus(false);
                tvMonth.setStatus(false);
                tvWeek.setStatus(true);

                stepBeans.clear();

                List<BraStepBean> weekData = dataProvider.getWeekData();

                // A null result is treated as an empty one, and updateEmptyState then pads the
                // list.
                if (weekData != null) {
                    stepBeans.addAll(weekData);
                }
                stepCurveAdapter.setMode(7);
                updateEmptyState(7);
                break;

            case 30:
                tvYear.setStatus(false);
                tvMonth.setStatus(true);
                tvWeek.setStatus(false);
                stepBeans.clear();

                List<BraStepBean> monthData = dataProvider.getMonthData();
                if (monthData != null) {
                    stepBeans.addAll(monthData);
                }
                stepCurveAdapter.setMode(30);
                updateEmptyState(30);
                break;
            case 12:
                tvYear.setStatus(true);
                tvMonth.setStatus(false);
                tvWeek.setStatus(false);
                // Only the year case also sets the three selectors' background drawables directly,
                // in addition to setStatus.
                tvYear.setBackgroundResource(selectedBgRes);
                tvMonth.setBackgroundResource(unselectedBgRes);
                tvWeek.setBackgroundResource(unselectedBgRes);
                stepBeans.clear();

                List<BraStepBean> yearData = dataProvider.getYearData();
                if (yearData != null) {
                    stepBeans.addAll(yearData);
                }
                stepCurveAdapter.setMode(12);
                updateEmptyState(12);
                break;
        }


        // The redraw runs after the switch, so it uses whatever stepBeans now holds.
        stepCurveAdapter.changeData();


    }


    /**
     * 显示无数据
     */
    private void updateEmptyState(int mode) {
        // When empty, the no-data text is shown and stepBeans is filled with zero-step entries so
        // the curve still gets mode points: 7 or 30 day offsets, or 12 month offsets, numbered 0
        // up to mode minus 1.
        if (stepBeans.size() == 0) {
            tvTopNodata.setVisibility(View.VISIBLE);
            // The current time is read once, so every placeholder offset is taken from the same
            // base time.
            long nowTime = System.currentTimeMillis();
            switch (mode) {
                case 7:
                    for (int i = 0; i < 7; i++) {
                        BraStepBean stepBean1 = new BraStepBean();
                        stepBean1.setStep_number((long) (0));
                        stepBean1.setDatetime(CalendarUtil.getTimeofDayDiff(i, nowTime));
                        stepBeans.add(stepBean1);
                    }
                    break;
                case 30:
                    for (int i = 0; i < 30; i++) {
                        BraStepBean stepBean1 = new BraStepBean();
                        stepBean1.setStep_number((long) (0));
                        stepBean1.setDatetime(CalendarUtil.getTimeofDayDiff(i, nowTime));
                        stepBeans.add(stepBean1);
                    }
                    break;
                case 12:
                    for (int i = 0; i < 12; i++) {
                        BraStepBean stepBean1 = new BraStepBean();
                        stepBean1.setStep_number((long) (0));
                        stepBean1.setDatetime(CalendarUtil.getTimeofMonDiff(i, nowTime));
                        stepBeans.add(stepBean1);
                    }
                    break;
            }

        } else {
            // If any data is present, the no-data text is hidden and stepBeans is left unpadded.
            tvTopNodata.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after the parent class has torn down the view, and it clears the view fields
        // through the generated binder.
        ButterKnife.unbind(this);
    }
}
