/*
 * Shows a sleep summary for the current family user on a bracelet screen. onCreateView inflates
 * the layout, initViews binds the date label, the summary grid and a horizontal RecyclerView, and
 * then loadSleepData reads the newest sleep record and fills the grid with six label/value pairs.
 * Durations are formatted by trunMill2Hour and clock times by the HH时mm分 format. buildSleepCurve
 * turns comma-separated per-slot sleep levels from today and yesterday into bar heights in the
 * shared curveBeans list. The lifecycle overrides report to ActivityInfo around each superclass
 * call.
 */
package com.caldenex.device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraSleepDataBeanDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.adapter.SleepClassifyAdapter;
import com.caldenex.device.adapter.SleepCurveAdapter;
import com.caldenex.device.bean.SleepCurveBean;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BraceletSleepFragment extends Fragment {

    /**
     * Inflated root view; initViews() reads its children, so it must be assigned before that
     * method runs, as onCreateView does.
     */
    View initViews;

    private TextView dateText;

    private GridView gridView;

    /**
     * Month and day joined by 月, used for the date range label under the summary grid.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd");

    FamilyUserData currentUser;

    private SleepClassifyAdapter classifyAdapter;


    /**
     * Binds the views that loadSleepData and the curve use; the RecyclerView gets a horizontal
     * layout so curve bars run left to right.
     */
    private void initViews(){

        dateText = (TextView) initViews.findViewById(R.id.tv_date);

        gridView = (GridView) initViews.findViewById(R.id.grid_view);

        curveView = (RecyclerView) initViews.findViewById(R.id.sleep_curve_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        curveView.setLayoutManager(layoutManager);
        curveView.getViewTreeObserver();
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        initViews = View.inflate(getActivity(), R.layout.fragment_barcelet_sleep,null);
        initViews();
        // Runs after initViews because it writes to gridView and dateText.
        loadSleepData();
        return initViews;
    }


    BraSleepBeanDao braSleepBeanDao;


    private void loadSleepData(){
        // The current user must exist; its user id is read directly below, so a null user throws
        // here.
        currentUser = FamilyUserUtils.getCurrentUser(getActivity());
        braSleepBeanDao = BaseDAO.getInstance(getActivity()).getBrasleepBeanDao();
        // Sorted by wake-up time descending, so index 0 is the record with the latest wake-up for
        // this user.
        List<BraSleepDataBean> dataBeen = BaseDAO.getInstance(getActivity()).getBraSleepDataBeanDao().queryBuilder().
                where(BraSleepDataBeanDao.Properties.Xywy_userid.eq(currentUser.getUserid())).
                orderDesc(BraSleepDataBeanDao.Properties.Qc_time).list();
        List<String> classify = new ArrayList<>();
        List<String>  data = new ArrayList<>();
        // A null or empty result falls through to six "0" placeholders, so the grid always gets
        // six cells.
        if (dataBeen != null && dataBeen.size() > 0) {
            BraSleepDataBean data0 = dataBeen.get(0);
            classify.add("睡眠时长");
            // Total, deep, light and awake durations are passed to trunMill2Hour, which treats
            // them as seconds.
            data.add("" + trunMill2Hour(data0.getTotal_time()));
            classify.add("深睡时长");
            data.add("" + trunMill2Hour(data0.getD_time()));
            classify.add("浅睡时长");
            data.add("" + trunMill2Hour(data0.getS_time()));
            classify.add("入睡时间");
            // Sleep-onset and wake-up times are used as epoch milliseconds and shown in 24-hour
            // HH时mm分 form.
            data.add(hourMinuteCnFormat.format(new Date(data0.getRs_time())));
            classify.add("起床时间");
            data.add(hourMinuteCnFormat.format(new Date(data0.getQc_time())));
            classify.add("清醒时长");
            data.add("" + trunMill2Hour(data0.getA_time()));
        }else  {
            classify.add("睡眠时长");
            data.add("0");
            classify.add("深睡时长");
            data.add("0");
            classify.add("浅睡时长");
            data.add("0");
            classify.add("起床时间");
            data.add("0");
            classify.add("入睡时间");
            data.add("0");
            classify.add("清醒时长");
            data.add("0");

        }
        classifyAdapter = new SleepClassifyAdapter(classify , data ,getActivity());
        gridView.setAdapter(classifyAdapter);
        // Shows the month-day from 24 hours ago, a hyphen, then today's month-day.
        dateText.setText(dateFormat.format(new Date(System.currentTimeMillis() - dayInMills)) + "-" + dateFormat.format(new Date()));
        onSleepDataLoaded();
    }

    /**
     * 86,400,000 ms; the trailing long literal makes the product a long, so getDiff2Time
     * multiplies by diffDay in long arithmetic.
     */
    public static long dayInMills = 1 *24 *60 *60 *1000l;


    private void onSleepDataLoaded(){
    }

    /**
     * Rebuilds the grid with the same six labels and "0" values as the empty branch of
     * loadSleepData, replacing the previous adapter.
     */
    private void showEmptySleepData(){
        List<String> classify = new ArrayList<>();
        List<String>  data = new ArrayList<>();
        classify.add("睡眠时长");
        data.add("0");
        classify.add("深睡时长");
        data.add("0");
        classify.add("浅睡时长");
        data.add("0");
        classify.add("起床时间");
        data.add("0");
        classify.add("入睡时间");
        data.add("0");
        classify.add("清醒时长");
        data.add("0");
        classifyAdapter = new SleepClassifyAdapter(classify , data ,getActivity());
        gridView.setAdapter(classifyAdapter);
    }


    private RecyclerView curveView;

    private SleepCurveAdapter curveAdapter;

    SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    /**
     * One list reused for the curve; buildSleepCurve clears it before refilling, so it never holds
     * more than one build.
     */
    List<SleepCurveBean> curveBeans = new ArrayList<>();

    // Walks today's samples backwards from the last sleep start, then continues into yesterday's samples
    private void buildSleepCurve(BraSleepBean bean,BraSleepBean yesterDaybean){

        // Both beans and their sleep strings must be non-null, and every comma-separated token
        // must be an integer or parseInt throws NumberFormatException.
        String sleepdata0 = bean.getSleepdata();
        String[] today = sleepdata0.split(",");

        String endData = yesterDaybean.getSleepdata();
        String[] yesterDay = endData.split(",");

        Log.e("昨天的" , yesterDaybean.getSleepdata());
        Log.e("今天的" , bean.getSleepdata());



        // Base time is midnight of the current day in the default time zone.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.MILLISECOND,0);
        long timem = instance.getTimeInMillis();


        // Becomes true at the first nonzero sample, scanning from the end, that is either the last
        // sample or followed by a zero; from then on samples are collected.
        boolean aboveZero = false;

        curveBeans.clear();

        for (int i = today.length - 1 ; i >= 0 ; i--){
            int i1 = Integer.parseInt(today[i]);

            // Once aboveZero is set this start test is skipped, so only one run is ever collected.
            if (!aboveZero && i1 > 0) {


                // The bound check keeps today[i + 1] in range; at the last index the else branch
                // starts the run without looking ahead.
                if (i <= today.length - 2) {
                    if (Integer.parseInt(today[i + 1]) == 0) {
                        aboveZero = true;

                        LogUtils.e("这个时候是睡觉的点 " + i);
                    }
                }else {

                        aboveZero = true;

                        LogUtils.e("这个时候是睡觉的点 11 " + i);

                }
            }



            if (aboveZero){
                // A zero inside today's run ends the build with return, so yesterday's samples are
                // only read when the run reaches index 0 without a zero.
                if (i1 == 0)
                    return;
                SleepCurveBean bean1 = new SleepCurveBean();
                bean1.height = i1;
                long nowT = timem + 15 * 60 * 1000 * (i + 1);

                // Heights are bucketed: 2 to 9 become 8, 10 and above become 11, and 1 stays 1.
                // For example, "0,3,12,0" starts at index 2, adds 11 then 8, and stops at index 0.
                if (i1 > 1 && i1 < 10){
                    bean1.height = 8;
                }else if (i1 >= 10){
                    bean1.height = 11;
                }else {
                    bean1.height = i1;
                }

                curveBeans.add(bean1);
            }

        }

        // Yesterday is walked from its end only while aboveZero is true, continuing the same run
        // backwards in time.
        for (int i = yesterDay.length - 1 ; i >= 0 ; i--){

            int i1 = Integer.parseInt(yesterDay[i]);

            if (aboveZero){
                LogUtils.e("昨天的点 " + i1);
                // The first zero in yesterday's data closes the run; beans before it in the array
                // are not added.
                if (i1 == 0){
                    LogUtils.e("昨天的结束的点 " + i);
                    break;
                }

                SleepCurveBean bean1 = new SleepCurveBean();
                bean1.height = i1;
                long yesterTime = i * (15 * 60 * 1000) + timem ;

                if (i1 > 1 && i1 < 10){
                    bean1.height = 8;
                }else if (i1 >= 10){
                    bean1.height = 11;
                }else {
                    bean1.height = i1;
                }
                curveBeans.add(bean1);
            }

        }
    }

    /**
     * 24-hour clock with Chinese hour and minute markers, e.g. 23:05 becomes 23时05分.
     */
    SimpleDateFormat hourMinuteCnFormat = new SimpleDateFormat("HH时mm分");

    /**
     * 12-hour clock with no AM/PM marker, so 23:05 and 11:05 both become 11时05分.
     */
    SimpleDateFormat clockTimeCnFormat = new SimpleDateFormat("hh时mm分");

    /**
     * Returns midnight today minus diffDay days in epoch ms; for example, diffDay 1 gives midnight
     * today minus 86,400,000.
     */
    public long getDiff2Time(int diffDay){

        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.SECOND,0);
        long timeInMillis = instance.getTimeInMillis();

        long useTime = timeInMillis - (diffDay * (dayInMills));

        return  useTime;
    }

    /**
     * Builds "sleep-onset - wake-up" in 12-hour form, followed by 总时长 (total duration) and the
     * formatted total time.
     */
    public String getTotle(BraSleepDataBean data){

        Date rsTime = new Date(data.getRs_time());

        Date qcTime = new Date(data.getQc_time());


        return clockTimeCnFormat.format(rsTime) + "-" + clockTimeCnFormat.format(qcTime) + " " + "总时长: " + trunMill2Hour(data.getTotal_time());
    }

    /**
     * Seconds in an hour, so trunMill2Hour works on second counts.
     */
    long hourUnit = 1 * 60 * 60;

    /**
     * Example: 5400 is above 3600, so hour is 1 and (5400 - 3600) / 60 is 30, giving "1时30分"; 3600
     * itself takes the else branch and gives "60分".
     */
    public String trunMill2Hour(long mill){

        StringBuffer buffer = new StringBuffer();

        // Strictly greater, so one hour or less is shown in minutes only; values under 60 give
        // "0分" through integer division.
        if (mill > hourUnit){
            long hour = mill / hourUnit;
            buffer.append(hour + "时" + (mill - hourUnit * hour) / 60 + "分");
        }else {
            buffer.append(mill / 60 + "分");
        }

        return buffer.toString();

    }


    @Override
    public void onDestroy() {
        ActivityInfo.exitActivity();
        super.onDestroy();
        ActivityInfo.exitActivity();
    }

    @Override
    public void onPause() {
        // The uptime timestamp is passed with the class name so ActivityInfo can record when this
        // fragment paused.
        long pauseActivity0 = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(this.getClass().getName(), pauseActivity0);
        long pauseActivity = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(this.getClass().getName(), pauseActivity);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.startActivity(this.getClass().getName());
        ActivityInfo.startActivity(this.getClass().getName());
        super.onResume();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        ActivityInfo.startActivity(intent);
        ActivityInfo.startActivity(intent);
        super.startActivity(intent);
    }
}
