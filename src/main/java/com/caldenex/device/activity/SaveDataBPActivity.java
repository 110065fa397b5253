/*
 * Records one blood pressure reading entered by hand for the current family user. The year, month,
 * day, hour and minute fields are shared state: resetToNow, getDate and getTime write them, and
 * saveRecord reads them to build the reading's timestamp. The save button is enabled only when
 * highFilled, lowFilled and heartFilled are all true, and updateSaveButton, reached through
 * refreshSaveButton, applies that rule. A valid save inserts a BloodPressureData row, resets the
 * form, notifies BottomUtil and starts an upload whose failure is reported through onFailure.
 */
package com.caldenex.device.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.common.syncdata.SyncManager;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.customView.TimerView.TimePopupWindow;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.common.Constant;
import com.caldenex.utils.InputUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.SaveDataBPTopbarListener;
import unnamed.HighPressureWatcher;
import unnamed.LowPressureWatcher;
import unnamed.HeartPaceWatcher;
import unnamed.HoursSelectListener;
import unnamed.DateSelectListener;

/**
 * @description: 血压计添加数据
 */
public class SaveDataBPActivity extends BaseActivity implements View.OnClickListener, SyncResultListener {

    private Topbar topBar;//标题栏
    private LinearLayout llDate;//日期
    private LinearLayout llTime;//时间
    private TextView tvDate;//日期自动填充
    private TextView tvTime;//时间自动填充
    private EditText etHighPressure;//输入高压
    private EditText etLowPressure;//输入低压
    private EditText etHeartPace;//输入心率
    private Button btnSave;//保存按钮

    private TimePopupWindow datePicker;
    private TimePopupWindow hoursPicker;


    private BloodPressureDataDao bloodPressureDao;

    /**
     * These are parsed from the inputs only inside saveRecord and keep the last parsed values
     * between saves.
     */
    private float highPressure;//高压
    private float lowPressure;//低压
    private float heartPace;//心率


    /**
     * month uses Calendar's 0-based numbering (January is 0), and calendar.set in saveRecord takes
     * it back in that same form.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private FamilyUserData currentUser;


    @Override
    public int getLayout() {
        return R.layout.activity_save_date_bp;
    }

    @Override
    public void initView() {
        topBar = (Topbar) this.findViewById(R.id.topBar);
        initTopbar();

        llDate = (LinearLayout) findViewById(R.id.ll_date);
        llTime = (LinearLayout) findViewById(R.id.ll_time);

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);

        btnSave = (Button) findViewById(R.id.btn_save);

        etHighPressure = (EditText) findViewById(R.id.et_high_presure);
        etLowPressure = (EditText) findViewById(R.id.et_low_presure);
        etHeartPace = (EditText) findViewById(R.id.et_heart_pace);

    }

    private void initTopbar() {
        topBar.setTitle("记录血压数据");
        topBar.setTopbarListener(new SaveDataBPTopbarListener(this));
    }


    @Override
    public void initListener() {
        llDate.setOnClickListener(this);
        llTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        etHighPressure.addTextChangedListener(new HighPressureWatcher(this));
        etLowPressure.addTextChangedListener(new LowPressureWatcher(this));
        etHeartPace.addTextChangedListener(new HeartPaceWatcher(this));
    }

    /**
     * 是否够点击保存的条件
     */
    public boolean highFilled = false;
    public boolean lowFilled = false;
    public boolean heartFilled = false;


    /**
     * clickable and enabled are set along with the background, so a disabled button cannot fire
     * onClick even though a listener is attached.
     */
    private void updateSaveButton() {
        if (highFilled && lowFilled && heartFilled) {
            btnSave.setBackgroundResource(R.drawable.shape_button);
            btnSave.setClickable(true);
            btnSave.setEnabled(true);
        } else {
            btnSave.setBackgroundResource(R.drawable.shape_dark);
            btnSave.setClickable(false);
            btnSave.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        // The DAO and pickers are set up before resetToNow runs, and currentUser is fetched here
        // because saveRecord uses its id for every inserted row.
        initDao();
        initPickers();

        currentUser = FamilyUserUtils.getCurrentUser(SaveDataBPActivity.this);
        resetToNow();
    }

    private void initDao() {
        if (bloodPressureDao == null) {
            bloodPressureDao = BaseDAO.getInstance(this).getBloodPressureDataDao();
        }
    }

    /**
     * 清空输入，时间显示设为当前时间
     */
    private void resetToNow() {
        etHighPressure.setText("");
        etLowPressure.setText("");
        etHeartPace.setText("");
        long timeMillis = System.currentTimeMillis();
        // getTime and getDate also write hour/minute and year/month/day, so the fields below are
        // set twice from the same timestamp with the same result.
        tvTime.setText(getTime(new Date(timeMillis)));
        tvDate.setText(getDate(new Date(timeMillis)));

        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(timeMillis));

        year = instance.get(Calendar.YEAR);
        month = instance.get(Calendar.MONTH);
        day = instance.get(Calendar.DAY_OF_MONTH);
        hour = instance.get(Calendar.HOUR_OF_DAY);
        minute = instance.get(Calendar.MINUTE);
    }

    private void initPickers() {
        hoursPicker = new TimePopupWindow(this, TimePopupWindow.Type.HOURS_MINS);
        datePicker = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);

        hoursPicker.setOnTimeSelectListener(new HoursSelectListener(this));
        datePicker.setOnTimeSelectListener(new DateSelectListener(this));
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before either picker opens or the save runs.
        InputUtils.getInstance().closeInput(SaveDataBPActivity.this);
        switch (v.getId()) {
            case R.id.ll_time:
                hoursPicker.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.ll_date:
                datePicker.showAtLocation(tvDate, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.btn_save:
                saveRecord();

                break;
        }
    }

    /**
     * 点击保存触发的方法
     */
    private void saveRecord() {

        // Checks stop at the first empty field, so only one toast shows per tap; whitespace-only
        // text counts as filled here and fails at parsing instead.
        if (etHighPressure.getText().toString().length() < 1) {
            showToast("请输入高压");
        } else if (etLowPressure.getText().toString().length() < 1) {
            showToast("请输入低压");
        } else if (etHeartPace.getText().toString().length() < 1) {
            showToast("请输入心率");
        } else {

            // Only empty text is rejected above; text that is not a number gets a toast here.
            try {
                highPressure = Float.parseFloat(etHighPressure.getText().toString());
                lowPressure = Float.parseFloat(etLowPressure.getText().toString());
                heartPace = Float.parseFloat(etHeartPace.getText().toString());
            } catch (NumberFormatException e) {
                showToast("请输入有效数字");
                return;
            }
            // Bounds exclude 0 and include 250: "0" and "-5" are refused, "250" passes and "250.5"
            // is refused.
            if (highPressure <= 0 || highPressure > 250) {
                showToast("血压范围0-250");
                return;
            }

            if (lowPressure <= 0 || lowPressure > 250) {
                showToast("血压范围0-250");
                return;
            }

            // Heart rate uses the same form of check with an upper bound of 200.
            if (heartPace <= 0 || heartPace > 200) {
                showToast("心率范围0-200");
                return;
            }

            Calendar calendar = Calendar.getInstance();
            // Seconds and milliseconds keep the values from the moment the Calendar was created,
            // so a reading set to the current minute is not treated as future.
            calendar.set(year, month, day, hour, minute);

            long selected = calendar.getTime().getTime();

            // A time after now is refused and nothing is stored.
            if (selected > System.currentTimeMillis()) {
                showToast("不能选择现在以后的时间");
            } else {
                // finish() only schedules the close; the insert, reset and sync below still run in
                // this call.
                this.finish();


                String time = "temp_automactily_device_identify";
                BloodPressureData bloodPressureData = new BloodPressureData(null, currentUser.getUserid(), "1",
                        Long.valueOf(Long.parseLong("0")), Long.valueOf(selected), Float.valueOf(highPressure), Float.valueOf(lowPressure), Float.valueOf(heartPace),time ,Constant.SPHYGMOMANOMETER_SOURCE_SD);

                // The row is written to the local database before any upload is started.
                bloodPressureDao.insert(bloodPressureData);
                showToast("保存成功");
                resetToNow();

                BottomUtil.notifyDataChange();


                // onSuccess does nothing here and onFailure only shows a toast; the row was
                // inserted above either way.
                SyncBloodPresureDevice syncBloodPresureDevice = new SyncBloodPresureDevice(this);
                syncBloodPresureDevice.uploadDataInRAM();
                syncBloodPresureDevice.setListener(this);
                SyncManager.reloadData();
            }
        }
    }


    /**
     * Besides returning the date as yyyy-MM-dd, this writes year, month and day, so passing a
     * picked date here also changes the date that saveRecord will use.
     */
    public String getDate(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(date);
    }

    /**
     * Likewise writes hour and minute and returns the time as HH:mm in 24-hour form.
     */
    public String getTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        return f.format(date);
    }

    /**
     * These static methods give code outside the class access to the private updateSaveButton,
     * tvTime and tvDate.
     */
    public static void refreshSaveButton(SaveDataBPActivity activity) {
        activity.updateSaveButton();
    }

    public static TextView getTimeText(SaveDataBPActivity activity) {
        return activity.tvTime;
    }

    public static TextView getDateText(SaveDataBPActivity activity) {
        return activity.tvDate;
    }

    @Override
    public void onSuccess() {


    }

    @Override
    public void onFailure() {
        showToast("网络异常 ，数据保存至本地");
    }



}
