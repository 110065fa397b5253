/*
 * Shows one day's health readings (weight and BMI, blood pressure and heart rate, steps,
 * temperature, water cups, blood sugar) plus local weather, for a day chosen as an offset from
 * today. onCreateView registers with EventBus, binds the views, reads the current user, fetches
 * the data provider singletons and starts a location-permission check. onResume and the back/next
 * buttons both call updateNextButton then refreshData. refreshData cancels any running count-up
 * animations, works out the date from dayOffset, queries each provider and animates or writes each
 * value. Weather flows through getWeather (location), weatherInfo (HTTP GET) and the static
 * showWeatherInfo bridge. A FrameWorkEvents of type 2 stops the pull-to-refresh spinner.
 */
package com.caldenex.newdevice.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BasePermissionFragment;
import com.caldenex.common.syncdata.SyncIntentService;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.activity.BaiduLocation;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.eventbus.PushEvents;
import com.caldenex.newdevice.activity.BPDataActivity;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.BraceletDataActivity;
import com.caldenex.newdevice.activity.DrinkDataActivity;
import com.caldenex.newdevice.activity.TemperatureDataActivity;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.newdevice.dao.BloodDataProvider;
import com.caldenex.newdevice.dao.BloodSugarProvider;
import com.caldenex.newdevice.dao.BraceletDataProvider;
import com.caldenex.newdevice.dao.DrinkDataProvider;
import com.caldenex.newdevice.dao.TempatureProvider;
import com.caldenex.newdevice.dao.WeightDataProvider;
import com.caldenex.newdevice.widget.DrinkTargetView;
import com.caldenex.newdevice.widget.StepTargetView;
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.ConstantEnum;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;
import com.caldenex.window.dialog.DataUseTipDialog;

import de.greenrobot.event.EventBus;

import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BloodPressureAnimatorUpdateListener;
import unnamed.DataUseTipListener;
import unnamed.FloatAnimatorUpdateListener;
import unnamed.IntAnimatorUpdateListener;
import unnamed.LocationListener;
import unnamed.LongAnimatorUpdateListener;
import unnamed.PermissionCallback;
import unnamed.RefreshListener;
import unnamed.RefreshRunnable;
import unnamed.WeatherCallback;

/**
 * The fragment keeps its state (dayOffset, the animators list and location) across view
 * recreation, because newInstance hands out one shared object.
 */
public class NewDeviceFragment extends BasePermissionFragment {
    /**
     * Holds the single fragment returned by newInstance. Because it is static, dayOffset and the
     * other fields live as long as the process, not as long as one screen.
     */
    private static NewDeviceFragment instance;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_step_current)
    TextView tvStepCurrent;
    @Bind(R.id.tv_step_target)
    TextView tvStepTarget;
    @Bind(R.id.ll_step)
    LinearLayout llStep;
    @Bind(R.id.tv_drink_current)
    TextView tvDrinkCurrent;
    @Bind(R.id.tv_drink_target)
    TextView tvDrinkTarget;
    @Bind(R.id.ll_drink)
    LinearLayout llDrink;
    @Bind(R.id.tv_weight_current)
    TextView tvWeightCurrent;
    @Bind(R.id.tv_bmi_current)
    TextView tvBmiCurrent;
    @Bind(R.id.ll_weight)
    LinearLayout llWeight;
    @Bind(R.id.tv_bp_current)
    TextView tvBpCurrent;
    @Bind(R.id.tv_hr_current)
    TextView tvHrCurrent;
    @Bind(R.id.ll_bp)
    LinearLayout llBp;
    @Bind(R.id.tv_bg_current)
    TextView tvBgCurrent;
    @Bind(R.id.ll_temperature)
    LinearLayout llTemperature;
    @Bind(R.id.tv_temperature_current)
    TextView tvTemperatureCurrent;
    @Bind(R.id.iv_time_back)
    ImageView ivTimeBack;
    @Bind(R.id.iv_time_next)
    ImageView ivTimeNext;
    @Bind(R.id.step_target_view)
    StepTargetView stepTargetView;
    @Bind(R.id.drink_target_view)
    DrinkTargetView drinkTargetView;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather_con)
    public TextFZLTView tvWeatherCon;
    @Bind(R.id.tv_weather_temp)
    TextFZLTView tvWeatherTemp;
    @Bind(R.id.tv_weather_location)
    TextFZLTView tvWeatherLocation;
    @Bind(R.id.ll_weather)
    LinearLayout llWeather;
    @Bind(R.id.title)
    TextFZLTView title;
    @Bind(R.id.iv_tip)
    ImageView ivTip;
    WeightDataProvider weightProvider;
    BloodDataProvider bloodProvider;
    BraceletDataProvider braceletProvider;
    TempatureProvider temperatureProvider;
    DrinkDataProvider drinkProvider;
    BloodSugarProvider bloodSugarProvider;
    FamilyUserData currentUser;
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Keeps one fractional digit and no forced integer digit. For example, 22.857 formats as
     * "22.9", while 0 formats as ".0".
     */
    DecimalFormat bmiFormat = new DecimalFormat("#.0");
    /**
     * Rounds to a whole number with DecimalFormat's default half-even rounding. For example, 72.5
     * formats as "72" and 73.5 as "74". refreshData uses it for the heart-rate text.
     */
    public DecimalFormat intFormat = new DecimalFormat("#");

    /**
     * The number of days relative to today: 0 is today and -1 is yesterday. The back button lowers
     * it and the next button raises it. The next button is hidden once the value reaches 0, so
     * from the UI the value never goes above 0.
     */
    private int dayOffset = 0;
    View rootView;
    private boolean initialized = true;

    /**
     * Animators started by refreshData are kept here so that the next refresh can cancel them.
     * Without this, a slow count-up from an earlier day could keep writing its values over the
     * newly shown ones.
     */
    private List<Animator> animators = new ArrayList<>();
    @Bind(R.id.ll_bg)
    LinearLayout llBg;

    public Handler handler = new Handler();
    /**
     * The coarse and fine location permissions checked by initProviders before any location or
     * weather lookup can be made.
     */
    static final String[] locationPermissions = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };


    /*
           * 发送同步请求
           */
    private void startSyncService() {
        // 启动同步服务
        Intent intent = new Intent(baseActivity, SyncIntentService.class);
        // The intent carries no extras, so each call just asks SyncIntentService to run once.
        baseActivity.startService(intent);
    }

    // Entry points used by the listener classes outside this package
    public static void startSyncService(NewDeviceFragment fragment) {
        fragment.startSyncService();
    }

    public static void showWeatherInfo(NewDeviceFragment fragment, int icon, String temp, String location) {
        fragment.showWeatherInfo(icon, temp, location);
    }

    /**
     * Returns the listener created by getWeather. This is null until getWeather has run on this
     * fragment.
     */
    public static BaiduLocation getLocation(NewDeviceFragment fragment) {
        return fragment.location;
    }

    public static NewDeviceFragment newInstance() {
        // Double-checked creation. Once instance is set, every later call skips the lock and
        // returns the same object.
        if (instance == null) {
            synchronized (NewDeviceFragment.class) {
                if (instance == null) {
                    instance = new NewDeviceFragment();
                }
            }
        }
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared instance can go through onCreateView again while it is still registered,
        // because unregister happens only in onDestroy. The guard stops a second registration,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rootView = inflater.inflate(R.layout.fragment_device_new, container, false);
        // Binding must come before initTitle, which writes to the bound title view.
        ButterKnife.bind(this, rootView);
        initTitle();
        // initProviders starts the permission check, so it runs on every view creation, not once
        // per fragment.
        initProviders();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Rewires the refresh listener each time the fragment starts and posts RefreshRunnable.
        // Posting runs the runnable after the layout's pending work, on the main thread.
        setupRefresh();
    }

    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.post(new RefreshRunnable(this));
    }

    /**
     * Created when the fragment is constructed. Its RefreshListener is built with this fragment.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    private void initProviders() {
        weightProvider = WeightDataProvider.getInstance(baseActivity);
        bloodProvider = BloodDataProvider.getInstance(baseActivity);
        braceletProvider = BraceletDataProvider.getInstance(baseActivity);
        temperatureProvider = TempatureProvider.getInstance(baseActivity);
        drinkProvider = DrinkDataProvider.getInstance(baseActivity);
        bloodSugarProvider = BloodSugarProvider.getInstance(baseActivity);
        // The permission outcome is handled by PermissionCallback, which is built with this
        // fragment.
        startCheckPermissions(locationPermissions, false, new PermissionCallback(this));
    }


    private BaiduLocation location;

    @Override
    public void onResume() {
        super.onResume();
        // The next button is updated before the data so that its visibility matches the dayOffset
        // that refreshData is about to show.
        updateNextButton();
        refreshData();
    }

    public DecimalFormat decimalFormat = new DecimalFormat("#.0");

    private void showDataUseTip() {
        // The dialog's button handling goes to DataUseTipListener, which is built with this
        // fragment.
        new DataUseTipDialog(getActivity(), new DataUseTipListener(this)).show();
    }


    void initTitle() {
        title.setText("记录");


        // The current user is read once per view creation. refreshData later uses its height for
        // BMI, so a user change only shows after the view is recreated.
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, which is why onEventMainThread checks
        // swipeRefreshLayout before using it.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.ll_weight, R.id.iv_tip, R.id.ll_drink, R.id.iv_time_back, R.id.iv_time_next, R.id.ll_step, R.id.ll_bp, R.id.ll_bg, R.id.ll_temperature})
    public void onClick(View view) {
        // Each row id opens its detail activity and sends an analytics event. iv_tip only shows
        // the dialog. The two time arrows share one event id and differ only in the direction in
        // which they move dayOffset.
        switch (view.getId()) {
            case R.id.ll_weight:
                openActivity(WeightDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20104");
                break;

            case R.id.iv_tip:
                showDataUseTip();
                break;

            case R.id.ll_drink:
                openActivity(DrinkDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20103");
                break;

            case R.id.iv_time_back:
                MobclickAgent.onEvent(getActivity(),"20101");
                // Each step moves the shown day by one. The button state is updated first, then
                // the data is reloaded for the new day.
                dayOffset--;
                updateNextButton();
                refreshData();
                break;
            case R.id.iv_time_next:
                MobclickAgent.onEvent(getActivity(),"20101");
                dayOffset++;
                updateNextButton();
                refreshData();
                break;
            case R.id.ll_step:
                openActivity(BraceletDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20102");
                break;
            case R.id.ll_bp:

                openActivity(BPDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20105");
                break;
            case R.id.ll_bg:
                openActivity(BSDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20106");
                break;
            case R.id.ll_temperature:
                openActivity(TemperatureDataActivity.class);
                MobclickAgent.onEvent(getActivity(),"20107");
                break;
            default:
                break;
        }

    }


    /**
     * Takes the current moment, shifts it by dayOffset days and keeps the time of day. It labels
     * tvTime with the date and returns those milliseconds, which refreshData passes to every
     * provider. For example, an offset of -5 falls to the default branch and gets a weekday label
     * from weekdayLabel plus the month and day.
     */
    private long updateDate() {
        Calendar calendar = Calendar.getInstance();
        // java.sql.Date is a subclass of java.util.Date, so Calendar.setTime accepts it directly.
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);

        switch (dayOffset) {
            case -2:
                tvTime.setText("前天 " + CalendarUtil.convertToMMDD(calendar.getTime()));
                break;
            case -1:
                tvTime.setText("昨天 " + CalendarUtil.convertToMMDD(calendar.getTime()));
                break;
            case 0:
                tvTime.setText("今天 " + CalendarUtil.convertToMMDD(calendar.getTime()));
                break;
            default:
                String s = weekdayLabel(calendar);
                tvTime.setText(s + CalendarUtil.convertToMMDD(calendar.getTime()));
                break;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 刷新新界面显示数据
     */
    private void refreshData() {
        // The old animations are stopped and forgotten before new ones start. Otherwise both the
        // list and the old update callbacks would keep growing or firing.
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        long time = updateDate();
        try {
            WeightData curentWeight = weightProvider.getWeightByDate(time);
            // With no record, both texts are set at once and no animation starts.
            if (curentWeight == null) {
                tvWeightCurrent.setText(curentWeight == null ? "0" : ("" + curentWeight.getWeight()));
                tvBmiCurrent.setText("BMI:" + bmiFormat.format(0));
            } else {
                animateFloatValue(tvWeightCurrent, curentWeight.getWeight());
                float height = currentUser.getHeight();

                // Treats height as centimetres. For example, weight 70 and height 175 give 70 /
                // (1.75 × 1.75) = 22.857, shown as "BMI:22.9".
                float bmi = curentWeight.getWeight() / (height / 100 * (height / 100));
                tvBmiCurrent.setText("BMI:" + bmiFormat.format(bmi));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BloodPressureData currentHearBeat = bloodProvider.getBloodByDate(time);
        if (currentHearBeat == null) {
            tvBpCurrent.setText("0/0");
        } else {
            animateBloodPressure(tvBpCurrent, currentHearBeat.getHigh(), currentHearBeat.getLow());
        }
        // The heart rate comes from the same blood-pressure record, and is "0" when there is none.
        tvHrCurrent.setText("心率:" + (currentHearBeat == null ? "0" : ("" + intFormat.format(currentHearBeat.getHeart()))));

        BraStepBean stepData = braceletProvider.getBloodByDate(time);
        if (stepData == null) {
            tvStepCurrent.setText("0");
        } else {
            Long step_number = stepData.getStep_number();
            animateLongValue(tvStepCurrent, step_number);
        }

        tvStepCurrent.setText(stepData == null ? "0" : ("" + stepData.getStep_number()));
        // The step target text is fixed at 10000, the same maximum that updateStepTarget gives the
        // step view.
        tvStepTarget.setText("目标:" + 10000);

        TemperatureData tempratureData = temperatureProvider.getTempByDate(time);
        if (tempratureData == null) {
            tvTemperatureCurrent.setText("0");
        } else {
            animateFloatValue(tvTemperatureCurrent, tempratureData.getLasttemp());
        }

        DrinkInfoData drinkInfo = drinkProvider.getDrinkByDate(time);
        int cups = remainingCups(drinkInfo);

        // The count-up runs even when the count is 0, so the text ends at "0" after the animation.
        animateIntValue(tvDrinkCurrent, cups);
        BloodSugarInfoData curentSugar = bloodSugarProvider.getTempByDate(time);

        if (curentSugar == null) {
            tvBgCurrent.setText("0");
        } else {
            animateFloatValue(tvBgCurrent, curentSugar.getNumber());
        }

        // A missing record is passed as 0 so that both target views are always reset for the new
        // day.
        updateStepTarget(stepData == null ? 0L : stepData.getStep_number());
        updateDrinkTarget(drinkInfo == null ? 0 : drinkInfo.getCup_number());
    }

    private void animateIntValue(final TextView tv, final int max) {
        // Counts from 0 up to max over one second. IntAnimatorUpdateListener, built with this
        // fragment and the view, receives each frame. Keeping the animator in the list lets the
        // next refresh cancel it.
        ValueAnimator anim = ValueAnimator.ofInt(0, max);
        anim.addUpdateListener(new IntAnimatorUpdateListener(this, tv));
        anim.setDuration(1000);
        anim.start();
        animators.add(anim);
    }

    private void animateFloatValue(final TextView tv, final float max) {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, max);
        anim.addUpdateListener(new FloatAnimatorUpdateListener(this, tv));
        anim.setDuration(1000);
        anim.start();
        animators.add(anim);
    }

    private void animateLongValue(final TextView tv, final long max) {
        // The long is narrowed to int before animating, so the animated range is the int value of
        // max.
        ValueAnimator anim = ValueAnimator.ofInt(0, (int) max);
        anim.addUpdateListener(new LongAnimatorUpdateListener(this, tv));
        anim.setDuration(1000);
        anim.start();
        animators.add(anim);
    }

    private void animateBloodPressure(final TextView tv, final float high, final float low) {
        // Only the high reading drives the animator. The low reading goes to
        // BloodPressureAnimatorUpdateListener unchanged, together with the view.
        int maxHigh = (int) high;
        ValueAnimator anim = ValueAnimator.ofInt(0, maxHigh);
        anim.addUpdateListener(new BloodPressureAnimatorUpdateListener(this, low, tv));
        anim.setDuration(1000);
        anim.start();
        animators.add(anim);
    }


    /**
     * 饮水数据转换
     */
    private int remainingCups(DrinkInfoData drinkInfo) {
        // Counts cups left from a goal of 8, and never goes below 0. For example, 3 logged gives
        // 5, 8 logged gives 0, 10 logged gives -2 and is clamped to 0. A null record also gives 0.
        int cups = 0;
        if (drinkInfo != null) {
            cups = 8 - drinkInfo.getCup_number();
            if (cups < 1) {
                cups = 0;
            }
        }
        return cups;
    }

    /**
     * 刷新饮水显示
     */
    private void updateDrinkTarget(Integer cups) {
        drinkTargetView.drinkCount(cups);
    }

    /**
     * 刷新步数显示
     */
    private void updateStepTarget(Long count) {
        stepTargetView.setMaxStep(10000);
        // Converts the Long to int through its decimal text. For example, 5234L becomes "5234" and
        // then 5234.
        stepTargetView.setCurStep(Integer.parseInt("" + count));
    }

    private void updateNextButton() {
        // Hidden at today or later, which also stops taps on it, because an invisible view gets no
        // clicks.
        if (dayOffset >= 0) {
            ivTimeNext.setVisibility(View.INVISIBLE);
        } else {
            ivTimeNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 日期格式转换
     */
    private String weekdayLabel(Calendar calendar) {
        String s = null;
        // All seven DAY_OF_WEEK values are handled, so for any Calendar the label is set and ends
        // with a space before the date.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                s = "周日 ";
                break;
            case Calendar.MONDAY:
                s = "周一 ";
                break;
            case Calendar.TUESDAY:
                s = "周二 ";
                break;
            case Calendar.WEDNESDAY:
                s = "周三 ";
                break;
            case Calendar.THURSDAY:
                s = "周四 ";
                break;
            case Calendar.FRIDAY:
                s = "周五 ";
                break;
            case Calendar.SATURDAY:
                s = "周六 ";
                break;
        }
        return s;
    }


    /**
     * 获取天气信息
     */
    public void getWeather() {
        // The listener is kept in location so that getLocation can return it to code outside the
        // fragment. It is built with this fragment and the activity.
        location = new LocationListener(this, baseActivity);
        location.start();

    }

    /**
     * 获取天气状况
     *
     * @param longitude
     * @param latitute
     */
    public void weatherInfo(double longitude, double latitute) {
        // Builds the query as longitude then latitude, comma-separated, and asks for JSON output.
        // The logged URL stops before the ak parameter, which is added only to the request that is
        // sent. WeatherCallback, built with this fragment, handles the response.
        HttpUtils http = new HttpUtils();

        LogUtils.d(ConstantEnum.weatherURL.toString()
                + "location=" + longitude + "," + latitute
                + "&output=json");
        // get请求
        http.send(HttpRequest.HttpMethod.GET,
                ConstantEnum.weatherURL.toString()
                        + "location=" + longitude + "," + latitute
                        + "&output=json&ak=" + ConstantEnum.weatherURLKey.toString(),
                new WeatherCallback(this));
    }

    /**
     * 显示天气信息
     *
     * @param icon
     * @param temp
     * @param location
     */
    private void showWeatherInfo(int icon, String temp, String location) {
        // Shows the weather row with its icon and hides the condition text. The temperature and
        // location strings are shown as given.
        llWeather.setVisibility(View.VISIBLE);
        ivWeather.setVisibility(View.VISIBLE);
        tvWeatherCon.setVisibility(View.GONE);
        ivWeather.setImageResource(icon);
        tvWeatherTemp.setText(temp);
        tvWeatherLocation.setText(location);
    }

    //注册事件
    public void onEvent(PushEvents events) {

        // Action 1 only writes a log line. Every other action is ignored.
        switch (events.getAction()) {
            case 1:
                KLog.d("执行刷新方法");
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(FrameWorkEvents events) {
        switch (events.getType()) {

            // Type 2 ends the pull-to-refresh spinner. The null check covers events that arrive
            // after onDestroyView has unbound the views.
            case 2:
                KLog.e("结束下拉刷新动画");
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration guarded in onCreateView. Until this point, the fragment
        // keeps receiving events even while it has no view.
        EventBus.getDefault().unregister(this);
    }

}
