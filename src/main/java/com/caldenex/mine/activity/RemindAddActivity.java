/*
 * Builds one new reminder. The type and repeat rows open RemindTypeActivity and
 * RemindRepetActivity through RemindAddClickListener; they send the edited Remind back in the
 * remindType extra, which reaches this same instance through onNewIntent and replaces the one held
 * here. Saving, started from the top bar's next button by RemindAddTopbarListener, turns the
 * picker time into the next moment it occurs, appends the reminder to the current user's reminder
 * file and returns to RemindListActivity.
 */
package com.caldenex.mine.activity;

import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.find.bean.Remind;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.FileUtilss;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.RemindAddClickListener;
import unnamed.RemindAddTopbarListener;

/**
 * A new reminder: its type (RemindTypeActivity), time and repeat days (RemindRepetActivity); both
 * hand the reminder back here (extra remindType). Saving adds it, switched off, to the user's
 * reminder file and shows the list again.
 */
public class RemindAddActivity extends BaseActivity {

    /**
     * Indexed by the values in a reminder's looparray, so those values must be 0 to 6, with 0 as
     * Sunday (日); any other value throws.
     */
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Starts as an empty Remind, whose type 0 counts as not chosen, which is what save checks.
     */
    private Remind remind = new Remind();
    private TimePicker timePicker;

    /**
     * Lets the click listener hand the current reminder to the type and repeat screens.
     */
    public static Remind getRemind(RemindAddActivity activity) {
        return activity.remind;
    }

    @Override
    public int getLayout() {
        return R.layout.find_remind_add;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getString(R.string.me_remind_add));
        topbar.setNextText(getString(R.string.me_save));
        topbar.setTopbarListener(new RemindAddTopbarListener(this));
        timePicker = (TimePicker) findViewById(R.id.tp_remind_time);
        timePicker.setIs24HourView(true);
    }

    @Override
    public void initListener() {
        RemindAddClickListener listener = new RemindAddClickListener(this);
        findViewById(R.id.rl_remind_type).setOnClickListener(listener);
        findViewById(R.id.rl_remind_repeat).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        showRemind(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showRemind(intent);
    }

    private void showRemind(Intent intent) {
        // An intent without the extra, such as the first one that opens the screen, keeps the
        // current reminder and just redraws it.
        Remind returned = (Remind) intent.getSerializableExtra("remindType");
        if (returned != null) {
            remind = returned;
        }
        ((TextView) findViewById(R.id.tv_remind_type)).setText(remind.getHint());
        StringBuilder days = new StringBuilder();
        if (remind.getLooparray() != null) {
            // Days are shown in looparray order separated by spaces; for example {1, 3} shows 一 三,
            // and trim removes the last space.
            for (int day : remind.getLooparray()) {
                days.append(WEEKDAYS[day]).append(' ');
            }
        }
        ((TextView) findViewById(R.id.tv_remind_repeat)).setText(days.toString().trim());
    }

    public void save() {
        // Type 0 means no type has been picked yet, so nothing is saved.
        if (remind.getType() == 0) {
            showToast("请选择提醒类型");
            return;
        }
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time at or before now is moved to tomorrow, so the stored time is always in the
        // future; for example picking 08:30 at 09:00 stores tomorrow 08:30.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DATE, 1);
        }
        remind.setTime(time.getTimeInMillis());
        // Hour and minute are zero-padded, so 8:05 becomes 08:05; Locale.US keeps the digits
        // ASCII.
        remind.setHourmin(String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
        // Each user has their own reminder file, named by user id; the new reminder is appended to
        // the list read from it and the whole list is written back.
        String file = "/reminds/" + FamilyUserUtils.getCurrentUser(this).getUserid();
        List<Remind> reminds = FileUtilss.getList(file);
        reminds.add(remind);
        FileUtilss.saveObjectList(file, reminds);
        // CLEAR_TOP brings back an existing RemindListActivity and drops the screens above it;
        // finish also closes this one.
        startActivity(new Intent(this, RemindListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
