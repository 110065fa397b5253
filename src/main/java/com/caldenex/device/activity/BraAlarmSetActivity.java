/*
 * Loads the alarm from the "bracelet" preferences in initData and lets the user edit the time and
 * the on/off switch. Repeat days are chosen through RemindBraRepetActivity, and onActivityResult
 * folds that result into the days mask. save writes the preferences, builds a 16-byte order,
 * broadcasts it within this package under BLEService.BRA_SET_ALARM and closes the screen. The days
 * field is state shared between the two steps: showDays sets it and save sends it.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.activity.BraceletConnectActivity;

/**
 * The bracelet's alarm: time, the days it repeats on (RemindBraRepetActivity) and on/off. Saving
 * sends it to the connected bracelet as 23 hour minute days on ... sum, days one bit per weekday
 * from Sunday.
 */
public class BraAlarmSetActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_DAYS = 1;
    /**
     * The index i matches bit i of the mask, so bit 0 is 日 and bit 6 is 六.
     */
    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private TimePicker timePicker;
    private CheckBox onCheck;
    private TextView daysText;
    private SharedPreferences prefs;
    /**
     * The current repeat mask, of which only bits 0 to 6 are used. It is set only through
     * showDays.
     */
    private int days;

    @Override
    public int getLayout() {
        return R.layout.activity_bra_alarm;
    }

    @Override
    public void initView() {
        timePicker = (TimePicker) findViewById(R.id.tp_alarm);
        timePicker.setIs24HourView(true);
        onCheck = (CheckBox) findViewById(R.id.cb_alarm);
        daysText = (TextView) findViewById(R.id.tv_repeat);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_repeat).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        prefs = getSharedPreferences("bracelet", MODE_PRIVATE);
        timePicker.setCurrentHour(prefs.getInt("alarm_hour", 7));
        timePicker.setCurrentMinute(prefs.getInt("alarm_minute", 0));
        // When nothing is stored, the defaults are 07:00, on, every day (0x7F).
        onCheck.setChecked(prefs.getBoolean("alarm_on", true));
        showDays(prefs.getInt("alarm_days", 0x7F));
    }

    private void showDays(int days) {
        this.days = days;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            // For example, 0x41 has bits 0 and 6 set and produces "周日 周六".
            if ((days & 1 << i) != 0) {
                text.append("周").append(DAY_NAMES[i]).append(" ");
            }
        }
        // All seven bits show "每天", no bits show "仅一次", and anything else shows the list of days.
        daysText.setText(days == 0x7F ? "每天" : days == 0 ? "仅一次" : text.toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_repeat:
                // REQUEST_DAYS lets onActivityResult recognise this screen's answer.
                startActivityForResult(new Intent(this, RemindBraRepetActivity.class), REQUEST_DAYS);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        boolean on = onCheck.isChecked();
        // This relies on prefs having been set in initData. apply() writes to disk asynchronously.
        prefs.edit().putInt("alarm_hour", hour).putInt("alarm_minute", minute)
                .putInt("alarm_days", days).putBoolean("alarm_on", on).apply();
        // Bytes 5 to 14 stay zero, and the last byte holds the checksum.
        byte[] order = new byte[16];
        order[0] = 0x23;
        // The hour (0 to 23) and the minute (0 to 59) each fit in one byte.
        order[1] = (byte) hour;
        order[2] = (byte) minute;
        order[3] = (byte) days;
        order[4] = (byte) (on ? 1 : 0);
        // The byte sum wraps modulo 256. For example, 07:30 every day and on gives 0x23 + 7 + 30 +
        // 0x7F + 1 = 200 = 0xC8.
        for (int i = 0; i < 15; i++) {
            order[15] += order[i];
        }
        Intent intent = new Intent(BLEService.BRA_SET_ALARM);
        intent.putExtra(BraceletConnectActivity.EXTRA_DATA, order);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        showToast("闹钟已设置");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data keeps the previous mask.
        if (requestCode == REQUEST_DAYS && resultCode == RESULT_OK && data != null) {
            int mask = 0;
            // Each entry is a day index from 0 to 6 and sets its bit. For example, {1, 3, 5} gives
            // 0x2A.
            for (int day : data.getIntArrayExtra("value")) {
                mask |= 1 << day;
            }
            showDays(mask);
        }
    }
}
