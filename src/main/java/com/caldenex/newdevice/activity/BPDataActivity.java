package com.caldenex.newdevice.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.adapter.BLoodPresureCurveAdapter;
import com.caldenex.newdevice.adapter.BPDataAdapter;
import com.caldenex.newdevice.dao.BloodDataProvider;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.window.dialog.DataRecordDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Blood-pressure history: bars of high and low pressure for the last 7 or 30 days or the last 12
 * months, and the readings below, newest first in pages, with a header where a month starts.
 * "添加" offers measuring with a monitor or entering a reading by hand.
 */
public class BPDataActivity extends BaseActivity implements View.OnClickListener {

    TextSelectorView tvWeek;
    TextSelectorView tvMonth;
    TextSelectorView tvYear;
    RecyclerView curveView;
    TextView tvTopNodata;
    CustomRecyclerView recyclerView;
    RecyclerViewHeader header;

    private BloodDataProvider provider;
    private final List<BloodPressureData> curveData = new ArrayList<>();
    private BLoodPresureCurveAdapter curveAdapter;
    private final List<BPDataAdapter.BraBloodRecycleData> rows = new ArrayList<>();
    private BPDataAdapter adapter;
    private int pageIndex;
    private int mode = 7;

    /** Loads the next page once the list stops with its last row fully shown. */
    private static class PageScrollListener extends RecyclerView.OnScrollListener {
        private final BPDataActivity activity;

        PageScrollListener(BPDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                activity.loadNextPage();
            }
        }
    }

    /** Builds the bars once the bar list has its width (a seventh of it per bar). */
    private static class CurveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final BPDataActivity activity;

        CurveLayoutListener(BPDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            int width = activity.curveView.getMeasuredWidth();
            if (width > 0) {
                activity.curveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activity.curveAdapter = new BLoodPresureCurveAdapter(activity.curveData, activity, width);
                activity.curveView.setAdapter(activity.curveAdapter);
                activity.selectRange(activity.mode);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bp_data;
    }

    @Override
    public void initView() {
        tvWeek = (TextSelectorView) findViewById(R.id.tv_week);
        tvMonth = (TextSelectorView) findViewById(R.id.tv_month);
        tvYear = (TextSelectorView) findViewById(R.id.tv_year);
        curveView = (RecyclerView) findViewById(R.id.curve_view);
        tvTopNodata = (TextView) findViewById(R.id.tv_top_nodata);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        header = (RecyclerViewHeader) findViewById(R.id.header);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        recyclerView.addOnScrollListener(new PageScrollListener(this));
    }

    @Override
    public void initData() {
        provider = BloodDataProvider.getInstance(this);
        curveView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        curveView.getViewTreeObserver().addOnGlobalLayoutListener(new CurveLayoutListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        header.attachTo(recyclerView);
        adapter = new BPDataAdapter(this, rows);
        recyclerView.setAdapter(adapter);
    }

    /** Coming back (after a new record) reads the list and the bars again. */
    @Override
    protected void onResume() {
        super.onResume();
        rows.clear();
        pageIndex = 0;
        loadNextPage();
        recyclerView.setIsHaveData(!rows.isEmpty());
        if (rows.isEmpty()) {
            rows.add(new BPDataAdapter.BraBloodRecycleData());
        }
        adapter.notifyDataSetChanged();
        if (curveAdapter != null) {
            selectRange(mode);
        }
    }

    private void loadNextPage() {
        List<BloodPressureData> page = provider.getDatas(pageIndex);
        if (page.isEmpty()) {
            return;
        }
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        String lastMonth = rows.isEmpty() ? "" : monthFormat.format(new Date(rows.get(rows.size() - 1).bean.getDatatime()));
        int index = 0;
        for (BloodPressureData data : page) {
            BPDataAdapter.BraBloodRecycleData row = new BPDataAdapter.BraBloodRecycleData();
            row.bean = data;
            String month = monthFormat.format(new Date(data.getDatatime()));
            if (!month.equals(lastMonth)) {
                row.isDateVisiable = true;
                row.index = index++;
            }
            lastMonth = month;
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        pageIndex++;
    }

    /** 7: the last 7 days, 30: the last 30 days, 12: the last 12 months (one bar each). */
    private void selectRange(int mode) {
        this.mode = mode;
        tvWeek.setStatus(mode == 7);
        tvMonth.setStatus(mode == 30);
        tvYear.setStatus(mode == 12);
        curveData.clear();
        curveData.addAll(mode == 7 ? provider.getWeekData() : mode == 30 ? provider.getMonthData() : provider.getYearData());
        tvTopNodata.setVisibility(curveData.isEmpty() ? View.VISIBLE : View.GONE);
        curveAdapter.selectedPosition = -1;
        curveAdapter.setMode(mode);
        curveAdapter.change();
    }

    private void showAddDataDialog() {
        DataRecordDialog dialog = new DataRecordDialog(this, new DataRecordDialog.DialogOnClickLister() {
            @Override
            public void onImmediatelyMeasure() {
                openActivity(SelectBpAct.class);
            }

            @Override
            public void onManualInput() {
                openActivity(NewHandRecordBPActivity.class);
            }
        });
        dialog.setTipStr("添加数据");
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next:
                showAddDataDialog();
                break;
            case R.id.tv_week:
                if (curveAdapter != null) {
                    selectRange(7);
                }
                break;
            case R.id.tv_month:
                if (curveAdapter != null) {
                    selectRange(30);
                }
                break;
            case R.id.tv_year:
                if (curveAdapter != null) {
                    selectRange(12);
                }
                break;
            default:
                break;
        }
    }
}
