/*
 * Lets the user enter a weight reading by hand. A ruler widget sets the weight, three wheels
 * choose year, month and day, and three more choose hour, minute and morning or afternoon.
 * initData loads the current user, opens the weight DAO, starts the ruler and fills the date and
 * time wheels from the current Calendar. From then on, wheel listeners keep the selectedYear to
 * selectedMinute fields and the summary labels in step. The top bar's right button runs
 * saveWeight, which checks height and time, computes BMI, writes a WeightData row locally, starts
 * an upload and closes the screen; the upload result callbacks also close it.
 */
package com.caldenex.newdevice.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.base.MyApplication;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.caldenex.device.common.Constant;
import com.caldenex.newdevice.adapter.DateArrayAdapter;
import com.caldenex.newdevice.adapter.DateNumericAdapter;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.newdevice.widget.wheel.OnWheelChangedListener;
import com.caldenex.newdevice.widget.wheel.WheelView;
import com.caldenex.newdevice.widget.wheel.adapters.ArrayWheelAdapter;
import com.caldenex.newdevice.widget.wheel.adapters.NumericWheelAdapter;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public class NewHandRecordWeightActivity extends BaseActivity implements SyncResultListener {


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

    /**
     * The year wheel holds exactly two entries, last year and this year. updateDateWheels relies
     * on index 0 being last year.
     */
    DateNumericAdapter yearAdapter;
    DateArrayAdapter monthAdapter;
    /**
     * Replaced on every updateDateWheels call with an adapter sized to the chosen month. The day
     * listener reads this field when it fires, so it parses from the newest adapter.
     */
    public DateNumericAdapter dayAdapter;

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
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minAdapter;
    ArrayWheelAdapter<String> ampmAdapter;
    /**
     * Pads to at least two digits, e.g. 5 becomes "05". It is used for the month, hour and minute
     * labels.
     */
    public DecimalFormat format = new DecimalFormat("00");
    /**
     * Holds the last value the ruler reported. It keeps its previous value when the ruler reports
     * an empty string.
     */
    public float weight;
    /**
     * selectedDay through selectedMinute hold the chosen moment as the user sees it: month 1 to 12
     * and hour 0 to 23. saveWeight turns them back into a Calendar.
     */
    public int selectedDay;
    int selectedYear;
    int selectedMonth;
    int selectedHour;
    int selectedMinute;
    /**
     * 数据库
     */
    private WeightDataDao weightDao;
    private FamilyUserData userData;

    @Override
    public int getLayout() {
        return R.layout.activity_new_hand_record_weight;
    }


    @Override
    public void initView() {
        //初始化头部
        setupTopbar();


    }

    private void setupTopbar() {
        Topbar topBar = (Topbar) findViewById(R.id.topBar);
        topBar.setTitle("手动记录");
        topBar.setNextText("保存");
        topBar.setNextTextColor(R.color.connect_btn_color);
        topBar.setTopbarListener(new TopBarClickListener() {
            @Override
            public void onLeftMenuClick() {
                finish();
            }

            @Override
            public void onRightMenuClick() {
                saveWeight();


            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // Must be loaded before Save is tapped, because saveWeight reads the user's height and
        // user id.
        userData = FamilyUserUtils.getCurrentUser(this);

        Calendar calendar = Calendar.getInstance();
        initWeightDao();
        //标尺
        setupRuleView();

        //初始化年月日
        initDateWheels(calendar);

        //初始化当前时间
        initTimeWheels(calendar);

    }

    private void initWeightDao() {
        if (weightDao == null) {
            // The DAO is created only once; later calls keep the existing instance.
            weightDao = BaseDAO.getInstance(this).getWeightDataDao();
        }
    }

    /**
     * Shared by the year and month wheels, so either change rebuilds the day wheel for the new
     * month length and refreshes the date label.
     */
    OnWheelChangedListener dateListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateDateWheels(year, month, day);
        }
    };


    /**
     * Shared by the hour, minute and AM/PM wheels, so a change to any of them recomputes the
     * 24-hour time.
     */
    OnWheelChangedListener timeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateTimeText(ampm, hours, mins);
        }
    };

    private void setupRuleView() {
        //设置标尺滑动监听器
        ruleView.setListener(new RuleView.OnRuleChangeListener() {
            @Override
            public void onRuleChanged(String weight) {
                // An empty reading shows "0.0" on screen but leaves the weight field unchanged.
                if (TextUtils.isEmpty(weight)) {
                    tvWeight.setText("0.0");
                    return;
                }
                tvWeight.setText(weight);
                // Float.parseFloat throws NumberFormatException if the ruler reports non-numeric
                // text.
                NewHandRecordWeightActivity.this.weight = Float.parseFloat(weight);
            }
        });
        // Posted to the ruler's message queue to run 300 ms later, after the current setup has
        // returned. It then moves the ruler to scale 500.
        ruleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ruleView.setCurrentScale(500);
            }
        }, 300);

    }

    private void initDateWheels(Calendar calendar) {
        // Calendar.MONTH is 0-based, so it serves directly as the wheel index into months, e.g.
        // MONTH 0 selects "01".
        int curMonth = calendar.get(Calendar.MONTH);
        String months[] = new String[]{"01", "02", "03", "04", "05", "06",
                "07", "08", "09", "10", "11", "12"};
        monthAdapter = new DateArrayAdapter(this, months, curMonth);
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.setCurrentItem(curMonth);
        month.addChangingListener(dateListener);


        int curYear = calendar.get(Calendar.YEAR);
        // Covers only curYear - 1 and curYear. Item 1 is set below so that the current year starts
        // selected.
        yearAdapter = new DateNumericAdapter(this, curYear - 1, curYear, 0);
        //设置起始位置
        year.setViewAdapter(yearAdapter);
        year.addChangingListener(dateListener);
        //设置默认的显示值
        year.setCurrentItem(1);
        year.setCyclic(false);

        // The day wheel is built for the chosen year and month before the day index is set, since
        // the index must fit that month's length. selectedDay is then set directly, because
        // otherwise only the day wheel's listener updates it.
        updateDateWheels(year, month, day);
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }


    private void initTimeWheels(Calendar calendar) {

        // Calendar.HOUR runs 0 to 11, while the wheel shows 1 to 12 at indices 0 to 11. (curHours
        // + 11) % 12 maps hour 0 to index 11 (shown as 12) and hour 3 to index 2 (shown as 3).
        int curHours = calendar.get(Calendar.HOUR);
        hours = (WheelView) findViewById(R.id.hour);
        hourAdapter = new NumericWheelAdapter(this, 1, 12);
        hours.setViewAdapter(hourAdapter);
        hours.addChangingListener(timeListener);
        hours.setCurrentItem((curHours + 11) % 12);
        hours.setCyclic(true);

        int curMins = calendar.get(Calendar.MINUTE);
        mins = (WheelView) findViewById(R.id.mins);
        minAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");
        mins.setViewAdapter(minAdapter);
        mins.addChangingListener(timeListener);
        mins.setCurrentItem(curMins);
        mins.setCyclic(true);

        int curAmPm = calendar.get(Calendar.AM_PM);
        ampm = (WheelView) findViewById(R.id.ampm);
        ampmAdapter = new ArrayWheelAdapter<String>(this, new String[]{"上午", "下午"});

        ampm.addChangingListener(timeListener);
        ampm.setViewAdapter(ampmAdapter);
        // Index 0 is the morning label and index 1 the afternoon label; updateTimeText uses index
        // 1 to add 12 hours.
        switch (curAmPm) {
            case Calendar.AM:
                ampm.setCurrentItem(0);
                break;
            case Calendar.PM:
                ampm.setCurrentItem(1);
                break;
        }
    }

    public void updateDateWheels(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // 更新年、月、日（年份滚轮从去年开始）
        int year_num = calendar.get(Calendar.YEAR) - 1 + year.getCurrentItem();
        //更新月份
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_MONTH is set to 1 before year and month so the date cannot roll over. On the
        // 31st, choosing a 30-day month would otherwise land in the next month and give the wrong
        // maximum.
        calendar.set(Calendar.YEAR, year_num);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        //确定当前月天数
        int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(this, 1, maximum, Calendar.getInstance().get(Calendar.DATE) - 1);
        day.setViewAdapter(dayAdapter);
        // Keeps the day index within the new month. Index 30 (day 31) moved to a 30-day month
        // gives min(30, 31) - 1 = 29, which is the 30th.
        day.setCurrentItem(Math.min(maximum, day.getCurrentItem() + 1) - 1, true);
        day.setCyclic(true);
        day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Parses the shown text, so selectedDay is 1-based, e.g. index 0 gives 1.
                selectedDay = Integer.parseInt((String) dayAdapter.getItemText(newValue));
                tvDay.setText("" + selectedDay);
            }
        });

        // Year and month are parsed from the wheels' texts, so selectedMonth runs 1 to 12 while
        // the month wheel index runs 0 to 11.
        selectedYear = Integer.parseInt((String) yearAdapter.getItemText(year.getCurrentItem()));
        selectedMonth = Integer.parseInt((String) monthAdapter.getItemText(month.getCurrentItem()));

        // Shows the year and the padded month, e.g. month index 2 gives ".03" after the year.
        tvDate.setText(selectedYear + "." + format.format(selectedMonth));
    }

    // wheel: 上午/下午滚轮
    private void updateTimeText(WheelView wheel, WheelView hours, WheelView mins) {
        // The shown hour 12 counts as 0, and index 1 adds 12. For example, afternoon with 3 shown
        // gives 15, displayed as "15:MM".
        Calendar calendar = Calendar.getInstance();
        // If the AM/PM index is neither 0 nor 1, the calendar keeps the current time of day.
        switch (wheel.getCurrentItem()) {
            case 0:
                calendar.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12);
                calendar.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
            case 1:
                calendar.set(Calendar.HOUR_OF_DAY, (hours.getCurrentItem() + 1) % 12 + 12);
                calendar.set(Calendar.MINUTE, mins.getCurrentItem());
                break;
        }
        // Reading back from the Calendar gives 0 to 23 for the hour and 0 to 59 for the minute.
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        tvTime.setText(format.format(selectedHour) + ":" + format.format(selectedMinute));
    }

    /**
     * 记录体重
     */
    private void saveWeight() {

        // The BMI formula below divides height by 100, treating it as centimetres. A height of
        // zero would divide by zero, so saving stops with a prompt.
        float userHeight = userData.getHeight();

        if (userHeight == 0) {
            showToast("您需要完善自己的身高信息哦~");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // selectedMonth is 1-based, so 1 is subtracted for Calendar. Seconds and milliseconds keep
        // the current time's values, because this set call does not touch them.
        calendar.set(selectedYear, selectedMonth - 1, selectedDay, selectedHour, selectedMinute);
        //判断当前选择的日期大于当前时间提示用户
        long selectedTime = calendar.getTimeInMillis();
        // Rejects any moment later than now, e.g. today's date with a minute ahead of the clock.
        if (selectedTime > System.currentTimeMillis()) {
            showToast("不能选择现在以后的时间");
            return;
        }
        //提交给服务器
        float bmi = weight / (userHeight / 100 * (userHeight / 100));

        // BMI above is weight over height in metres squared: 70 and 175 give 70 / (1.75 × 1.75) ≈
        // 22.86. The record stores the chosen time, the user id, the weight and the BMI, with the
        // remaining numeric measures set to 0 and the manual source constant.
        WeightData weightData = new WeightData(null, 0l, calendar.getTimeInMillis(), userData.getUserid(),
                "1", weight, bmi, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "temp_automactily_device_identify", Constant.WEIGHTSCALE_SOURCE_SD);
        // The local insert happens before the upload, so the reading is kept even if the upload
        // fails.
        weightDao.insert(weightData);
        if (MyApplication.mDataHelper != null) {
            MyApplication.mDataHelper.insertWeight(weightData);
        }
        SyncWeightScaleData syn = new SyncWeightScaleData(NewHandRecordWeightActivity.this);
        syn.uploadDataToServer();
        syn.setListener(this);
        SyncManager.reloadData();

        // The screen closes here without waiting for the upload; onSuccess and onFailure call
        // finish as well.
        finish();
    }


    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onFailure() {
        finish();
        // The message tells the user the data was saved locally, which matches the insert done in
        // saveWeight.
        showToast("网络异常 ，数据保存至本地");
    }

}
