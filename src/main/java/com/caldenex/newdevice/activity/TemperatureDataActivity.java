/*
 * Shows body temperature records in two ways: a curve for the week, month or year picked by three
 * selector tabs, and a paged list under a header. Each time the screen resumes, reloadData
 * rebuilds the list from page 0 and selectPeriod(0) redraws the curve for the week.
 * recycleDataList is the list the adapter displays, so every add or clear is followed by
 * notifyDataSetChanged. Further pages come in through the static loadMore, which calls appendPage.
 * A conversion method decides which rows show a month label by comparing each row's "yyyy-MM" text
 * with the row before it.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.newdevice.adapter.TempatureDataAdapter;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.dao.TempatureProvider;
import com.caldenex.newdevice.widget.CustomCurveView;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.window.dialog.DataRecordDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DataRecordListener;
import unnamed.TemperatureScrollListener;

/**
 * 体温数据
 */

public class TemperatureDataActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_next)
    TextView ivNext;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.tv_week)
    TextSelectorView tvWeek;
    @Bind(R.id.tv_month)
    TextSelectorView tvMonth;
    @Bind(R.id.tv_year)
    TextSelectorView tvYear;
    @Bind(R.id.tv_data_tip)
    TextView tvDataTip;
    @Bind(R.id.curve_view)
    CustomCurveView curveView;
    @Bind(R.id.recycler_view)
    CustomRecyclerView recyclerView;

    /**
     * A new adapter is made on each reload, always over the same recycleDataList.
     */
    private TempatureDataAdapter adapter;
    private TempatureProvider tempatureProvider;

    @Bind(R.id.header)
    RecyclerViewHeader header;
    Handler handler = new Handler();

    int selectedIconRes;
    int unselectedIconRes;
    boolean hasMoreData = true;

    /**
     * Owned by the activity and handed to the adapter by reference, so changes here show up on
     * screen only after the adapter is notified.
     */
    private List<TempatureDataAdapter.TempRecycleData> recycleDataList = new ArrayList<>();

    /**
     * Lets code outside the class, given the activity, trigger the private appendPage.
     */
    public static void loadMore(TemperatureDataActivity activity) {
        activity.appendPage();
    }

    /**
     * Number of the next page to request; reloadData sets it to 0 and appendPage raises it by one
     * only after a page that has rows.
     */
    private int pageIndex = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_temp_data;
    }

    @Override
    public void initView() {

    }

    /**
     * The activity is the one listener for all five views, and onClick tells them apart by id.
     */
    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }


    /**
     * reloadData and selectPeriod both call the provider, so it must be set here before they run.
     */
    @Override
    public void initData() {
        tempatureProvider = TempatureProvider.getInstance(this);
        selectedIconRes = R.drawable.img_text_select;

        unselectedIconRes = R.drawable.img_text_unselect;


    }

    /**
     * Rebuilding on every resume makes returning to the screen show fresh records, with the week
     * tab selected again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadData();
        selectPeriod(0);
    }

    /**
     * Clears the rows and notifies the old adapter before replacing it, so that adapter never
     * holds rows that are gone.
     */
    private void reloadData() {
        pageIndex = 0;
        recycleDataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The scroll listener is given this activity and is replaced on each reload.
        recyclerView.setOnScrollListener(new TemperatureScrollListener(TemperatureDataActivity.this));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        header.attachTo(recyclerView);
        // 填充数据
        List<TemperatureData> list = tempatureProvider.getDatas(pageIndex);

        adapter = new TempatureDataAdapter(TemperatureDataActivity.this, recycleDataList);

        recyclerView.setAdapter(adapter);
        LogUtils.e("list.si " + list.size());

        // An empty first page gets one blank placeholder row and the no-data flag. Otherwise
        // appendPage fetches page 0 again, adds it and moves pageIndex to 1.
        if (list == null || list.size() == 0) {
            recyclerView.setIsHaveData(false);

            recycleDataList.add(new TempatureDataAdapter.TempRecycleData());
            adapter.notifyDataSetChanged();
        } else {

            recyclerView.setIsHaveData(true);
            appendPage();

        }

    }

    /**
     * 分页
     */
    private void appendPage() {
        // If a page comes back empty, pageIndex stays the same, so the next call asks for that
        // page again instead of skipping it.
        List<TemperatureData> list = tempatureProvider.getDatas(pageIndex);
        if (list != null && list.size() > 0) {

            recycleDataList.addAll(trunlateToTempRecycleData(list));
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    /**
     * Walks the records from last to first, so the curve gets them in reverse order, each with its
     * start timestamp and average temperature. A month label is shown only on the first point of
     * each month in that reversed order. For example, input [Mar, Mar, Apr] gives Apr(shown),
     * Mar(shown), Mar(hidden).
     */
    public List<BaseData> trunlateToBaseData(List<TemperatureData> datas) {
        List<BaseData> baseDatas = new ArrayList<>();
        if (datas != null) {
            // SimpleDateFormat uses the device's default time zone, so months begin and end by
            // local time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String preStr = "";
            for (int i = datas.size() - 1; i >= 0; i--) {
                TemperatureData tempatureData = datas.get(i);
                BaseData baseData = new BaseData();
                baseData.timeStamp = tempatureData.getFromtimestamp();
                baseData.data = tempatureData.getAvargetemp();
                String nextStr = sdf.format(new Date(tempatureData.getFromtimestamp()));
                if (preStr.equals(nextStr)) {
                    baseData.isDateVisiable = false;
                } else {
                    preStr = nextStr;
                    baseData.isDateVisiable = true;

                }
                baseDatas.add(baseData);
            }
        }
        return baseDatas;
    }

    /**
     * Keeps the input order. preStr starts from the last row already listed, so a month that runs
     * across a page break is not labelled twice. index counts only the labelled rows in this batch
     * and starts at 0 on each call. For example, if the last listed row is in May and the new page
     * is [May, May, Apr], the result is hidden, hidden, then shown with index 0.
     */
    public List<TempatureDataAdapter.TempRecycleData>

    trunlateToTempRecycleData(List<TemperatureData> datas) {
        List<TempatureDataAdapter.TempRecycleData> recycleDatas = new ArrayList<>();
        if (datas != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String preStr = "";
            if (recycleDataList.size() > 0) {
                preStr = sdf.format(new Date(recycleDataList.get(recycleDataList.size() - 1).temperatureData.getFromtimestamp()));
            }
            int index = 0;
            for (int i = 0; i < datas.size(); i++) {
                TemperatureData tempatureData = datas.get(i);
                TempatureDataAdapter.TempRecycleData recycleData = new TempatureDataAdapter.TempRecycleData();
                recycleData.temperatureData = tempatureData;

                String nextStr = sdf.format(new Date(tempatureData.getFromtimestamp()));
                if (preStr.equals(nextStr)) {
                    recycleData.isDateVisiable = false;
                } else {
                    preStr = nextStr;
                    recycleData.isDateVisiable = true;
                    recycleData.index = index;
                    index++;

                }

                // Each new row is added at the end, because the list holds exactly i items when i
                // is used.
                recycleDatas.add(i, recycleData);
            }
        }
        return recycleDatas;
    }

    private void showRecordDialog() {
        // The dialog's listener gets this activity. The text sets the tip to "add data" and the
        // right-hand label to "alarm settings", each with its own icon.
        DataRecordDialog recordDialog = new DataRecordDialog(TemperatureDataActivity.this, new DataRecordListener(TemperatureDataActivity.this));
        recordDialog.setTipStr("添加数据");
        recordDialog.setRightStr("报警设置");
        recordDialog.setImageResource(R.drawable.icon_data_device, R.drawable.icon_temp_limit);
        recordDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call fills them through the generated ViewBinder.
        ButterKnife.bind(TemperatureDataActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a period code: week 0, month 1, year 2.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_next:
                showRecordDialog();
                break;
            case R.id.tv_week:
                selectPeriod(0);
                break;
            case R.id.tv_month:
                selectPeriod(1);
                break;
            case R.id.tv_year:
                selectPeriod(2);
                break;

        }
    }

    /**
     * 0 周, 1 月, 2 年
     */
    private void selectPeriod(int type) {
        // Highlights one tab, loads that period's records, converts them in reverse order and
        // passes them to the curve with the same code. A null result sends an empty list, which
        // clears the curve. Codes other than 0, 1 and 2 do nothing.
        switch (type) {
            case 0:
                // !true is simply false, so this tab is shown as not selected.
                tvYear.setStatus(!true);
                tvMonth.setStatus(!true);
                tvWeek.setStatus(true);

                List<TemperatureData> datas = tempatureProvider.getWeekData();
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 0);
                } else {
                    curveView.setData(new ArrayList<BaseData>(), 0);
                }
                break;
            case 1:
                tvYear.setStatus(!true);
                tvMonth.setStatus(true);
                tvWeek.setStatus(!true);

                datas = tempatureProvider.getMonthData();
                LogUtils.e("datas " + datas.size());
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 1);
                } else {
                    curveView.setData(new ArrayList<BaseData>(), 1);
                }
                break;
            case 2:
                tvYear.setStatus(true);
                tvMonth.setStatus(!true);
                tvWeek.setStatus(!true);
                datas = tempatureProvider.getYearData();
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 2);
                } else {
                    curveView.setData(new ArrayList<BaseData>(), 2);
                }

                break;
        }
    }

}
