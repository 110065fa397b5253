/*
 * Runs the reminder flow end to end under Robolectric. The add screen saves each reminder into the
 * per-user list that FileUtilss keeps under "/reminds/" plus the user id. The list screen reads
 * that file and schedules an AlarmManager alarm when a row's toggle is checked. RemindBroadCast
 * turns the alarm's intent into a notification. Robolectric's shadows record the scheduled alarms,
 * pending intents, dialogs and posted notifications, so the tests inspect them directly and
 * deliver an alarm by calling the receiver themselves.
 */
package com.caldenex.me;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TimePicker;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.broadcast.RemindBroadCast;
import com.caldenex.find.bean.Remind;
import com.caldenex.mine.activity.RemindAddActivity;
import com.caldenex.mine.activity.RemindListActivity;
import com.caldenex.mine.activity.RemindTypeActivity;
import com.caldenex.utils.volley.FileUtilss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: add one, switch it on (its alarm), the alarm's notification; deleting keeps the alarms right. */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    /** Switches the reminder of the row on, as its toggle does. */
    private static void switchOn(ListView rows, int row) {
        ((CompoundButton) rows.getAdapter().getView(row, null, rows).findViewById(R.id.cb_remind_toggle)).setChecked(true);
        // getView without a convertView builds a fresh row bound to that item, so checking its
        // toggle runs the same listener a tap would. Idling the main looper then lets anything
        // that listener posted finish before callers read the alarms.
        TestSupport.idle();
    }

    @Test
    public void addedReminderAlarmShowsNotification() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        list.findViewById(R.id.tv_topbar_next).performClick();
        // The add screen is built from the intent the list's top-bar button started, so it gets
        // the extras the list passes.
        ActivityController<RemindAddActivity> add = Robolectric.buildActivity(RemindAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Saving before a reminder type is chosen starts nothing, so the next started intent is
        // null.
        add.get().findViewById(R.id.tv_topbar_next).performClick();
        assertNull(shadowOf(add.get()).getNextStartedActivity());

        add.get().findViewById(R.id.rl_remind_type).performClick();
        RemindTypeActivity type = TestSupport.next(add.get());
        type.findViewById(R.id.rl_find_remind_water).performClick();
        type.findViewById(R.id.tv_topbar_back).performClick();
        // Going back from the type screen starts the add screen again; newIntent hands that intent
        // to the existing add activity, which updates its type label in place.
        add.newIntent(shadowOf(type).getNextStartedActivity());
        assertEquals("喝水提醒", TestSupport.text(add.get(), R.id.tv_remind_type));
        TimePicker time = (TimePicker) add.get().findViewById(R.id.tp_remind_time);
        // 7 and 30 are saved zero-padded as "07:30".
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        add.get().findViewById(R.id.tv_topbar_next).performClick();
        List<Remind> saved = FileUtilss.getList("/reminds/" + userid);
        assertEquals("07:30", saved.get(0).getHourmin());

        // Saving starts the list again, and building the list from that intent reloads the
        // reminders from the file.
        RemindListActivity again = Robolectric.buildActivity(RemindListActivity.class,
                shadowOf(add.get()).getNextStartedActivity()).setup().get();
        switchOn((ListView) again.findViewById(R.id.lv_find_remind_list), 0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) again.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The scheduled trigger may differ from the saved time by up to 1000 ms.
        assertEquals(saved.get(0).getTime(), alarm.triggerAtTime, 1000);
        // The alarm's PendingIntent carries the reminder title as an extra, which the receiver
        // reads to build the notification.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("喝水提醒", fired.getStringExtra("title"));

        // The shadow AlarmManager only records alarms and never fires them, so the receiver is
        // called directly with the saved intent.
        new RemindBroadCast().onReceive(again, fired);
        NotificationManager manager = (NotificationManager) again.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void passedReminderFirstFiresAtItsTimeOfDayTomorrow() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        Calendar time = Calendar.getInstance();
        // The stored time is one hour in the past, so the reminder's moment today has already gone
        // by.
        time.add(Calendar.HOUR_OF_DAY, -1);
        FileUtilss.saveObjectList("/reminds/" + userid, new ArrayList<>(Arrays.asList(
                new Remind(1, "08:00", null, "", "阿司匹林,1片", 0, 0, time.getTimeInMillis()))));
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        switchOn((ListView) list.findViewById(R.id.lv_find_remind_list), 0);
        // The alarm must move to the same time one day later, matched exactly, so the schedule
        // follows the stored millisecond time and not the "08:00" text.
        time.add(Calendar.DATE, 1);
        assertEquals(time.getTimeInMillis(),
                shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void deletingShiftsTheLaterAlarmsToTheirNewPositions() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        // Both reminders lie an hour ahead, so switching them on schedules them without moving
        // them to the next day.
        long later = System.currentTimeMillis() + 3600000L;
        FileUtilss.saveObjectList("/reminds/" + userid, new ArrayList<>(Arrays.asList(
                new Remind(1, "08:00", null, "", "阿司匹林,1片", 0, 0, later), new Remind(2, "08:00", null, "", null, 0, 0, later))));
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_find_remind_list);
        switchOn(rows, 0);
        switchOn(rows, 1);
        // A long press on the first row opens a dialog whose delete button removes that reminder.
        rows.getAdapter().getView(0, null, rows).performLongClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // One alarm remains, with request code 0 and not 1. The surviving reminder has moved to
        // position 0 and is scheduled under its new position. The title is the second reminder's,
        // so this alarm is the survivor's and not one left over from the deleted reminder.
        assertEquals(1, alarms.size());
        assertEquals(0, shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals("测量提醒", shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("title"));
    }
}
