/*
 * Shows today's bracelet step count, energy and sleep minutes on the home tab, along with tiles
 * that open the detail screens. refreshData reads today's step record and the first sleep record
 * from provider singletons. It then counts each number up from zero with a one-second
 * ValueAnimator whose listener writes into the TextView. It runs from onViewCreated (through
 * onRefresh), on each pull-to-refresh and on every onResume, so the first display loads the data
 * twice. Views come from ButterKnife binding in onCreateView and are released in onDestroyView.
 */
package com.caldenex.newproject;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.activity.BPDataActivity;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.BraceletDataActivity;
import com.caldenex.newdevice.activity.DrinkDataActivity;
import com.caldenex.newdevice.activity.TemperatureDataActivity;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.newdevice.dao.BraceletDataProvider;
import com.caldenex.newdevice.dao.BraceletSleepProvider;
import com.caldenex.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.EnergyUpdateListener;
import unnamed.SleepMinutesUpdateListener;
import unnamed.StepCountUpdateListener;

public class NewHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_today_step_number)
    TextView tvTodayStepNumber;
    @Bind(R.id.tv_energy_number)
    TextView tvEnergyNumber;
    @Bind(R.id.ll_today_step_number)
    LinearLayout llTodayStepNumber;
    @Bind(R.id.tv_sleep_min)
    TextView tvSleepMin;
    @Bind(R.id.ll_sleep_min)
    LinearLayout llSleepMin;
    @Bind(R.id.rl_blood_pressure)
    RelativeLayout rlBloodPressure;
    @Bind(R.id.rl_weight)
    RelativeLayout rlWeight;
    @Bind(R.id.rl_temperature)
    RelativeLayout rlTemperature;
    @Bind(R.id.rl_blood_fat)
    RelativeLayout rlBloodFat;
    @Bind(R.id.tv_drinking_water)
    RelativeLayout tvDrinkingWater;
    @Bind(R.id.rl_motion)
    RelativeLayout rlMotion;
    @Bind(R.id.rl_sleep)
    RelativeLayout rlSleep;
    @Bind(R.id.cv_swipe_ly)
    RefreshLayout cvSwipeLy;
    private BraceletDataProvider braceletDataProvider;
    private BraceletSleepProvider braceletSleepProvider;
    /**
     * Holds every animator started by the three animate methods.
     */
    private List<Animator> animators = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newhome_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-down only; the fragment is its own listener, so a swipe lands in onRefresh.
        cvSwipeLy.setMode(RefreshLayout.PULL_FROM_START);
        cvSwipeLy.setOnRefreshListener(this);
        // The spinner is turned on before the synchronous load, and refreshData turns it off at
        // its end, so it shows only while that call runs.
        cvSwipeLy.setRefreshing(true);
        onRefresh();
    }

    private void refreshData() {
        //今天的步数
        braceletDataProvider = BraceletDataProvider.getInstance(baseActivity);
        Calendar today = Calendar.getInstance();
        // Queries with the current moment in milliseconds; the provider decides which record
        // counts as today.
        BraStepBean bloodByDate = braceletDataProvider.getBloodByDate(today.getTimeInMillis());
        //显示步数
        if (bloodByDate == null) {
            tvTodayStepNumber.setText("0");
            tvEnergyNumber.setText("消耗: 0千卡 >");
        } else {
            Long step_number = bloodByDate.getStep_number();
            float hot = bloodByDate.getHot();
            animateStepCount(tvTodayStepNumber, step_number);
            animateEnergy(tvEnergyNumber, hot);

        }
        braceletSleepProvider = BraceletSleepProvider.getInstance(getActivity());
        // Only element 0 of the returned list is displayed; an empty list shows zero minutes.
        List<BraSleepDataBean> braSleepDataBeen = braceletSleepProvider.getDatas(0);
        if (braSleepDataBeen.size() > 0) {
            BraSleepDataBean braSleepDataBean = braSleepDataBeen.get(0);
            float time = braSleepDataBean.getD_time();
            // d_time is divided by 60 before display, e.g. 450 becomes 7.5, which
            // animateSleepMinutes then truncates to 7.
            animateSleepMinutes(tvSleepMin, time / 60);
        } else {
            tvSleepMin.setText("0分钟");
        }
        // Runs on both branches and ends the indicator started in onViewCreated or by a swipe.
        cvSwipeLy.setRefreshing(false);

    }

    /**
     * Counts an int from 0 to the target over 1000 ms; the long is cast to int, so the target must
     * fit in int range to count up as expected.
     */
    private void animateStepCount(TextView textView, long a) {
        ValueAnimator ca_value = ValueAnimator.ofInt(0, (int) a); // 0到a的值
        ca_value.addUpdateListener(new StepCountUpdateListener(this, textView)); // 注册监听器
        ca_value.setDuration(1000); // 执行时间
        ca_value.start(); // 开始执行
        animators.add(ca_value);
    }

    private void animateSleepMinutes(TextView textView, float a) {
        ValueAnimator ca_value = ValueAnimator.ofInt(0, (int) a); // 0到a的值
        ca_value.addUpdateListener(new SleepMinutesUpdateListener(this, textView)); // 注册监听器
        ca_value.setDuration(1000); // 执行时间
        ca_value.start(); // 开始执行
        animators.add(ca_value);
    }

    /**
     * The float energy is truncated to int, e.g. 12.9 becomes 12, so the animation ends on the
     * whole part only.
     */
    private void animateEnergy(TextView textView, float a) {
        ValueAnimator ca_value = ValueAnimator.ofInt(0, (int) a); // 0到a的值
        ca_value.addUpdateListener(new EnergyUpdateListener(this, textView)); // 注册监听器
        ca_value.setDuration(1000); // 执行时间
        ca_value.start(); // 开始执行
        animators.add(ca_value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the generated binder's unbind, which leaves the fields
        // null until the next onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_weight, R.id.ll_today_step_number, R.id.ll_sleep_min, R.id.rl_blood_pressure, R.id.rl_temperature, R.id.rl_blood_fat, R.id.tv_drinking_water, R.id.rl_motion, R.id.rl_sleep})
    public void onViewClicked(View view) {
        // The step, sleep-minute, motion and sleep tiles all open BraceletDataActivity; each other
        // tile opens its own data screen, and rl_blood_fat opens BSDataActivity.
        switch (view.getId()) {
            case R.id.rl_weight:
                openActivity(WeightDataActivity.class);
                break;
            case R.id.ll_today_step_number:
                openActivity(BraceletDataActivity.class);
                break;
            case R.id.ll_sleep_min:
                openActivity(BraceletDataActivity.class);
                break;
            case R.id.rl_blood_pressure:
                openActivity(BPDataActivity.class);
                break;
            case R.id.rl_temperature:
                openActivity(TemperatureDataActivity.class);
                break;
            case R.id.rl_blood_fat:
                openActivity(BSDataActivity.class);
                break;
            case R.id.tv_drinking_water:
                openActivity(DrinkDataActivity.class);
                break;
            case R.id.rl_motion:
                openActivity(BraceletDataActivity.class);
                break;
            case R.id.rl_sleep:
                openActivity(BraceletDataActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so data changed in the detail screens shows
        // up without a swipe.
        refreshData();
    }
}
