/*
 * Lets the user toggle seven repeat days and returns the chosen ones to the calling screen. Each
 * day has three pieces of state that onClickRemindAdd keeps in step: a dayNChecked boolean, an
 * icon whose visibility shows the choice, and a slot in dayFlags holding 1 for selected and 0
 * otherwise. initData selects every day through showAllDays. back() is reached from the back key
 * or from the static back(activity), and it turns dayFlags into the result. Only dayFlags feeds
 * the result; the booleans decide which way the next tap toggles.
 */
package com.caldenex.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;

import java.util.ArrayList;

import unnamed.RemindRepetTopbarListener;

public class RemindBraRepetActivity extends BaseActivity {

    private static final String TAG = "RemindRepetActivity";
    private Topbar topBar;
    private int dayCount;
    private ImageView dayIcon1;
    private ImageView dayIcon2;
    private ImageView dayIcon3;
    private ImageView dayIcon4;
    private ImageView dayIcon5;
    private ImageView dayIcon6;
    private ImageView dayIcon7;


    /**
     * All start true to match showAllDays; if one started false while its flag was 1, the first
     * tap would set the flag to 1 again instead of clearing it.
     */
    boolean day1Checked = true;
    boolean day2Checked = true;
    boolean day3Checked = true;
    boolean day4Checked = true;
    boolean day5Checked = true;
    boolean day6Checked = true;
    boolean day7Checked = true;
    /**
     * Index 0 to 6 maps to day1 to day7; the array holds 0s until initData runs showAllDays.
     */
    int[] dayFlags = new int[7];


    @Override
    public void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        //日期为1-7
        dayCount = 7;
    }

    @Override
    public int getLayout() {
        return R.layout.find_remind_repet;
    }

    @Override
    public void initView() {

        topBar = (Topbar) this.findViewById(R.id.topBar);
        initTopbar();

        dayIcon1 = (ImageView) findViewById(R.id.iv_find_remind_dg1);
        dayIcon2 = (ImageView) findViewById(R.id.iv_find_remind_dg2);
        dayIcon3 = (ImageView) findViewById(R.id.iv_find_remind_dg3);
        dayIcon4 = (ImageView) findViewById(R.id.iv_find_remind_dg4);
        dayIcon5 = (ImageView) findViewById(R.id.iv_find_remind_dg5);
        dayIcon6 = (ImageView) findViewById(R.id.iv_find_remind_dg6);
        dayIcon7 = (ImageView) findViewById(R.id.iv_find_remind_dg7);
    }

    private void initTopbar() {
        topBar.setTitle("重复");
        topBar.setTopbarListener(new RemindRepetTopbarListener(this));
    }

    /**
     * Static entry point to the private back(), so code outside this class that holds the activity
     * can end the screen with a result.
     */
    public static void back(RemindBraRepetActivity activity) {
        activity.back();
    }

    /**
     * 返回操作
     */
    private void back() {
        // Collects the indexes whose flag is 1, in ascending order; e.g. flags [1,0,1,1,0,0,1]
        // give [0,2,3,6].
        ArrayList<Integer> allday = new ArrayList<Integer>();
        for (int index = 0; index < dayFlags.length; index++) {
            if (dayFlags[index] == 1) {
                allday.add(index);
            }
        }

        // The list is copied into a primitive int array for the "value" extra; with no day
        // selected the array is empty and RESULT_OK is still returned.
        int[] avalueArray = new int[allday.size()];
        for (int i = 0; i < allday.size(); i++) {
            avalueArray[i] = allday.get(i);
        }

        Intent intent = new Intent();
        intent.putExtra("value", avalueArray);
        // setResult comes before finish() so that the caller receives the data.
        setResult(RESULT_OK, intent);

        finish();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Every day starts selected, as the dayNChecked fields do.
        showAllDays();
    }

    public void onClickRemindAdd(View view) {
        switch (view.getId()) {

            // Each case flips one day: a checked day hides its icon and gets flag 0, and an
            // unchecked one shows its icon and gets flag 1, so the boolean, icon and flag always
            // change together.
            case R.id.rl_find_remind_repet_day1:
                if (day1Checked) {
                    dayIcon1.setVisibility(View.INVISIBLE);
                    day1Checked = false;
                    dayFlags[0] = 0;
                } else {
                    dayIcon1.setVisibility(View.VISIBLE);
                    day1Checked = true;
                    dayFlags[0] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day2:
                if (day2Checked) {
                    dayIcon2.setVisibility(View.INVISIBLE);
                    day2Checked = false;
                    dayFlags[1] = 0;
                } else {
                    dayIcon2.setVisibility(View.VISIBLE);
                    day2Checked = true;
                    dayFlags[1] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day3:
                if (day3Checked) {
                    dayIcon3.setVisibility(View.INVISIBLE);
                    day3Checked = false;
                    dayFlags[2] = 0;
                } else {
                    dayIcon3.setVisibility(View.VISIBLE);
                    day3Checked = true;
                    dayFlags[2] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day4:
                if (day4Checked) {
                    dayIcon4.setVisibility(View.INVISIBLE);
                    day4Checked = false;
                    dayFlags[3] = 0;
                } else {
                    dayIcon4.setVisibility(View.VISIBLE);
                    day4Checked = true;
                    dayFlags[3] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day5:
                if (day5Checked) {
                    dayIcon5.setVisibility(View.INVISIBLE);
                    day5Checked = false;
                    dayFlags[4] = 0;

                } else {
                    dayIcon5.setVisibility(View.VISIBLE);
                    day5Checked = true;
                    dayFlags[4] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day6:
                if (day6Checked) {
                    dayIcon6.setVisibility(View.INVISIBLE);
                    day6Checked = false;
                    dayFlags[5] = 0;

                } else {
                    dayIcon6.setVisibility(View.VISIBLE);
                    day6Checked = true;
                    dayFlags[5] = 1;
                }
                break;
            case R.id.rl_find_remind_repet_day7:
                if (day7Checked) {
                    dayIcon7.setVisibility(View.INVISIBLE);
                    day7Checked = false;
                    dayFlags[6] = 0;
                } else {
                    dayIcon7.setVisibility(View.VISIBLE);
                    day7Checked = true;
                    dayFlags[6] = 1;
                }
                break;
        }
    }

    /**
     * Changes only icon visibility; dayFlags and the dayNChecked booleans stay as they were, so a
     * later back() still reports the flags.
     */
    private void hideAllDays() {
        dayIcon1.setVisibility(View.INVISIBLE);
        dayIcon2.setVisibility(View.INVISIBLE);
        dayIcon3.setVisibility(View.INVISIBLE);
        dayIcon4.setVisibility(View.INVISIBLE);
        dayIcon5.setVisibility(View.INVISIBLE);
        dayIcon6.setVisibility(View.INVISIBLE);
        dayIcon7.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets every flag to 1 along with the icons but leaves the booleans alone, relying on their
     * initial true values to stay consistent.
     */
    private void showAllDays() {
        dayIcon1.setVisibility(View.VISIBLE);
        dayFlags[0] = 1;
        dayIcon2.setVisibility(View.VISIBLE);
        dayFlags[1] = 1;
        dayIcon3.setVisibility(View.VISIBLE);
        dayFlags[2] = 1;
        dayIcon4.setVisibility(View.VISIBLE);
        dayFlags[3] = 1;
        dayIcon5.setVisibility(View.VISIBLE);
        dayFlags[4] = 1;
        dayIcon6.setVisibility(View.VISIBLE);
        dayFlags[5] = 1;
        dayIcon7.setVisibility(View.VISIBLE);
        dayFlags[6] = 1;
    }

    /**
     * 物理返回键点击
     */
    @Override
    public void onBackPressed() {
        // back() sets the result from dayFlags and finishes the screen.
        back();
    }

}
