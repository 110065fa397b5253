/*
 * Tracks how many cups of water the current user has drunk today, with an eight-cup daily goal.
 * The count is read from the local greenDAO table when the screen is set up, and each tap on plus
 * or minus changes it. After each change the count text, the remaining-cups tip and the wave
 * height are redrawn. The record for today is then replaced in the database and the new count is
 * posted to the server. A single row per user per day is kept by deleting every row stamped after
 * local midnight before inserting the new one.
 */
package com.caldenex.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.net.NetAttribute;
import com.caldenex.customView.TitleBar;
import com.caldenex.customView.wave.WaveView;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.dialog.TipsDialog;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HistoryClickListener;
import unnamed.DrinkUploadListener;

public class DrinkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView minusButton;// 减号
    private ImageView addButton; // 加号

    private TextView resultView;
    private WaveView waveView;
    private TextView tipView;

    /**
     * Wave height is always cupCount × 12.5, so eight cups reach 100; updateView recomputes it
     * from the count, and onClick adjusts it by one step per tap.
     */
    private float cupProgress = 0;//当前进度
    private static final float PROGRESS_PER_CUP = 12.5f;// 每杯水对应的进度
    /**
     * Mirrors the cup_number of today's stored row, or 0 when there is none, and is the value that
     * gets saved and uploaded.
     */
    private int cupCount = 0;//当前杯子数
    public TipsDialog tipsDialog;

    private DrinkInfoDataDao drinkInfoDao;
    private DrinkInfoData drinkInfo;

    private FamilyUserData currentUser;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);

        // Every query, insert and upload filters by or sends this user's id, so it must be set
        // before initData runs updateView.
        currentUser = FamilyUserUtils.getCurrentUser(this);

        initDao();
    }

    private void initDao() {
        if (drinkInfoDao == null) {
            drinkInfoDao = BaseDAO.getInstance(this).getDrinkInfoDataDao();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_drink;
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TextView mTitle = titleBar.getTitle();
        titleBar.getTvBack();
        titleBar.onClickBack(this);
        mTitle.setText("喝水");

        TextView mRight = titleBar.getGo();
        mRight.setVisibility(View.VISIBLE);
        mRight.setClickable(true);
        mRight.setText("历史记录");
        mRight.setOnClickListener(new HistoryClickListener(this));


        minusButton = (ImageView) findViewById(R.id.minus);
        addButton = (ImageView) findViewById(R.id.add);

        resultView = (TextView) findViewById(R.id.result);
        waveView = (WaveView) findViewById(R.id.wave_view);
        tipView = (TextView) findViewById(R.id.tv_drink_tip);

    }

    @Override
    public void initListener() {
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tipsDialog = new TipsDialog(this);

        updateView();
    }

    private void updateView() {
        // Loads the count from today's row rather than trusting the fields, so reopening the
        // screen shows what was last saved.
        drinkInfo = getTodayDrinked();
        if (drinkInfo == null) {
            cupCount = 0;
        } else {
            cupCount = drinkInfo.getCup_number();
        }
        // For example, 3 cups gives a tip of 5; at 8 or more the tip drops below 1 and the
        // goal-reached text is shown instead.
        int tip = 8 - cupCount;//提示记录
        if (tip < 1) {
            tipView.setText("今天的8杯水已经完成");
        } else {
            tipView.setText("还需要喝" + tip + "杯水");
        }


        resultView.setText("" + cupCount);

        // For example, 3 cups gives 37.5, which is truncated to 37 when handed to the wave view.
        cupProgress = (float) cupCount * 12.5f;

        // 设置水波高度为0时，看不到波浪
        if (cupProgress == 0) {
            // A progress of 0 would draw no wave, so 5 is passed just to keep the wave visible
            // when no cups are logged.
            waveView.setProgress(5);
        } else {
            waveView.setProgress((int) cupProgress);
        }

    }

    /**
     * Stamp of the latest minus tap; it is passed both to the saved row and to the upload so they
     * carry the same time.
     */
    private long lastClickTime;// 上次记录的时间戳

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.minus://-
                lastClickTime = System.currentTimeMillis();
                // At zero a minus tap changes nothing and nothing is saved or uploaded, so the
                // count never goes negative.
                if (cupCount == 0 || cupCount < 0) {
                    System.out.println("不能更少哦~");
                } else {
                    cupCount--;

                    cupProgress -= PROGRESS_PER_CUP;

                    resultView.setText("" + cupCount);

                    int tip = 8 - cupCount;//提示记录
                    if (tip < 1) {
                        tipView.setText("今天的8杯水已经完成");
                    } else {
                        tipView.setText("还需要喝" + tip + "杯水");
                    }


                    // 设置水波高度为0时，看不到波浪
                    if (cupProgress == 0) {
                        // Dropping from 1 cup to 0 leaves cupProgress at exactly 0.0 (12.5 −
                        // 12.5), so this check is hit and 5 is shown instead.
                        waveView.setProgress(5);
                    } else {
                        waveView.setProgress((int) cupProgress);
                    }

                    // The row is replaced locally first, then the upload reads the
                    // already-decremented cupCount field.
                    saveRecord(cupCount, lastClickTime);
                    // 上传数据
                    uploadRecord(false, lastClickTime);

                }
                break;
            case R.id.add://+
                long currentTimeMillis = System.currentTimeMillis();
                // There is no upper limit; 9 cups gives a progress of 112.5, which is passed as
                // 112.
                cupCount++;

                cupProgress += PROGRESS_PER_CUP;

                resultView.setText("" + cupCount);

                int tip2 = 8 - cupCount;//提示记录
                if (tip2 < 1) {
                    tipView.setText("已经完成8杯水了");
                } else {
                    tipView.setText("还需要喝" + tip2 + "杯水");
                }

                // After a plus tap the progress is at least 12.5, so the zero case handled for
                // minus cannot occur here.
                waveView.setProgress((int) cupProgress);
                saveRecord(cupCount, currentTimeMillis);
                // 上传数据
                uploadRecord(true, currentTimeMillis);

                break;
            default:
                break;
        }

    }

    /**
     * 调用接口上传数据
     *
     * @param isAdd    false : 当前是减少喝水量
     * @param datetime 记录的时间戳
     */
    private void uploadRecord(boolean isAdd, long datetime) {
        // The request path carries a signature computed from the user id, followed by the user id
        // itself.
        String url = "" + " http://open.yun.health.example/api.php?s=/WaterData/add" + "/tag/" + "android" + "/sign/" + NetAttribute.getWearSign(currentUser.getUserid()) + "/xywy_userid/" + currentUser.getUserid();

        Map<String, String> params = new HashMap<String, String>();
        // Both cup_number and step_number are sent the same value: the cupCount field at call
        // time, not a parameter.
        params.put("cup_number", cupCount + "");
        params.put("step_number", cupCount + "");
        // The same stamp is sent twice: as a day string with a two-digit year, and as whole
        // seconds (milliseconds divided by 1000).
        params.put("datetime", new SimpleDateFormat("yy-MM-dd").format(datetime));
        params.put("timestamp", datetime / 1000 + "");

        PostRequest<String> request = new PostRequest<String>(url, String.class, new DrinkUploadListener(this));
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    private void saveRecord(int cupCount, long datetime) {
        //每日只保存一条，先清理当天数据
        deleteTodayData();

        DrinkInfoData drinkInfoData = new DrinkInfoData();
        drinkInfoData.setUserid(currentUser.getUserid());
        drinkInfoData.setCup_number(cupCount);
        drinkInfoData.setDatetime(datetime);
        drinkInfoData.setAdd_time(0l);

        drinkInfoDao.insert(drinkInfoData);
    }

    /**
     * 清理今日凌晨到现在的数据
     */
    public void deleteTodayData() {
        QueryBuilder<DrinkInfoData> qb = drinkInfoDao.queryBuilder();

        long todayStart = getDayStartMillis();

        // Matches this user's rows stamped strictly after the value from getDayStartMillis, which
        // is one millisecond before midnight, so a row stamped exactly at midnight is still
        // caught.
        List<DrinkInfoData> list = qb.where(
                DrinkInfoDataDao.Properties.Userid.eq(currentUser.getUserid()),
                DrinkInfoDataDao.Properties.Datetime.gt(todayStart)
        ).list();

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                drinkInfoDao.delete(list.get(i));
            }
        }
    }

    /**
     * 获取今日喝水的数据
     */
    public DrinkInfoData getTodayDrinked() {
        QueryBuilder<DrinkInfoData> qb = drinkInfoDao.queryBuilder();

        long todayStart = getDayStartMillis();

        List<DrinkInfoData> list = qb.where(
                DrinkInfoDataDao.Properties.Userid.eq(currentUser.getUserid()),
                DrinkInfoDataDao.Properties.Datetime.gt(todayStart)
        ).list();

        if (list.size() < 1) {
            return null;
        } else {
            // Returns the first row found; saveRecord keeps only one row per user per day, so
            // there is normally nothing else to choose from.
            return list.get(0);
        }
    }

    /**
     * 获取今天的开始时间
     */
    private Long getDayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Subtracting 1 lets the callers' strict greater-than comparison include a stamp equal to
        // midnight itself.
        return calendar.getTime().getTime() - 1;
    }
}
