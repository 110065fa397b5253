/*
 * Shows the user's blood sugar readings in two forms: a curve for the week, month or year selected
 * by three tabs, and a paged list below it with a header. Each onResume rebuilds the list from
 * page zero, and a scroll listener asks for the next page when the list is scrolled to its last
 * item. BloodSugarProvider supplies both the paged rows and the period data, and two converters
 * turn its records into curve points and list rows. The list converters mark the first item of
 * each year-month so the adapter can show a month header. The top-right button opens a dialog that
 * starts a measurement or manual entry.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.newdevice.adapter.BSDataAdapter;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.dao.BloodSugarProvider;
import com.caldenex.newdevice.widget.CustomCurveView;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.window.dialog.DataRecordDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Title:测血糖数据页面<br>
 * Description: 测血糖数据页面<br>
 */
public class BSDataActivity extends BaseActivity implements  View.OnClickListener {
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
    @Bind(R.id.header)
    RecyclerViewHeader header;

    /**
     * Recreated in every setupRecyclerView call, always wrapping recycleDataList.
     */
    private BSDataAdapter adapter;
    int selectIconRes;
    int unselectIconRes;
    Handler handler = new Handler();
    boolean enabled = true;
    /**
     * Backing list shared with the adapter; it is mutated in place and then followed by
     * notifyDataSetChanged, so replacing the list object would detach it from the adapter.
     */
    private List<BSDataAdapter.BsRecycleData> recycleDataList = new ArrayList<>();

    /**
     * Static nested class, so its only link to the activity is the explicit reference passed to
     * the constructor.
     */
    private static class MyScrollListener extends RecyclerView.OnScrollListener {
        private BSDataActivity bsDataActivity;

        public MyScrollListener(BSDataActivity bsDataActivity) {
            super();
            this.bsDataActivity = bsDataActivity;
        }

        /**
         * Acts only once scrolling stops, so a fling that passes the end loads one page rather
         * than one per scroll event.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // The cast above works because setupRecyclerView always installs a
                // LinearLayoutManager. When the last completely visible position equals itemCount
                // minus one, the end has been reached; with 20 items that means position 19.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem == (totalItemCount - 1)) {
                    //加载更多功能的代码
                    bsDataActivity.loadNextPage();
                }
            }
        }
    }

    /**
     * Next page to request from the provider; reset to 0 by setupRecyclerView and advanced only
     * after a page returns rows.
     */
    private int pageIndex = 0;
    private BloodSugarProvider bloodSugarProvider;

    @Override
    public int getLayout() {
        return R.layout.activity_bs_data;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Must run before onResume, because both the list and the curve read from this provider.
        bloodSugarProvider = BloodSugarProvider.getInstance(this);
        selectIconRes = R.drawable.img_text_select;
        unselectIconRes = R.drawable.img_text_unselect;
    }

    /**
     * The list and the week curve are rebuilt on every resume, so readings added in
     * BSMeasureActivity or NewHandRecordBSActivity appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupRecyclerView();
        refreshCurve(0);
    }

    /**
     * Resets paging and clears the shared list before the new adapter is attached, so rows from an
     * earlier resume are not kept.
     */
    private void setupRecyclerView() {
        pageIndex = 0;
        recyclerView.setOnScrollListener(new MyScrollListener(BSDataActivity.this));
        recycleDataList.clear();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        header.attachTo(recyclerView);
        adapter = new BSDataAdapter(this, recycleDataList);
        recyclerView.setAdapter(adapter);
        // Page 0 is read only to decide whether any data exists; loadNextPage then reads page 0
        // itself, adds its rows and moves pageIndex to 1.
        List<BloodSugarInfoData> bloodSugarInfoDatas = bloodSugarProvider.getDatas(pageIndex);
        if (bloodSugarInfoDatas != null && bloodSugarInfoDatas.size() != 0) {
            recyclerView.setIsHaveData(true);
            loadNextPage();
        } else {
            recyclerView.setIsHaveData(false);
            // With no data, one empty row is still added (bsData unset) and the view is told it
            // has no data.
            BSDataAdapter.BsRecycleData was = new BSDataAdapter.BsRecycleData();
            recycleDataList.add(was);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Appends one page: when the provider returns rows they are converted and added, and only then
     * is pageIndex incremented. An empty or null page leaves pageIndex unchanged, so later scrolls
     * to the end ask for the same page again.
     */
    private void loadNextPage() {
        List<BloodSugarInfoData> datas = bloodSugarProvider.getDatas(pageIndex);
        if (datas != null && datas.size() > 0) {
            recycleDataList.addAll(trunlateToTempRecycleData(datas));
            adapter.notifyDataSetChanged();
            pageIndex++;
        }

    }

    /**
     * Turns readings into curve points, walking src from its last element to its first, so the
     * output order is the reverse of the provider's. isDateVisiable is true when a point's
     * year-month differs from the point before it in the output.
     */
    public List<BaseData> trunlateToBaseData(List<BloodSugarInfoData> src) {
        List<BaseData> result = new ArrayList<>();
        if (src != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String previousDate = "";
            for (int i = src.size() - 1; i >= 0; i--) {
                BloodSugarInfoData bsData = src.get(i);
                BaseData data = new BaseData();
                data.timeStamp = bsData.getDatetime();
                data.data = bsData.getNumber();
                String currentDate = sdf.format(new Date(bsData.getDatetime()));
                if (previousDate.equals(currentDate)) {
                    data.isDateVisiable = false;
                } else {
                    data.isDateVisiable = true;
                }
                previousDate = currentDate;
                result.add(data);
            }
        }
        return result;
    }

    /**
     * Converts one page into list rows, keeping src order. The month comparison starts from the
     * last row already in the list, so a month that spans two pages gets only one header. Example:
     * the list ends in month A and the page holds A, A, B, B, C; the flags are false, false, true,
     * true? no: false, false, true, false, true, and the two header rows get index 0 and 1.
     */
    public List<BSDataAdapter.BsRecycleData> trunlateToTempRecycleData(List<BloodSugarInfoData> src) {
        List<BSDataAdapter.BsRecycleData> result = new ArrayList<>();
        if (src != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String previousDate;
            // Reads bsData from the previous last row, which requires that row to hold a reading.
            if (recycleDataList.size() > 0) {
                previousDate = sdf.format(new Date(recycleDataList.get(recycleDataList.size() - 1).bsData.getDatetime()));
            } else {
                previousDate = "";
            }
            int index = 0;
            for (int i = 0; i < src.size(); i++) {
                BloodSugarInfoData bsData = src.get(i);
                BSDataAdapter.BsRecycleData data = new BSDataAdapter.BsRecycleData();
                data.bsData = bsData;
                String currentDate = sdf.format(new Date(bsData.getDatetime()));
                if (previousDate.equals(currentDate)) {
                    data.isDateVisiable = false;
                } else {
                    data.isDateVisiable = true;
                    // index counts header rows within this page only and restarts at 0 on each
                    // call.
                    data.index = index;
                    index++;
                }
                previousDate = currentDate;
                // Since i equals the current size, this insert appends at the end.
                result.add(i, data);
            }
        }
        return result;
    }

    /**
     * Both choices open another activity; on return, onResume reloads the list and the curve.
     */
    private void showAddDataDialog() {
        DataRecordDialog dialog = new DataRecordDialog(this, new DataRecordDialog.DialogOnClickLister() {
            @Override
            public void onImmediatelyMeasure() {
                openActivity(BSMeasureActivity.class);
            }

            @Override
            public void onManualInput() {
                openActivity(NewHandRecordBSActivity.class);
            }
        });
        dialog.setTipStr("添加数据");
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // The three tabs pass 0, 1 and 2 to refreshCurve, and that same mode number is given to
        // the curve view.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next:
                // 右侧的添加数据按钮
                showAddDataDialog();
                break;
            case R.id.tv_week:
                refreshCurve(0);
                break;
            case R.id.tv_month:
                refreshCurve(1);
                break;
            case R.id.tv_year:
                refreshCurve(2);
                break;
            default:
                break;
        }

    }

    // 0: 周, 1: 月, 2: 年
    private void refreshCurve(int which) {
        switch (which) {
            case 0:
                tvYear.setStatus(false);
                tvMonth.setStatus(false);
                tvWeek.setStatus(true);
                List<BloodSugarInfoData> weekDatas = bloodSugarProvider.getWeekData();
                LogUtils.e("datas "+weekDatas.size());
                if (weekDatas != null) {
                    List<BaseData> curveMonthListData = trunlateToBaseData(weekDatas);
                    curveView.setData(curveMonthListData, 0);
                }else {
                    curveView.setData(new ArrayList<BaseData>(), 0);
                }
                break;
            case 1:
                tvYear.setStatus(false);
                tvMonth.setStatus(true);
                tvWeek.setStatus(false);
                List<BloodSugarInfoData> monthDatas = bloodSugarProvider.getMonthData();
                LogUtils.e("datas "+monthDatas.size());
                if (monthDatas != null) {
                    List<BaseData> curveMonthListData = trunlateToBaseData(monthDatas);
                    curveView.setData(curveMonthListData, 1);
                }else {
                    curveView.setData(new ArrayList<BaseData>(), 1);
                }
                break;
            case 2:
                tvYear.setStatus(true);
                tvMonth.setStatus(false);
                tvWeek.setStatus(false);
                List<BloodSugarInfoData> yearDatas = bloodSugarProvider.getYearData();
                if (yearDatas != null) {
                    List<BaseData> curveMonthListData = trunlateToBaseData(yearDatas);
                    curveView.setData(curveMonthListData, 2);
                }else {
                    curveView.setData(new ArrayList<BaseData>(), 2);
                }
                break;
            default:
                break;
        }
    }


}
