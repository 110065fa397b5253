/*
 * Records a blood-pressure reading entered by hand. One ruler sets systolic or diastolic pressure,
 * a second ruler sets pulse, and wheels pick the date and time. Tapping a pressure label switches
 * which value the main ruler edits. The ruler and wheel listeners live in outside classes and
 * reach back through the static entry points and updateDayWheel. updateDayWheel and updateTimeText
 * cache the chosen year, month, hour and minute, and the top-bar save builds a timestamp from
 * these, checks it, and inserts one record.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.newdevice.adapter.DateArrayAdapter;
import com.caldenex.newdevice.adapter.DateNumericAdapter;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;
import com.caldenex.newdevice.widget.wheel.adapters.ArrayWheelAdapter;
import com.caldenex.newdevice.widget.wheel.adapters.NumericWheelAdapter;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.text.DecimalFormat;
import java.util.Calendar;

import unnamed.HandleMessageHandler;
import unnamed.TopBarListener;
import unnamed.RuleListener;
import unnamed.InitRuleRunnable;
import unnamed.HeartRuleListener;
import unnamed.InitHeartRuleRunnable;
import unnamed.MonthYearChangedListener;
import unnamed.DayChangedListener;
import unnamed.TimeChangedListener;

public class NewHandRecordBPActivity extends BaseActivity{
    //手动记录血压

    @Bind(R.id.tv_heart)
    public TextFZLTView tvHeart;
    @Bind(R.id.rule_heart_view)
    public RuleView ruleHeartView;
    @Bind(R.id.tv_weight)
    public TextView tvWeight;
    @Bind(R.id.ruleView)
    public RuleView ruleView;
    @Bind(R.id.year)
    public WheelView year;
    @Bind(R.id.month)
    public WheelView month;
    @Bind(R.id.day)
    public WheelView day;
    @Bind(R.id.tv_day)
    public TextView tvDay;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ampm)
    public WheelView ampm;
    @Bind(R.id.hour)
    public WheelView hours;
    @Bind(R.id.mins)
    public WheelView mins;
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.rb_low_presure)
    TextFZLTView rbLowPresure;
    @Bind(R.id.rb_high_presure)
    TextFZLTView rbHighPresure;

    //手动记录血压部分

    private FamilyUserData currentUser;
    private BloodPressureDataDao bloodPressureDao;

    /**
     * switchPressureState assigns the literals 1 and 2 to state, so these values must stay 1 and
     * 2.
     */
    private final int stateLow = 1;
    private final int stateHigh = 2;

    /**
     * Starts on high, so ruler changes write highPressure until the low label is tapped.
     */
    private int state = stateHigh;

    /**
     * These defaults, 90 and 140, are where the ruler lands the first time each label is selected.
     */
    private float lowPressure = 90;
    private float highPressure = 140;
    /**
     * Stays 0 until the heart ruler's listener calls setHeartRate.
     */
    private float heartRate;

    NumericWheelAdapter hoursAdapter;

    NumericWheelAdapter minsAdapter;

    ArrayWheelAdapter<String> ampmAdapter;

    public float weight;

    /**
     * Pads to two digits, so 5 becomes "05".
     */
    public DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Formats with no decimals, so 140.0 shows as "140".
     */
    public DecimalFormat plainFormat = new DecimalFormat("#");
    public DateNumericAdapter dayAdapter;
    DateNumericAdapter yearAdapter;
    DateArrayAdapter monthAdapter;
    /**
     * Set to today's day in initDateWheels, and read as the chosen day when the record's timestamp
     * is built.
     */
    public int dayOfMonth;
    /**
     * Filled by updateDayWheel and updateTimeText. monthValue is 1-based and hourValue is 0–23.
     */
    int yearValue, monthValue, hourValue, minuteValue;

    // Entry points used by the listener classes outside this package
    public static void save(NewHandRecordBPActivity activity) {
        // Lets code outside the activity reach the private save routine.
        activity.validateAndSave();
    }

    public static void refreshTime(NewHandRecordBPActivity activity, WheelView ampm, WheelView hours, WheelView mins) {
        activity.updateTimeText(ampm, hours, mins);
    }

    /** The ruler's value is the pressure now chosen: high or low. */
    public static void setPressure(NewHandRecordBPActivity activity, float value) {
        // Any state other than high, including low, sends the value to lowPressure.
        if (activity.state == activity.stateHigh) {
            activity.highPressure = value;
        } else {
            activity.lowPressure = value;
        }
    }

    public static float getHighPressure(NewHandRecordBPActivity activity) {
        return activity.highPressure;
    }

    public static void setHeartRate(NewHandRecordBPActivity activity, float value) {
        activity.heartRate = value;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_new_hand_record_bp;
    }

    @Override
    public void initView() {
        setupTopBar();
    }

    private void setupTopBar() {
        topBar.setTitle("手动记录");
        topBar.setNextText("保存");
        topBar.setNextTextColor(R.color.connect_btn_color);
        // The listener gets this activity, which lets it call the static save entry point.
        topBar.setTopbarListener(new TopBarListener(this));
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.rb_low_presure, R.id.rb_high_presure})
    public void onClick(View view) {
        // Maps each label id to its state. Any other id does nothing.
        switch (view.getId()) {
            //点击血压切换，并且切换控尺移动到适合位置
            case R.id.rb_low_presure:
                switchPressureState(stateLow);
                break;
            case R.id.rb_high_presure:
                switchPressureState(stateHigh);
                break;
        }
    }

    @Override
    public void initData() {
        // 获取当前时间
        final Calendar c = Calendar.getInstance();

        // Read once here. validateAndSave takes the record's user id from it.
        currentUser= FamilyUserUtils.getCurrentUser(this);
        initDao();
        initRuleViews();
        initDateWheels(c);
        //初始化时间选择
        initTimeWheels(c);
    }

    /**
     * 初始化手动记录血压部分的dao
     */
    private void initDao() {
        // Lazy guard, so a repeated initData reuses the same DAO.
        if (bloodPressureDao == null)
            bloodPressureDao = BaseDAO.getInstance(NewHandRecordBPActivity.this).getBloodPressureDataDao();

    }

    private void switchPressureState(int pressureState) {

        switch (pressureState) {
            case stateLow:
                state = 1;

                // The selected label is drawn at 18sp and the other at 14sp.
                rbHighPresure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rbHighPresure.setTextColor(getResources().getColor(R.color.desc_text_color));

                rbLowPresure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                rbLowPresure.setTextColor(getResources().getColor(R.color.assist_text_color));
                // Moves the ruler back to the stored value. For example, if low was set to 85,
                // switching to high and back to low returns the ruler to 85.
                ruleView.setCurX(lowPressure);
                tvWeight.setText("" + plainFormat.format(lowPressure));
                KLog.e("切换到 STATE_LOWPRESURE ， 并且移动到之前的血压位置 ： " + lowPressure);
                break;
            case stateHigh:
                state = 2;

                rbHighPresure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                rbHighPresure.setTextColor(getResources().getColor(R.color.assist_text_color));

                rbLowPresure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rbLowPresure.setTextColor(getResources().getColor(R.color.desc_text_color));
                ruleView.setCurX(highPressure);
                tvWeight.setText("" + plainFormat.format(highPressure));
                KLog.e("切换到 STATE_HIGHPRESURE ， 并且移动到之前的血压位置 ： " + highPressure);
                break;
        }

    }

    /**
     * 初始化控尺
     */
    private void initRuleViews() {
        //血压控尺
        ruleView.setLongLine(15);
        // Both rulers use whole-number steps of 1 over a length of 200.
        ruleView.setMidLine(20);
        ruleView.setShortLine(10);
        ruleView.setTextDistance(40);
        ruleView.setUnit(1);
        ruleView.setMaxLength(200);
        ruleView.setIsFloat(false);
        ruleView.setListener(new RuleListener(this));

        // Posted with a 300 ms delay on the view's queue, so it runs after this setup has
        // finished.
        ruleView.postDelayed(new InitRuleRunnable(this), 300);


        // 脉率控尺
        ruleHeartView.setLongLine(15);
        ruleHeartView.setMidLine(20);
        ruleHeartView.setShortLine(10);
        ruleHeartView.setTextDistance(40);
        ruleHeartView.setUnit(1);
        ruleHeartView.setMaxLength(200);
        ruleHeartView.setIsFloat(false);
        ruleHeartView.setListener(new HeartRuleListener(this));

        // The pulse ruler is deferred the same way, on its own view.
        ruleHeartView.postDelayed(new InitHeartRuleRunnable(this), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化日期控制器
     */
    private void initDateWheels(Calendar c) {
        // 日期
        //month
        int month1 = c.get(Calendar.MONTH);
        // Index 0 is "01", which matches the 0-based Calendar.MONTH used as the current item.
        String months[] = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09",
                "10", "11", "12"};
        monthAdapter = new DateArrayAdapter(NewHandRecordBPActivity.this, months, month1);
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.setCurrentItem(month1);
        // monthYearListener is a field initialized at construction, so it is already non-null
        // here.
        month.addChangingListener(monthYearListener);

        //year
        int curYear = c.get(Calendar.YEAR);
        // Covers only last year and this year, so index 0 is last year and index 1 is the current
        // year.
        yearAdapter = new DateNumericAdapter(NewHandRecordBPActivity.this, curYear - 1, curYear, 0);
        year.setViewAdapter(yearAdapter);
        year.addChangingListener(monthYearListener);
        year.setCurrentItem(1);
        year.setCyclic(false);
        // day
        updateDayWheel(year, month, day);

        // Day items are zero-based, so day 15 is item 14. This runs after updateDayWheel has sized
        // the adapter to the current month.
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 初始化时间控制器
     */
    private void initTimeWheels(Calendar c) {
        // Hours
        int curHours = c.get(Calendar.HOUR);
        // Looks up the same id that the binder filled, replacing the field with that lookup's
        // result.
        hours = (WheelView) findViewById(R.id.hour);
        // Labels 1–12 give index = label − 1. Calendar.HOUR is 0–11, where 0 means 12, so
        // (curHours + 11) % 12 maps 0 to 11 (label 12) and 3 to 2 (label 3).
        hoursAdapter = new NumericWheelAdapter(NewHandRecordBPActivity.this, 1, 12);
        hours.setViewAdapter(hoursAdapter);
        hours.addChangingListener(timeListener);
        hours.setCurrentItem((curHours + 11) % 12);
        hours.setCyclic(true);
        // Minutes
        int curMins = c.get(Calendar.MINUTE);
        mins = (WheelView) findViewById(R.id.mins);
        // Minute labels run 0–59 and are zero-padded, so an item index equals its minute.
        minsAdapter = new NumericWheelAdapter(NewHandRecordBPActivity.this, 0, 59, "%02d");
        mins.setViewAdapter(minsAdapter);
        mins.addChangingListener(timeListener);
        mins.setCurrentItem(curMins);
        mins.setCyclic(true);

        int currentAMPM = c.get(Calendar.AM_PM);

        // AMPM
        ampm = (WheelView) findViewById(R.id.ampm);
        // Index 0 is morning and index 1 is afternoon, matching the switch below.
        ampmAdapter = new ArrayWheelAdapter<String>(NewHandRecordBPActivity.this, new String[]{"上午", "下午"});
        ampm.addChangingListener(timeListener);
        ampm.setViewAdapter(ampmAdapter);
        switch (currentAMPM) {
            case Calendar.AM:
                ampm.setCurrentItem(0);
                break;
            case Calendar.PM:
                ampm.setCurrentItem(1);
                break;
        }
    }


    //日期控尺拨动监听
    OnWheelChangedListener monthYearListener = new MonthYearChangedListener(this);


    /**
     * Rebuilds the day wheel for the selected year and month, keeps the chosen day within range,
     * and caches the year and month.
     */
    public void updateDayWheel(WheelView year, WheelView month, WheelView day) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before the month changes, so that a 31st does not roll the calendar
        // into the following month when a shorter month is set.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The year is the current year − 1 + index, which matches the two-item year adapter.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1 + year.getCurrentItem());
        //month从0开始
        c.set(Calendar.MONTH, month.getCurrentItem());

        // The number of days in the selected month, for example 29 for February in a leap year.
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(this, 1, daysInMonth, Calendar.getInstance().get(Calendar.DATE) - 1);
        day.setViewAdapter(dayAdapter);
        // Clamps the old selection. Day 31 (item 30), moved to a 30-day month, becomes day 30
        // (item 29).
        int curDay = Math.min(daysInMonth, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        day.setCyclic(true);
        day.addChangingListener(new DayChangedListener(this,day));
        // Parses the labels back to numbers, so month label "03" gives 3.
        yearValue = Integer.parseInt((String) yearAdapter.getItemText(year.getCurrentItem()));
        monthValue = Integer.parseInt((String) monthAdapter.getItemText(month.getCurrentItem()));
        // Shows the year, then ".", then the two-digit month.
        tvDate.setText("" + yearValue + "." + twoDigitFormat.format(monthValue));
    }

    //时间控尺拨动调用的方法体
    OnWheelChangedListener timeListener = new TimeChangedListener(this);


    /**
     * Converts the 12-hour wheels into a 24-hour hour and minute, caches them, and shows them.
     */
    private void updateTimeText(WheelView ampm,WheelView hours,WheelView mins) {
        Calendar c = Calendar.getInstance();
        switch (ampm.getCurrentItem()) {
            case 0:
                // The displayed hour is the item index plus 1 (12 counting as 0), and PM adds 12.
                // For example, PM with item 2 gives 15:00.
                c.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12);
                c.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
            case 1:
                // In the afternoon, label 12 gives 0 + 12 = noon, and item 2 (label 3) gives 15.
                c.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12 + 12);
                c.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
        }
        // Read back from the Calendar rather than computed, so the cached values match what it
        // accepted.
        hourValue = c.get(Calendar.HOUR_OF_DAY);
        minuteValue = c.get(Calendar.MINUTE);

        tvTime.setText(twoDigitFormat.format(hourValue) + ":" + twoDigitFormat.format(minuteValue));
    }


    private void validateAndSave() {
        // Cast to int to drop any fraction, so 140.7 becomes 140.
        highPressure = (int)Float.parseFloat("" + highPressure);
        lowPressure = (int)Float.parseFloat(String.valueOf(lowPressure));
        heartRate = (int)Float.parseFloat(String.valueOf(heartRate));

        // The accepted range is above 0 and up to 250, inclusive of 250.
        if ((highPressure <= 0) || (highPressure > 250)) {
            showToast("血压范围0-250");
            return;
        }

        if ((lowPressure <= 0) || lowPressure > 250) {
            showToast("血压范围0-250");
            return;
        }

        Calendar tempC = Calendar.getInstance();
        // monthValue is 1-based and Calendar months are 0-based, hence the − 1. Seconds and
        // milliseconds stay those of the current instant.
        tempC.set(yearValue, monthValue - 1, dayOfMonth, hourValue, minuteValue);
        long time = tempC.getTime().getTime();

        // Rejects any moment later than now, including a later time on the same day.
        if (time > System.currentTimeMillis()) {
            showToast("不能选择现在以后的时间");
            return;
        }

        // finish only asks for the screen to close, so the insert and sync below still run.
        this.finish();

        // A null id is passed, so greenDAO assigns the key when the record is inserted.
        BloodPressureData bloodPressureData = new BloodPressureData(null, currentUser.getUserid(), "1",
                Long.valueOf(Long.parseLong("0")), Long.valueOf(time), Float.valueOf(highPressure), Float.valueOf(lowPressure),
                Float.valueOf(heartRate), "temp_automactily_device_identify"
                , Constant.SPHYGMOMANOMETER_SOURCE_SD);

        // After the insert, the bottom bar is notified, data held in memory is uploaded, and
        // syncing reloads.
        bloodPressureDao.insert(bloodPressureData);
        showToast("保存成功");
        BottomUtil.notifyDataChange();
        new SyncBloodPresureDevice(this).uploadDataInRAM();
        SyncManager.reloadData();

    }


    // 主线程消息处理
    Handler handler = new HandleMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Every view lookup in the binder is required, so the layout
        // must already be set by this point.
        ButterKnife.bind(this);
    }

}
