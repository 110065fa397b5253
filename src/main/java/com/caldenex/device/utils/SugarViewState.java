/*
 * Drives the glucose screen through the meter's states. The views are handed in through the
 * setters, and every state method then writes to them without a null check, so all of them must be
 * set before the first state call. A single CountDownTimer at most runs the measuring countdown,
 * and every other state cancels it first so a late tick cannot overwrite the new state.
 */
package com.caldenex.device.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.customView.bloodsugar.CircleProgressBar;

/**
 * Shows the glucose meter's states on the measuring screen: waiting for blood, the countdown
 * while measuring, the reading with its rating, and the meter's high, low and failed results.
 */
public class SugarViewState {

    /** Seconds the meter takes to measure. */
    private static final int MEASURE_SECONDS = 5;
    /**
     * Indexed by the meter's rating, 0 normal, 1 high, 2 low, in the same order as RESULT_IMAGE.
     */
    private static final String[] RESULT_TEXT = {"正常", "偏高", "偏低"};
    private static final int[] RESULT_IMAGE = {R.drawable.text_data_normal, R.drawable.text_data_heigh, R.drawable.text_data_low};

    private ImageView iv_sugar_state;
    private TextView tv_countdown;
    private TextView tv_sugar_desc;
    private TextView tv_sugar_safe_code;
    private TextView tv_sugar_tip;
    private TextView tvchange;
    private TextView tv_time;
    private CircleProgressBar circleProgressBar;
    /**
     * Non-null only while a measuring countdown is running; stopCountDown cancels it and clears
     * it.
     */
    private CountDownTimer countDownTimer;

    public void setIv_sugar_state(ImageView iv_sugar_state) {
        this.iv_sugar_state = iv_sugar_state;
    }

    public void setTv_countdown(TextView tv_countdown) {
        this.tv_countdown = tv_countdown;
    }

    public void setTv_sugar_desc(TextView tv_sugar_desc) {
        this.tv_sugar_desc = tv_sugar_desc;
    }

    public void setTv_sugar_safe_code(TextView tv_sugar_safe_code) {
        this.tv_sugar_safe_code = tv_sugar_safe_code;
    }

    public void setTv_sugar_tip(TextView tv_sugar_tip) {
        this.tv_sugar_tip = tv_sugar_tip;
    }

    public void setTvchange(TextView tvchange) {
        this.tvchange = tvchange;
    }

    public void setTv_time(TextView tv_time) {
        this.tv_time = tv_time;
    }

    public void setCircleProgressBar(CircleProgressBar circleProgressBar) {
        this.circleProgressBar = circleProgressBar;
    }

    /** The strip is in: the meter waits for a drop of blood. */
    public void testDiXue(Context context) {
        // Cancels any countdown still running, so a strip put in again mid-measurement returns to
        // the waiting state cleanly.
        stopCountDown();
        showTip("请滴血", "试纸已插入，请将血滴在试纸上", R.drawable.img_xuetang);
        circleProgressBar.setProgress(0f, 0);
    }

    /** The meter measures: a countdown while the ring fills. */
    public void testCountDown(Context context) {
        showTip("测量中", "正在测量，请稍候", R.drawable.img_xuetang);
        // Has to come after showTip, because showTip hides the countdown text.
        tv_countdown.setVisibility(View.VISIBLE);
        tv_countdown.setText(String.valueOf(MEASURE_SECONDS));
        // Fills the ring to 10 over the same five seconds that the countdown runs.
        circleProgressBar.setProgress(10f, MEASURE_SECONDS * 1000);
        // Cancels an earlier timer before replacing it, so two timers never write the countdown
        // text at once.
        stopCountDown();
        countDownTimer = new CountDownTimer(MEASURE_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the text counts 5, 4, 3, 2, 1: 4200 ms left shows (4200 + 999) /
                // 1000 = 5, and 1 ms left shows 1.
                tv_countdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The result state that follows usually hides it as well; this covers the case
                // where no result comes.
                tv_countdown.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    public void testHigh(Context context) {
        showResultOfMeter("HI", "血糖值超出测量上限，请及时就医", R.drawable.text_data_heigh);
    }

    public void testLow(Context context) {
        showResultOfMeter("LO", "血糖值低于测量下限，请及时补充糖分", R.drawable.text_data_low);
    }

    public void testFail(Context context) {
        showResultOfMeter("测量失败", "请更换试纸后重新测量", R.drawable.text_data_heigh);
    }

    /** A new reading, before its period is chosen. */
    public void showDefaultData(Context context, String value) {
        stopCountDown();
        showTip(value, "mmol/L  请选择测量时段", R.drawable.img_xuetang);
        showProgress(value);
    }

    /** A reading with its rating: 0 normal, 1 high, 2 low. */
    public void showDefaultData(Context context, String value, int result) {
        stopCountDown();
        // A rating outside 0..2 is shown as normal; for example 5 uses index 0.
        int index = result >= 0 && result < RESULT_TEXT.length ? result : 0;
        showTip(value, "mmol/L  " + RESULT_TEXT[index], RESULT_IMAGE[index]);
        showProgress(value);
    }

    /** A reading with its rating and the period it was taken in. */
    public void showState(Context context, String value, int result, String timeStep) {
        showDefaultData(context, value, result);
        // Calls showDefaultData first, which hides nothing here, then shows the period line that
        // only this state fills.
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(timeStep);
    }

    /**
     * The meter's HI, LO and failure results share this path: no countdown, the given text and
     * image, and an empty ring.
     */
    private void showResultOfMeter(String tip, String desc, int image) {
        stopCountDown();
        showTip(tip, desc, image);
        circleProgressBar.setProgress(0f, 0);
    }

    private void showTip(String tip, String desc, int image) {
        // Every state hides the countdown, and testCountDown shows it again afterwards.
        tv_countdown.setVisibility(View.INVISIBLE);
        tv_sugar_tip.setText(tip);
        tv_sugar_desc.setText(desc);
        iv_sugar_state.setImageResource(image);
    }

    private void showProgress(String value) {
        // The value has to parse as a float, or this throws; the ring is capped at 10, so 12.4
        // fills it to 10 and 5.6 fills it to 5.6.
        circleProgressBar.setProgress(Math.min(Float.parseFloat(value), 10f), 1000);
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
