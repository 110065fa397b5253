/*
 * Lets the user enter one blood-sugar reading by hand: a ruler widget supplies the value, and
 * wheels pick the date, a 12-hour time and a time-of-day label. updateDate and updateTime turn
 * wheel positions into the selected year, month, hour and minute fields, which saveRecord combines
 * when the top bar's save action fires. Listener objects receive the activity itself, and its
 * public fields and static setNote, triggerSave and refreshTime helpers can be reached from
 * outside the class. saveRecord inserts the record into the local DAO first, then uploadRecord
 * posts the same record to the server.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.common.syncdata.SyncSugarData;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.newdevice.adapter.DateArrayAdapter;
import com.caldenex.newdevice.adapter.DateNumericAdapter;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;
import com.caldenex.newdevice.widget.wheel.adapters.ArrayWheelAdapter;
import com.caldenex.newdevice.widget.wheel.adapters.NumericWheelAdapter;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.widget.TextFZLTView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.BsTopbarListener;
import unnamed.BsRuleListener;
import unnamed.BsRuleDelayRunnable;
import unnamed.DateChangeListener;
import unnamed.TimeSpaceChangeListener;
import unnamed.DayChangeListener3;
import unnamed.TimeChangeListener;
import unnamed.SyncResponseListener;

public class NewHandRecordBSActivity extends BaseActivity implements
        SyncResultListener {
    /**
     * Pads to two digits: 3 becomes "03" and 12 stays "12". It is used for the displayed month,
     * hour and minute.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("00");
    /**
     * Labels for the time-of-day wheel. The defaults of note and timeStep, and the text initData
     * puts in tvTimeSpace, all match index 0.
     */
    public String[] timeSpanOptions = new String[]{"空腹",
            "早餐后两小时", "午餐前", "午餐后两小时", "晚餐前", "晚餐后两小时", "睡前", "凌晨",
            "其他时段"};
    public int timeStep = 0;
    @Bind(R.id.ampm)
    public WheelView ampm;
    @Bind(R.id.day)
    public WheelView day;
    @Bind(R.id.year)
    public WheelView year;
    @Bind(R.id.month)
    public WheelView month;
    /**
     * The reading that saveRecord stores. This class never assigns it, so it holds whatever
     * outside code last set, or 0.
     */
    public float number;
    /**
     * Ranges from 0 to 23 and is set by updateTime together with minute; saveRecord uses both
     * exactly as they were last computed.
     */
    int hour;
    int minute;
    /**
     * Holds 1 to 12 as shown on the wheel, not Calendar's 0 to 11, so saveRecord subtracts one.
     */
    int selectedYear;
    int selectedMonth;
    public int selectedDay;
    DateNumericAdapter yearAdapter;
    DateArrayAdapter monthAdapter;
    public DateNumericAdapter dayAdapter;
    DateArrayAdapter timeSpaceAdapter;
    OnWheelChangedListener dateListener = new DateChangeListener(this);
    OnWheelChangedListener timeSpaceListener = new TimeSpaceChangeListener(this);
    @Bind(R.id.hour)
    public WheelView hours;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    ArrayWheelAdapter<String> ampmAdapter;
    OnWheelChangedListener timeListener = new TimeChangeListener(this);
    @Bind(R.id.mins)
    public WheelView mins;
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.time_space)
    WheelView timeSpace;
    private BloodSugarInfoDataDao initialDao;
    private BloodSugarInfoDataDao sugarDao;
    private String sourceTag = "xuetang";
    private String note = "空腹";
    @Bind(R.id.ruleView)
    public RuleView ruleView;
    @Bind(R.id.tv_day)
    public TextView tvDay;
    @Bind(R.id.tv_weight)
    public TextView tvWeight;
    private FamilyUserData currentUser;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_time_space)
    public TextFZLTView tvTimeSpace;


    public NewHandRecordBSActivity() {
        initialDao = BaseDAO.getInstance(MyApplication.getInstance()).getBloodSugarInfoDataDao();
    }

    public static String setNote(NewHandRecordBSActivity newHandRecordBSActivity, String s) {

        newHandRecordBSActivity.note = s;
        return s;
    }

    public static void triggerSave(NewHandRecordBSActivity newHandRecordBSActivity) {
        newHandRecordBSActivity.saveRecord();
    }

    public static void refreshTime(NewHandRecordBSActivity newHandRecordBSActivity, WheelView ampm, WheelView hours, WheelView mins) {
        newHandRecordBSActivity.updateTime(ampm,hours,mins);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_hand_record_bg;
    }


    @Override
    public void initView() {
        setupTopBar();
    }

    /**
     * Looks up the top bar by id rather than using the bound field, and passes the text colour as
     * a resource id.
     */
    private void setupTopBar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("手动记录");
        topBar.setNextText("保存");
        topBar.setNextTextColor(R.color.connect_btn_color);
        topBar.setTopbarListener(new BsTopbarListener(this));

    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //当前登录的家庭成员
        currentUser = FamilyUserUtils.getCurrentUser(this);
        Calendar calendar = Calendar.getInstance();

        initDao();

        setupRuleView();

        setupDate(calendar);
        setupTime(calendar);
        tvTimeSpace.setText("空腹");
    }

    private void initDao() {
        if (sugarDao == null) {
            sugarDao = BaseDAO.getInstance(this).getBloodSugarInfoDataDao();
        }
    }

    private void setupRuleView() {
        ruleView.setUnit(10);
        ruleView.setMaxLength(200);

        ruleView.setIsFloat(true);

        ruleView.setListener(new BsRuleListener(this));

        ruleView.postDelayed(new BsRuleDelayRunnable(this), 300);
    }

    private void setupDate(Calendar calendar) {
        // month
        int curMonth = calendar.get(Calendar.MONTH);
        String months[] = new String[]{"01", "02", "03", "04", "05", "06",
                "07", "08", "09", "10", "11", "12"};
        monthAdapter = new DateArrayAdapter(this, months, curMonth);
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.setCurrentItem(curMonth);
        month.addChangingListener(dateListener);
        // year
        int curYear = calendar.get(Calendar.YEAR);
        // The year wheel holds two entries: last year at index 0 and this year at index 1. Only
        // dates from last year onward can therefore be picked.
        yearAdapter = new DateNumericAdapter(this, curYear - 1, curYear, 0);

        year.setViewAdapter(yearAdapter);
        year.addChangingListener(dateListener);
        // Index 1 selects the current year. Both monthAdapter and yearAdapter exist before the
        // following updateDate call, which reads their item text.
        year.setCurrentItem(1);
        year.setCyclic(false);
        // day
        updateDate(year, month, day);
        // The wheel index and selectedDay come from the same day: on the 15th the index is 14 and
        // selectedDay is 15.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // time span
        timeSpaceAdapter = new DateArrayAdapter(this, timeSpanOptions, 0);
        timeSpace.setViewAdapter(timeSpaceAdapter);
        timeSpace.setCyclic(true);
        timeSpace.setCurrentItem(0);
        timeSpace.addChangingListener(timeSpaceListener);
    }

    /**
     * 填充时间
     *
     * @param calendar 时间
     */
    private void setupTime(Calendar calendar) {
        // hour
        int curHour = calendar.get(Calendar.HOUR);
        // The three time wheels are looked up again by id here, replacing whatever the bound
        // fields held.
        hours = (WheelView) findViewById(R.id.hour);
        hourAdapter = new NumericWheelAdapter(this, 1, 12);

        hours.setViewAdapter(hourAdapter);
        hours.addChangingListener(timeListener);
        // Calendar.HOUR runs from 0 to 11 while the wheel shows 1 to 12. (curHour + 11) % 12 maps
        // 0 to index 11 ("12") and 3 to index 2 ("3").
        hours.setCurrentItem((curHour + 11) % 12);
        hours.setCyclic(true);
        // mins
        int curMins = calendar.get(Calendar.MINUTE);
        mins = (WheelView) findViewById(R.id.mins);
        minuteAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");

        mins.setViewAdapter(minuteAdapter);
        mins.addChangingListener(timeListener);
        mins.setCurrentItem(curMins);
        mins.setCyclic(true);
        //ampm
        int curAmpm = calendar.get(Calendar.AM_PM);
        ampm = (WheelView) findViewById(R.id.ampm);
        ampmAdapter = new ArrayWheelAdapter<String>(this, new String[]{"上午",
                "下午"});

        ampm.addChangingListener(timeListener);
        ampm.setViewAdapter(ampmAdapter);
        // set current time
        switch (curAmpm) {
            case Calendar.AM:
                ampm.setCurrentItem(0);
                break;
            case Calendar.PM:
                (ampm).setCurrentItem(1);
                break;
        }
    }

    /**
     * 更新日期
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public void updateDate(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the year and month because Calendar rolls an out-of-range day
        // forward. On the 31st, moving to February would otherwise land in March and give the
        // wrong maximum.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The year is last year plus the wheel index, matching the two-entry layout built in
        // setupDate.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
                - 1 + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(this, 1, maxDays,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);

        day.setViewAdapter(dayAdapter);
        // Keeps the chosen day if it fits the new month, otherwise clamps it to the last day. For
        // example, day 31 (index 30) moving to a 30-day month becomes index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        day.setCyclic(true);
        day.addChangingListener(new DayChangeListener3(this, day));
        // The year and month are parsed back from the adapters' text, so selectedMonth is 1 to 12.
        // selectedDay is not updated here.
        selectedYear = Integer.parseInt((String) yearAdapter.getItemText(year
                .getCurrentItem()));
        selectedMonth = Integer.parseInt((String) monthAdapter.getItemText(month
                .getCurrentItem()));
        // The month is padded after the year and a dot, so month 3 appears as ".03".
        tvDate.setText(selectedYear + "." + decimalFormat.format(selectedMonth));
    }

    /**
     * 更新时间，格式化后显示
     *
     * @param ampm  上下午
     * @param hours 小时
     * @param mins  分钟
     */
    private void updateTime(WheelView ampm, WheelView hours, WheelView mins) {
        Calendar calendar = Calendar.getInstance();
        // the wheel shows 1..12; "12" stands for hour 0 of the half day
        switch (ampm.getCurrentItem()) {
            case 0:
                // Index 11 shows "12", and AM gives (11 + 1) % 12 = 0, shown as 00. Index 2 shows
                // "3" and gives hour 3.
                calendar.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12);
                calendar.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
            case 1:
                // PM adds 12 after the wrap: "12" PM becomes 12 and "3" PM becomes 15.
                calendar.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12 + 12);
                calendar.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
        }

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        tvTime.setText(decimalFormat.format(hour) + ":" + decimalFormat.format(minute));
    }


    private void saveRecord() {
        // A user height of 0 blocks saving altogether: only a toast is shown and the activity
        // stays open.
        if (currentUser.getHeight() == 0) {
            showToast("您需要完善自己的身高信息哦~");
        } else {
            BloodSugarInfoData save = new BloodSugarInfoData();
            Calendar c = Calendar.getInstance();
            // The month goes back to Calendar's 0-based form. Seconds and milliseconds are not
            // reset, so they keep the values of the moment this Calendar was created.
            c.set(selectedYear, selectedMonth - 1, selectedDay, hour, minute);
            Date time = c.getTime();


            long longDate = time.getTime();
            long l = System.currentTimeMillis();
            // Any moment after now is refused and nothing is stored.
            if (longDate > l) {
                showToast("不能选择现在以后的时间");
            } else if (c.getTimeInMillis() > System.currentTimeMillis()) {
                showToast("不能选择现在以后的时间");
            } else {
                save.setDatetime(longDate);//13位时间戳
                save.setNumber(number);

                LogUtils.e("当前str+xxxxxxxxxx" + note);
                LogUtils.e("当前str2222+xxxxxxxxxx" + save.getNote());
                save.setNote(note);//用户备注
                save.setTime_step(timeStep);//备注timestep
                save.setXywy_userid(FamilyUserUtils.getCurrentUser(this).getUserid());
                save.setShou_data(Constant.BLOODSUGAR_SOURCE_WJK);//数据来源
                save.setApp_data("20:CD:39:AF:51:2C");//app data;
                // The local insert happens before the upload, so the record is kept whatever the
                // upload's outcome.
                sugarDao.insert(save);//存入数据库
                showToast("保存成功");
                BottomUtil.notifyDataChange();
                new SyncSugarData(this);

                uploadRecord(save);

                // Finishes immediately after queuing the upload, without waiting for onSuccess or
                // onFailure.
                finish();
            }

        }
    }

    /**
     * Sends a JSON array holding one object, carried as the string value of the datas parameter.
     * The datetime is converted from milliseconds to seconds, so 1700000000123 becomes 1700000000.
     */
    private void uploadRecord(BloodSugarInfoData record) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("number", record.getNumber() + "");
        params.put("recorddate", "");
        params.put("device_id", "temp_automactily_device_identify");
        params.put("hand_str", "bloodSugar_source_wjk");
        params.put("state", "");
        LogUtils.e("血糖number----xxxxxxx：" + record.getNumber());
        params.put("time_step", record.getTime_step() + "");
        LogUtils.e("血糖time_step----xxxxxxx：" + record.getTime_step());
        params.put("note", note);
        LogUtils.e("血糖note----xxxxxxx：" + note);
        /*记得除以1000*/
        params.put("datetime", (record.getDatetime() / 1000L) + "");
        LogUtils.e("血糖datetime----xxxxxxx：" + record.getDatetime() / 1000L);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        list.add(params);
        //使用gson转换list
        Gson gson = new Gson();
        String obj = gson.toJson(list);
        Log.e("血糖上传数据值", obj);
        //参数
        params = new HashMap<String, String>();
        params.put("datas", obj);
        LogUtils.e("血糖params----xxxxxxx：" + params);
        //签名
        String sign = "";
        try {
            // The signature is the MD5 helper applied to "android" followed by the user id. If the
            // helper throws, the stack trace is printed and the request is still sent.
            sign = MD5.md5s("android" + FamilyUserUtils.getCurrentUser(this).getUserid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //url
        String url = "http://open.cloud.example/api.php?s=/BloodSugarData/synchronize_data/tag/android/sign/" + sign + "/xywy_userid/" + FamilyUserUtils.getCurrentUser(this).getUserid();
        LogUtils.e("血糖下载 " + url);
        PostRequest<String> postRequest = new PostRequest<String>(
                url, String.class, new SyncResponseListener(this)
        );
        postRequest.setParams(params);
        postRequest.setIsParseJson(false);
        VolleyManager.addRequest(postRequest, "postRequest");
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onFailure() {
        // The failure toast says the data was kept locally, which holds because saveRecord
        // inserted the record before uploading.
        finish();
        showToast("网络异常 ，数据保存至本地");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate, so the @Bind fields stay null until
        // ButterKnife.bind runs.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
