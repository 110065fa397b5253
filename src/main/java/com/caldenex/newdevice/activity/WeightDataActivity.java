/*
 * Shows a user's weight history: a curve for the chosen week, month or year above a paged list of
 * records, with buttons to add a record and to share a screenshot. onResume rebuilds the list from
 * page 0 and selects the week range. Further pages arrive through loadMore from the scroll
 * listener, and pageIndex advances only when a page returned rows. Both the curve and the list
 * group entries by calendar month, so only the first entry of each month shows its date. Sharing
 * captures the window, appends a scaled QR image, writes a PNG to external storage and opens a
 * share sheet on that file.
 */
package com.caldenex.newdevice.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.newdevice.adapter.WeightDataAdapter;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.dao.WeightDataProvider;
import com.caldenex.newdevice.widget.CustomCurveView;
import com.caldenex.newdevice.widget.CustomRecyclerView;
import com.caldenex.newdevice.widget.TextSelectorView;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.utils.dialog.CluesDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.dialog.DataRecordDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AddDataCallback2;
import unnamed.ClueCancelCallback;
import unnamed.ClueConfirmCallback;
import unnamed.ClueResponseListener;
import unnamed.RecordScrollListener;
import unnamed.ShareContentCallback;

/**
 * 体重数据界面
 */
public class WeightDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the generated binder when onCreate calls ButterKnife.bind, so
     * they are null before that and must stay non-private for the binder to assign them.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_next)
    Button ivNext;
    @Bind(R.id.tv_month)
    TextSelectorView tvMonth;
    @Bind(R.id.tv_week)
    TextSelectorView tvWeek;
    @Bind(R.id.tv_year)
    TextSelectorView tvYear;
    @Bind(R.id.curve_view)
    CustomCurveView curveView;
    @Bind(R.id.recycler_view)
    CustomRecyclerView recyclerView;

    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.header)
    RecyclerViewHeader header;
    @Bind(R.id.tv_data_tip)
    TextView tvDataTip;

    /**
     * Replaced on every setupRecyclerView call; it wraps weightItems directly, so appended rows
     * appear after notifyDataSetChanged.
     */
    WeightDataAdapter adapter;

    @Bind(R.id.fenxiang)
    ImageView fenxiang;


    @Override
    public int getLayout() {
        return R.layout.activity_weight_data;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Every clickable view shares the one onClick handler, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
    }

    /**
     * Set in initData and then used by onResume, the paging methods and selectTimeRange without a
     * null check.
     */
    public WeightDataProvider dataProvider;
    /**
     * requestWeightClues reads this user's id without a null check.
     */
    FamilyUserData familyUser;

    @Override
    public void initData() {
        dataProvider = WeightDataProvider.getInstance(this);
        familyUser = FamilyUserUtils.getCurrentUser(this);

    }

    Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();

        // The list is rebuilt before the curve is drawn. The week range is reselected on every
        // resume, so a month or year choice is lost after leaving the screen.
        setupRecyclerView();

        selectTimeRange(0);

    }


    boolean enabled = true;

    /**
     * Backing list shared with the adapter, holding the loaded pages in order.
     * trunlateToWeightRecycleData reads its last entry to continue month grouping across pages.
     */
    private List<WeightDataAdapter.WeightRecycleData> weightItems = new ArrayList<>();
    /**
     * Next page to request from the provider; it is incremented only after a non-empty page has
     * been appended.
     */
    int pageIndex = 0;


    /**
     * Resets paging and the list, then installs a fresh adapter. Page 0 is fetched once only to
     * test for emptiness. If empty, one blank WeightRecycleData is added as a placeholder row and
     * the method returns. Otherwise loadNextPage fetches page 0 again and appends it.
     */
    private void setupRecyclerView() {
        pageIndex = 0;
        this.weightItems.clear();
        // The old adapter is told to refresh its user and redraw the cleared list before it is
        // replaced.
        if (adapter != null) {
            adapter.refreshUser(this);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setOnScrollListener(new RecordScrollListener(this));


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The layout manager must be set before the header is attached to the list.
        header.attachTo(recyclerView);

        adapter = new WeightDataAdapter(this, weightItems);
        recyclerView.setAdapter(adapter);
        List<WeightData> datas = dataProvider.getDatas(pageIndex);
        if (datas == null || datas.size() == 0) {
            //列表为空
            recyclerView.setIsHaveData(false);
            weightItems.add(new WeightDataAdapter.WeightRecycleData());
            adapter.notifyDataSetChanged();
            return;
        }
        recyclerView.setIsHaveData(true);
        loadNextPage();


    }

    /**
     * Static entry points for the callback objects that hold this activity, since loadNextPage and
     * showCluesDialog are private.
     */
    public static void loadMore(WeightDataActivity activity) {
        activity.loadNextPage();
    }

    public static void showClues(WeightDataActivity activity, String info) {
        activity.showCluesDialog(info);
    }

    /**
     * A page with no rows changes nothing, so the next scroll asks for the same page again.
     */
    private void loadNextPage() {
        List<WeightData> datas = dataProvider.getDatas(pageIndex);

        if (datas != null) {
            if (datas.size() > 0) {
                weightItems.addAll(trunlateToWeightRecycleData(datas));
                adapter.notifyDataSetChanged();
                pageIndex++;
            }
        }


    }

    /**
     * Builds curve points in reverse list order and marks only the first point of each month as
     * showing its date. Example: list order Mar 10, Mar 2, Feb 28 gives Feb 28 shown, Mar 2 shown,
     * Mar 10 hidden. Because lastMonth starts empty, the first point is always shown. A null list
     * gives an empty result.
     */
    public List<BaseData> trunlateToBaseData(List<WeightData> list) {
        List<BaseData> list1 = new ArrayList<>();
        if (list != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

            String lastMonth = "";
            for (int i = list.size() - 1; i >= 0; i--) {
                WeightData data = list.get(i);
                BaseData baseData = new BaseData();
                baseData.timeStamp = data.getDatatime();
                baseData.data = data.getWeight();

                String month = format.format(new Date(data.getDatatime()));
                if (lastMonth.equals(month)) {
                    baseData.isDateVisiable = false;
                } else {
                    baseData.isDateVisiable = true;
                }
                list1.add(baseData);
                lastMonth = month;
            }
        }
        return list1;
    }

    /**
     * Converts one page in list order. Grouping continues from the last row already loaded, so a
     * page that starts in the same month as the previous page's last row shows no repeated date.
     */
    public List<WeightDataAdapter.WeightRecycleData> trunlateToWeightRecycleData(List<WeightData> list) {
        List<WeightDataAdapter.WeightRecycleData> list1 = new ArrayList<>();
        if (list != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

            String lastMonth = "";
            if (weightItems.size()>0){
                lastMonth = format.format(new Date(weightItems.get(weightItems.size()-1).weightData.getDatatime()));
            }



            Calendar calendar2 = Calendar.getInstance();//首先要获取日历对象
            calendar2.set(Calendar.HOUR_OF_DAY, 0); //小时
            calendar2.set(Calendar.MINUTE, 0);      //分钟
            calendar2.set(Calendar.SECOND, 0);      //秒
            LogUtils.e("222222" + calendar2.getTimeInMillis());

            Calendar calendar3 = Calendar.getInstance();//首先要获取日历对象

            calendar2.set(Calendar.HOUR_OF_DAY, 23); //小时
            calendar2.set(Calendar.MINUTE, 59);      //分钟
            calendar2.set(Calendar.SECOND, 59);      //秒
            LogUtils.e("333333" + calendar3.getTimeInMillis());

            int index = 0;
            // Every converted page also sends a clue request to the server.
            requestWeightClues();
            for (int i = 0; i < list.size(); i++) {
                WeightData data = list.get(i);
                WeightDataAdapter.WeightRecycleData weightData = new WeightDataAdapter.WeightRecycleData();
                weightData.weightData = data;
                String month = format.format(new Date(data.getDatatime()));
                if (lastMonth.equals(month)) {
                    weightData.isDateVisiable = false;
                } else {
                    weightData.isDateVisiable = true;
                    // index counts month headers within this page only and restarts at 0 on each
                    // call; rows without a header keep the default index.
                    weightData.index = index;
                    index++;
                }
                // Inserting at i is the same as appending, because list1 grows by one row per
                // iteration.
                list1.add(i, weightData);
                lastMonth = month;

            }
        }


        return list1;
    }

    private void showAddDataDialog() {
        // The entered record goes to AddDataCallback2, which holds this activity.
        DataRecordDialog dataRecordDialog = new DataRecordDialog(this, new AddDataCallback2(this));
        dataRecordDialog.setTipStr("添加数据");
        dataRecordDialog.show();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_next:
                // The add dialog and its analytics event happen only when personal data exists;
                // otherwise the click does nothing here.
                if (PersonalDialogUtil.isHavePersonData(this)) {
                    MobclickAgent.onEvent(this, "20400");
                    showAddDataDialog();
                }

                break;
            case R.id.tv_week:
                // Each range button redraws the curve and logs an analytics event with its own id.
                selectTimeRange(0);
                MobclickAgent.onEvent(this, "20402");
                break;
            case R.id.tv_month:
                selectTimeRange(1);
                MobclickAgent.onEvent(this, "20403");
                break;
            case R.id.tv_year:
                selectTimeRange(2);
                MobclickAgent.onEvent(this, "20404");
                break;
            case R.id.fenxiang:
                captureScreen();
                break;
        }
    }

    /**
     * 选择时间范围
     *
     * @param i 0:周 1:月 2:年
     */
    private void selectTimeRange(int i) {
        // Highlights the chosen tab, loads that range's records and passes the converted points to
        // the curve with the same mode number. If the provider returns null, the curve keeps its
        // previous data.
        switch (i) {
            case 0:
                tvWeek.setStatus(true);
                tvMonth.setStatus(false);
                tvYear.setStatus(false);
                List<WeightData> datas = dataProvider.getWeekData();
                LogUtils.e("datas " + datas.size());
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 0);
                }
                break;
            case 1:
                tvWeek.setStatus(false);
                tvMonth.setStatus(true);
                tvYear.setStatus(false);
                datas = dataProvider.getMonthData();
                LogUtils.e("datas " + datas.size());
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 1);
                }
                break;
            case 2:
                tvWeek.setStatus(false);
                tvMonth.setStatus(false);
                tvYear.setStatus(true);
                datas = dataProvider.getYearData();
                if (datas != null) {
                    List<BaseData> baseDatas = trunlateToBaseData(datas);
                    curveView.setData(baseDatas, 2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields through the generated binder; every view access in this class
        // depends on this having run.
        ButterKnife.bind(this);
    }

    /**
     * Shares whatever path imagePath holds. If captureScreen failed before assigning it, that is
     * the previous path or null.
     */
    private void shareToOneKey() {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // imagePath是图片的本地路径
        oks.setImagePath(imagePath);
        oks.setShareContentCustomizeCallback(new ShareContentCallback(this));

        oks.show(this);
    }

    private String cachedPath;

    private Bitmap screenshot;
    private Bitmap qrBitmap;
    private Bitmap shareBitmap;

    private String imagePath;

    /**
     * Crops the status bar off the window's drawing cache and scales the QR drawable to screen
     * width by 400 px tall. The QR image is stacked below the screenshot on a new ARGB bitmap, and
     * the result is written as image3.png in the external storage root. Example: a 1080x1920
     * screen with a 60 px status bar gives a 1080x1860 screenshot and a 1080x2260 share image.
     */
    private void captureScreen() {
        View cv = getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // 全屏截图
        screenshot = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height
                - statusBarHeight);

        if (screenshot != null) {
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erweima);

                int qrWidth = qrBitmap.getWidth();
                int qrHeight = qrBitmap.getHeight();


                Matrix matrix1 = new Matrix();
                // The two scale factors turn the drawable's own size into exactly width by 400
                // pixels.
                matrix1.postScale(width / (float) qrWidth, 400 / (float) qrHeight);

                qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrWidth, qrHeight, matrix1, false);

                shareBitmap = Bitmap.createBitmap(width, screenshot.getHeight() + qrBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas shareCanvas = new Canvas(shareBitmap);

                // 截图在上，二维码拼接在下方
                shareCanvas.drawBitmap(screenshot, 0, 0, null);
                shareCanvas.drawBitmap(qrBitmap, 0, screenshot.getHeight(), null);


                FileOutputStream out = new FileOutputStream(path + File.separator + "image3.png");
                // The path is recorded only after the output stream opens, so a failure to open
                // the file leaves imagePath unchanged.
                imagePath = path + File.separator + "image3.png";
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                shareBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);


                out.flush();
                out.close();
            } catch (Exception e) {

            }

        }
        // Sharing runs even when any step above threw, because the exception is swallowed.
        shareToOneKey();
    }

    private void showCluesDialog(String info) {
        // The cancel callback receives the dialog as well as the activity; the confirm callback
        // gets only the activity.
        CluesDialog cluesDialog = new CluesDialog(this);

        LogUtils.e("(执行提示框)");
        cluesDialog.setTitleAndContent(info);
        cluesDialog.setCancleCallback(new ClueCancelCallback(this,cluesDialog));

        cluesDialog.setConfirmCallback(new ClueConfirmCallback(this));
        cluesDialog.show();
    }

    /**
     * Posts an empty parameter map to a URL built from the current user's id. The body is kept as
     * a raw string with JSON parsing off and handed to ClueResponseListener. The request is queued
     * under the tag "postRequest".
     */
    private void requestWeightClues() {
        HashMap<String, String> params = new HashMap<String, String>();

        String url = NetConfig.RequestUrl.getWeightClues(familyUser.getUserid());
        LogUtils.e("获取的体重提示语的返回参数url33333333333.." + url);

        PostRequest request = new PostRequest<String>(url, String.class,
                new ClueResponseListener(this));
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, "postRequest");
    }

}
