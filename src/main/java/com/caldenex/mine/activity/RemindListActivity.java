/*
 * Shows the current user's saved reminders in a list and keeps their repeating alarms in step with
 * that list. initData reads the list from the path "/reminds/<userId>" and hands it to
 * RemindAdapter together with a RemindListHandler, and onDestroy writes the adapter's list back to
 * the same path. initView must run before initData, because initData attaches the adapter to the
 * ListView that initView looks up. The static accessors let the handler, the top bar listener and
 * the delete listener read private state and call scheduleAlarm and showDeleteMenu, which either
 * sets or cancels one broadcast alarm per list position.
 */
package com.caldenex.mine.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.broadcast.RemindBroadCast;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.find.bean.Remind;
import com.caldenex.mine.adapter.RemindAdapter;
import com.caldenex.utils.StringUtils;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.RemindDeleteClickListener;
import unnamed.RemindListHandler;
import unnamed.RemindListTopbarListener;

public class RemindListActivity extends BaseActivity {
    private ListView listView;
    private RemindAdapter remindAdapter;
    private List<Remind> reminds;
    private Topbar topbar;
    private String userId;
    /**
     * Passed into the adapter, so row events raised there reach this activity through
     * RemindListHandler.
     */
    private Handler adapterHandler = new RemindListHandler(this);

    /**
     * These static wrappers give helper classes in another package access to private fields and
     * methods.
     */
    public static List<Remind> getReminds(RemindListActivity activity) {
        return activity.reminds;
    }

    public static void callScheduleAlarm(RemindListActivity activity, int position, int cancel) {
        activity.scheduleAlarm(position, cancel);
    }

    public static void callShowDeleteMenu(RemindListActivity activity, View view, int position) {
        activity.showDeleteMenu(view, position);
    }

    public static String getUserId(RemindListActivity activity) {
        return activity.userId;
    }

    public static RemindAdapter getRemindAdapter(RemindListActivity activity) {
        return activity.remindAdapter;
    }

    @Override
    public int getLayout() {
        return R.layout.find_remind_list;
    }

    @Override
    public void initView() {
        topbar = (Topbar) findViewById(R.id.topBar);
        listView = (ListView) findViewById(R.id.lv_find_remind_list);
        initTopbar();
    }

    private void initTopbar() {
        topbar.setTitle("我的提醒");
        topbar.setNextText("添加");
        topbar.setTopbarListener(new RemindListTopbarListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        this.getSharedPreferences("config", MODE_PRIVATE);
        // The user id keys the storage path, so each user has a separate reminder file; onDestroy
        // reuses the same path.
        userId = FamilyUserUtils.getCurrentUser(RemindListActivity.this).getUserid();
        reminds = FileUtilss.getList("/reminds/" + userId);
        remindAdapter = new RemindAdapter(this, reminds, adapterHandler);
        listView.setAdapter(remindAdapter);
    }

    @Override
    public void preInit(Bundle savedState) {
        super.preInit(savedState);
    }

    private void scheduleAlarm(int position, int cancel) {
        // firstTime is the remind's stored epoch millis; the period defaults to one day,
        // 86,400,000 ms.
        long firstTime = reminds.get(position).getTime();
        // 创建一个Intent来启动广播
        Intent intentToFire = new Intent(getApplicationContext(), RemindBroadCast.class);
        intentToFire.setAction("REMINDBROADCAST");
        long time = 24 * 60 * 60 * 1000;

        // 定义闹钟启动时间
        if (reminds.get(position).getLooparray() != null && reminds.get(position).getLooparray().length < 7) { // 不是每天都有记录需要计算下次闹钟开始时间
            // Only the HH:mm of the stored time is passed on; a null loop array or one with all
            // seven days keeps the one-day period.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String startTime = format.format(new Date(firstTime));
            time = StringUtils.getNextAlarmTime(1, reminds.get(position).getLooparray(), startTime);
        }

        String message = "";
        String title = "";
        // Types 1, 2 and 3 each pick a title and use the remind's detail as the message; any other
        // type sends both as empty strings.
        switch (reminds.get(position).getType()) {
            case 1:
                title = "服药提醒";
                message = reminds.get(position).getDetail();
                break;
            case 2:
                title = "测量提醒";
                message = reminds.get(position).getDetail();
                break;
            case 3:
                title = "喝水提醒";
                message = reminds.get(position).getDetail();
                break;
        }

        intentToFire.putExtra("message", message);
        intentToFire.putExtra("title", title);
        intentToFire.putExtra("aleType", reminds.get(position).getType());
        // 创建PendingIntent
        PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), position, intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);

        // The request code is the list position, so a later cancel finds the alarm only when built
        // for the same position with an equal intent; FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent for that position so the new extras are used.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // cancel equal to 0 schedules the alarm; any other value cancels it.
        if (cancel == 0) {// 启动定时器
            // 开始时间已过则改为今天或明天的同一时刻
            Calendar c = Calendar.getInstance();
            // The stored time of day is kept. A remind set for 08:00 and scheduled at
            // 15:20 first fires at 08:00 the next day.
            if (System.currentTimeMillis() - firstTime > 0) {
                // Only the time-of-day fields are copied onto today's date; a firstTime still in
                // the future is used unchanged.
                Calendar stored = Calendar.getInstance();
                stored.setTimeInMillis(firstTime);
                c.set(Calendar.HOUR_OF_DAY, stored.get(Calendar.HOUR_OF_DAY));
                c.set(Calendar.MINUTE, stored.get(Calendar.MINUTE));
                c.set(Calendar.SECOND, stored.get(Calendar.SECOND));
                c.set(Calendar.MILLISECOND, stored.get(Calendar.MILLISECOND));
                if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                    c.add(Calendar.DATE, 1);
                }
                firstTime = c.getTimeInMillis();
            }
            // 设置周期闹钟
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, time, pIntent);
        } else { // 取消定时器
            alarmManager.cancel(pIntent);
        }

    }

    private void showDeleteMenu(View view, final int position) {
        // The dialog opens without dimming, anchored top-left at half the row's width and the
        // row's top edge, so it appears over the pressed row; the delete listener gets the
        // position and the dialog so it can act on that row and close it.
        final Dialog deleteDialog = new Dialog(this, R.style.Translucent_NoTitle);
        deleteDialog.setContentView(R.layout.wjk_delete_menu);
        TextView delete = (TextView) deleteDialog.findViewById(R.id.delete);
        delete.setOnClickListener(new RemindDeleteClickListener(this, position, deleteDialog));
        Window window = deleteDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int x = view.getWidth() / 2;
        int y = view.getTop();
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        wl.x = x;
        wl.y = y;

        // 设置显示位置
        window.setAttributes(wl);
        // 设置点击外围解散
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
    }


    @Override
    protected void onDestroy() {

        // The file is cleared before the list is written, and the adapter's list is taken as the
        // one to save so that edits made through the adapter are kept.
        FileUtilss.clearFile("/reminds/" + userId);
        if (remindAdapter != null) {
            reminds = remindAdapter.getList();
        }

        FileUtilss.saveObjectList("/reminds/" + userId, reminds);
        super.onDestroy();

    }
}
