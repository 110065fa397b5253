/*
 * Lets the user choose the weekdays a reminder repeats on and sends that choice back to
 * RemindAddActivity. weekFlags holds one 0 or 1 per day index 0 to 6, kept in step with a checked
 * boolean and a tick icon per row. initData ticks today's day, row clicks toggle days, and back()
 * turns the flags into an array of selected indices, stores it as the loop array of the Remind
 * from the intent (or a new one) and returns with FLAG_ACTIVITY_CLEAR_TOP. back() runs from the
 * top bar listener through triggerBack and also from the back key.
 */
package com.caldenex.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.find.bean.Remind;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.RemindRepetTopbarListener2;

public class RemindRepetActivity extends BaseActivity {
    private static final String TAG = "RemindRepetActivity";
    private ImageView day1Icon;
    private ImageView day2Icon;
    private ImageView day3Icon;
    private ImageView day4Icon;
    private ImageView day5Icon;
    private ImageView day6Icon;
    private ImageView day7Icon;
    private Topbar topbar;
    private int weekDay;
    private Remind remind;
    /**
     * Each dayNChecked flag mirrors weekFlags at index N-1 and the visibility of its icon; every
     * change updates all three together.
     */
    boolean day1Checked = false;
    boolean day2Checked = false;
    boolean day3Checked = false;
    boolean day4Checked = false;
    boolean day5Checked = false;
    boolean day6Checked = false;
    boolean day7Checked = false;
    /**
     * One entry per day index 0 to 6, 1 when selected and 0 otherwise; sent unchanged as the
     * "weekofday" extra.
     */
    int[] weekFlags = new int[7];

    /**
     * Static wrapper so RemindRepetTopbarListener2 can call the private back().
     */
    public static void triggerBack(RemindRepetActivity activity) {
        activity.back();
    }

    @Override
    public void preInit(Bundle savedState) {
        super.preInit(savedState);
        // Placeholder value; selectToday overwrites it with the current day of the week.
        weekDay = 7;
        remind = (Remind) getIntent().getSerializableExtra("remindType");
    }

    @Override
    public int getLayout() {
        return R.layout.find_remind_repet;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        initTopbar();

        day1Icon = (ImageView) findViewById(R.id.iv_find_remind_dg1);
        day2Icon = (ImageView) findViewById(R.id.iv_find_remind_dg2);
        day3Icon = (ImageView) findViewById(R.id.iv_find_remind_dg3);
        day4Icon = (ImageView) findViewById(R.id.iv_find_remind_dg4);
        day5Icon = (ImageView) findViewById(R.id.iv_find_remind_dg5);
        day6Icon = (ImageView) findViewById(R.id.iv_find_remind_dg6);
        day7Icon = (ImageView) findViewById(R.id.iv_find_remind_dg7);
    }

    private void initTopbar() {
        topbar.setTitle("重复");
        topbar.setTopbarListener(new RemindRepetTopbarListener2(this));
    }

    private void back() {

        // Collects the selected indices in order, e.g. weekFlags {1,0,1,0,0,0,1} gives {0,2,6};
        // with no day selected the array is empty.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < weekFlags.length; i++) {
            if (weekFlags[i] == 1) {
                arrayList.add(i);
            }
        }

        int[] repeatArray = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            repeatArray[i] = arrayList.get(i);
        }
        // The Remind is re-read from the intent here, so a missing extra yields a new Remind that
        // carries only the loop array.
        remind = (Remind) getIntent().getSerializableExtra("remindType");
        if (remind == null) {
            remind = new Remind();
        }
        remind.setLooparray(repeatArray);
        Intent intent = new Intent(RemindRepetActivity.this, RemindAddActivity.class);
        intent.putExtra("weekofday", weekFlags);
        intent.putExtra("remindType", remind);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 回到已有的RemindAddActivity并关闭其上的activity
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        selectToday();
    }

    /**
     * Each row toggles its own day: the checked flag, the icon and the weekFlags entry flip
     * together; clicks from any other view id change nothing.
     */
    public void onClickRemindAdd(View v) {
        switch (v.getId()) {
            case R.id.rl_find_remind_repet_day1:
                if (day1Checked) {
                    day1Icon.setVisibility(View.INVISIBLE);
                    day1Checked = false;
                    weekFlags[0] = 0;
                } else {
                    day1Icon.setVisibility(View.VISIBLE);
                    day1Checked = true;
                    weekFlags[0] = 1;
                }

                break;
            case R.id.rl_find_remind_repet_day2:
                if (day2Checked) {
                    day2Icon.setVisibility(View.INVISIBLE);
                    day2Checked = false;
                    weekFlags[1] = 0;
                } else {
                    day2Icon.setVisibility(View.VISIBLE);
                    day2Checked = true;
                    weekFlags[1] = 1;
                }

                break;
            case R.id.rl_find_remind_repet_day3:
                if (day3Checked) {
                    day3Icon.setVisibility(View.INVISIBLE);
                    day3Checked = false;
                    weekFlags[2] = 0;
                } else {
                    day3Icon.setVisibility(View.VISIBLE);
                    day3Checked = true;
                    weekFlags[2] = 1;
                }

                break;
            case R.id.rl_find_remind_repet_day4:
                if (day4Checked) {
                    day4Icon.setVisibility(View.INVISIBLE);
                    day4Checked = false;
                    weekFlags[3] = 0;
                } else {
                    day4Icon.setVisibility(View.VISIBLE);
                    day4Checked = true;
                    weekFlags[3] = 1;
                }

                break;
            case R.id.rl_find_remind_repet_day5:
                if (day5Checked) {
                    day5Icon.setVisibility(View.INVISIBLE);
                    day5Checked = false;
                    weekFlags[4] = 0;
                } else {
                    day5Icon.setVisibility(View.VISIBLE);
                    day5Checked = true;
                    weekFlags[4] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day6:
                if (day6Checked) {
                    day6Icon.setVisibility(View.INVISIBLE);
                    day6Checked = false;
                    weekFlags[5] = 0;
                } else {
                    day6Icon.setVisibility(View.VISIBLE);
                    day6Checked = true;
                    weekFlags[5] = 1;
                }

                break;
            case R.id.rl_find_remind_repet_day7:
                if (day7Checked) {
                    day7Icon.setVisibility(View.INVISIBLE);
                    day7Checked = false;
                    weekFlags[6] = 0;
                } else {
                    day7Icon.setVisibility(View.VISIBLE);
                    day7Checked = true;
                    weekFlags[6] = 1;
                }

                break;
        }

    }

    /**
     * Hides the icons only; checked flags and weekFlags keep their values, which at initData time
     * are still all false and 0.
     */
    private void clearAllDays() {
        day1Icon.setVisibility(View.INVISIBLE);
        day2Icon.setVisibility(View.INVISIBLE);
        day3Icon.setVisibility(View.INVISIBLE);
        day4Icon.setVisibility(View.INVISIBLE);
        day5Icon.setVisibility(View.INVISIBLE);
        day6Icon.setVisibility(View.INVISIBLE);
        day7Icon.setVisibility(View.INVISIBLE);
    }

    /**
     * 默认选中今天所在的星期几
     */
    private void selectToday() {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and value n ticks index n-1,
        // so a Wednesday (4) sets weekFlags[3].
        Calendar c = Calendar.getInstance();
        weekDay = c.get(Calendar.DAY_OF_WEEK);
        clearAllDays();
        switch (weekDay) {
            case 1:
                day1Icon.setVisibility(View.VISIBLE);
                day1Checked = true;
                weekFlags[0] = 1;
                break;
            case 2:
                day2Icon.setVisibility(View.VISIBLE);
                day2Checked = true;
                weekFlags[1] = 1;
                break;
            case 3:
                day3Icon.setVisibility(View.VISIBLE);
                day3Checked = true;
                weekFlags[2] = 1;
                break;
            case 4:
                day4Icon.setVisibility(View.VISIBLE);
                day4Checked = true;
                weekFlags[3] = 1;
                break;
            case 5:
                day5Icon.setVisibility(View.VISIBLE);
                day5Checked = true;
                weekFlags[4] = 1;
                break;
            case 6:
                day6Icon.setVisibility(View.VISIBLE);
                day6Checked = true;
                weekFlags[5] = 1;
                break;
            case 7:
                day7Icon.setVisibility(View.VISIBLE);
                day7Checked = true;
                weekFlags[6] = 1;
                break;

        }

    }

    /**
     * back() still runs after the default handling, so leaving with the back key delivers the
     * current selection to RemindAddActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }
}
