/*
 * Shows the current user's latest bracelet step record. onCreateView loads the user, binds the
 * views, registers with EventBus and queries the user's step records newest first. A record dated
 * today shows the steps against the target, the distance and the calories; an older record, or
 * none, sets progress to -1 and reveals the offline text. Events of type 5 repeat the query, and
 * the lifecycle overrides report each transition to ActivityInfo.
 */
package com.caldenex.device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.BraceletView;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.utils.BraUtils;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class BraceletRunFragment extends Fragment{

    FamilyUserData user;
    View rootView;
    private BraceletView braceletView;
    private TextView meterText;
    private TextView calorieText;
    private TextView noLineText;
    BraStepBeanDao stepDao;
    /**
     * Milliseconds in one day, 86,400,000.
     */
    public static long dayInMills = 24l * 60 * 60 * 1000;
    /**
     * "#.00" always prints two decimals but drops a leading zero, so 0.5 shows as ".50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    private void initViews() {
        braceletView = (BraceletView) rootView.findViewById(R.id.barceclet_view);
        meterText = (TextView) rootView.findViewById(R.id.tv_meter);
        calorieText = (TextView) rootView.findViewById(R.id.tv_calorie);
        noLineText = (TextView) rootView.findViewById(R.id.tv_noline);
        // Hidden by default; refreshData makes it visible when there is no current record.
        noLineText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_brarun,null);
        user = FamilyUserUtils.getCurrentUser(getActivity());
        initViews();
        initData();
        return rootView;
    }

    private void initData() {
        // Undone in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        stepDao = BaseDAO.getInstance(getActivity()).getBraStepBeanDao();
        refreshData();
    }

    private void refreshData() {
        List<BraStepBean> dataList = stepDao.queryBuilder().where(BraStepBeanDao.Properties.Xywy_userid.eq(user.getUserid())).orderDesc(BraStepBeanDao.Properties.Datetime).list();
        if (dataList != null && dataList.size() > 0) {
            // Whole days between today's midnight and the newest record, both taken as
            // milliseconds and truncated toward zero. A record from today gives a negative value;
            // one from 10:00 yesterday gives 14 h / 24 h = 0 and still counts as current; one from
            // 10:00 two days ago gives 38 h / 24 h = 1 and shows as offline.
            int betweenNum = (int) ((getDiff2Time(0) - dataList.get(0).getDatetime()) / dayInMills);
            if (betweenNum > 0) {
                noLineText.setVisibility(View.VISIBLE);
                braceletView.setProgress(-1L, BraUtils.getBraTarget(getActivity()));
            } else {
                BraStepBean bean = dataList.get(0);
                braceletView.setProgress(bean.getStep_number(), BraUtils.getBraTarget(getActivity()));
                meterText.setText(bean.getMill() + "km");
                calorieText.setText(decimalFormat.format(bean.getHot()) + "大卡");
            }

        } else {
            braceletView.setProgress(-1L, BraUtils.getBraTarget(getActivity()));
            noLineText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FrameWorkEvents event) {
        LogUtils.e("更换底部栏数据");
        switch (event.getType()) {
            case 5:
                refreshData();
                break;
        }
    }
    /**
     * 获取今天零点往前推in天的时间戳
     */
    public long getDiff2Time(int in) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0); // 这2句是将分和秒设为0
        now.set(Calendar.SECOND, 0); // 这2句是将分和秒设为0
        // The millisecond field is not cleared, so the result carries the current millisecond of
        // the second; in * dayInMills is computed as a long.
        return now.getTimeInMillis() - in * dayInMills;
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This and the overrides below wrap the superclass call with ActivityInfo tracking calls
        // for the same transition.
        ActivityInfo.exitActivity();
        super.onDestroy();
        ActivityInfo.exitActivity();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName(), SystemClock.uptimeMillis());
        ActivityInfo.pauseActivity(getClass().getName(), SystemClock.uptimeMillis());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.startActivity(getClass().getName());
        ActivityInfo.startActivity(getClass().getName());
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
