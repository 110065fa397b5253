/*
 * Robolectric tests that drive the bracelet screens against a test Bracelet object and the test
 * backend. Each test starts from an empty store and a logged-in user. sync seeds one stored sleep
 * day, opens the connect screen and presses connect. It then runs the main looper until the
 * bracelet has advertised and the sync's delayed steps have run. The tests then read the local
 * greenDAO tables, the backend's reading tables, or the alarm, sleep-mode and clock fields the
 * bracelet recorded.
 */
package com.caldenex.bluetooth;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TimePicker;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.device.activity.BraAlarmSetActivity;
import com.caldenex.device.activity.BraSetTargetActivity;
import com.caldenex.device.activity.BraSetTimeActivity;
import com.caldenex.device.activity.RemindBraRepetActivity;
import com.caldenex.device.utils.BraUtils;
import com.caldenex.newdevice.activity.BraChangeSateAct;
import com.caldenex.newdevice.activity.BraceletConnectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import device.Bracelet;

import static com.caldenex.TestSupport.midnight;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bracelet: steps and sleep synced per day back to the last stored day; alarm, target, time. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest {

    /**
     * The backend whose store receives the step and sleep uploads.
     */
    private Backend backend;
    private String userid;
    /**
     * recorded() fills its per-day history; alarm, sleepMode and clock hold what the app last
     * wrote to it.
     */
    private Bracelet bracelet;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
        bracelet = new Bracelet();
        // Set true so the assert in sync shows that the sync itself turned touch off.
        HomeActivity.CANTOUCH = true;
    }

    /** Opens the bracelet screen, with sleep already stored for the day given, and syncs. */
    private BraceletConnectActivity sync(int lastStoredDay) throws Exception {
        // The newest stored sleep day decides how far back the sync reaches.
        TestSupport.dao().getBrasleepBeanDao()
                .insert(new BraSleepBean(userid, "0", midnight(lastStoredDay)));
        BraceletConnectActivity activity = Robolectric.buildActivity(BraceletConnectActivity.class).setup().get();
        TestSupport.idle();
        activity.findViewById(R.id.btn_connect).performClick();
        // Polled while the main looper runs, until the bracelet reports it has advertised.
        TestSupport.waitFor(bracelet::advertise);
        TestSupport.idle();
        // Touch stays off while the sync runs; each test checks that it is on again afterwards.
        assertFalse(HomeActivity.CANTOUCH);
        // Advances simulated time so the sync's delayed steps run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return activity;
    }

    @Test
    public void stepsAndSleepAreSyncedBackToTheLastStoredDay() throws Exception {
        // One day of 96 sleep values. Slots 0 to 27 hold 20 except 10, 11 and 27, and the rest
        // stay 0, as the asserts on today[10], today[11] and today[28] check.
        int[] night = new int[96];
        Arrays.fill(night, 0, 28, 20);
        night[10] = 5;
        night[27] = 1;
        night[11] = 10;
        // Day 0 with 6000 steps; 450 and 23050 are stored divided by 100, as 4.5 and 230.5 in the
        // asserts below.
        bracelet.recorded(0, 6000, 450, 23050, night);
        bracelet.recorded(1, 8000, 600, 30000, night);
        bracelet.recorded(2, 7000, 520, 26000, night);
        BraceletConnectActivity activity = sync(2);

        assertTrue(HomeActivity.CANTOUCH);
        List<BraSleepBean> sleep = TestSupport.dao().getBrasleepBeanDao().queryBuilder()
                .orderDesc(BraSleepBeanDao.Properties.Datetime).list();
        // With stored day 2 there are four rows: days 0 to 2 from the bracelet plus midnight(3).
        // Nothing was recorded for that day, so its sleep begins with 0.
        assertEquals(4, sleep.size());
        String[] today = sleep.get(0).getSleepdata().split(",");
        assertEquals(96, today.length);
        assertEquals("20", today[0]);
        assertEquals("5", today[10]);
        assertEquals("10", today[11]);
        assertEquals("0", today[28]);
        assertEquals(midnight(3), (long) sleep.get(3).getDatetime());
        assertEquals("0", sleep.get(3).getSleepdata().split(",")[0]);

        List<BraStepBean> steps = TestSupport.dao().getBraStepBeanDao().queryBuilder()
                .orderDesc(BraStepBeanDao.Properties.Datetime).list();
        assertEquals(4, steps.size());
        assertEquals(6000L, (long) steps.get(0).getStep_number());
        assertEquals(4.5f, steps.get(0).getMill(), 0.001f);
        assertEquals(230.5f, steps.get(0).getHot(), 0.001f);
        assertEquals(midnight(1), (long) steps.get(1).getDatetime());
        assertEquals(8000L, (long) steps.get(1).getStep_number());
        assertEquals("6000", TestSupport.text(activity, R.id.tv_step));
        // Uploads finish off the main thread, so the backend's reading tables are polled until
        // four rows of each arrive.
        TestSupport.waitFor(() -> backend.store.where("readings_StepData", "user", userid).size() == 4
                && backend.store.where("readings_SleepData", "user", userid).size() == 4);
    }

    @Test
    public void syncGoesBackNoFurtherThanTwoDigitsOfDays() throws Exception {
        sync(120);
        // A hundred days to sync need far more simulated time than the 10 s inside sync().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertTrue(HomeActivity.CANTOUCH);
        // The sync covers 100 days, so the stored row at day 120 stays and 100 synced rows join
        // it. That gives 101 sleep rows but 100 step rows.
        assertEquals(101, TestSupport.dao().getBrasleepBeanDao().count());
        assertEquals(100, TestSupport.dao().getBraStepBeanDao().count());
    }

    @Test
    public void alarmSleepModeTimeAndTargetReachTheBracelet() throws Exception {
        BraceletConnectActivity activity = sync(0);

        activity.findViewById(R.id.iv_alarm).performClick();
        BraAlarmSetActivity alarm = TestSupport.next(activity);
        TimePicker picker = alarm.findViewById(R.id.tp_alarm);
        picker.setCurrentHour(6);
        picker.setCurrentMinute(30);
        alarm.findViewById(R.id.rl_repeat).performClick();
        ShadowActivity.IntentForResult askDays = shadowOf(alarm).getNextStartedActivityForResult();
        RemindBraRepetActivity days = Robolectric.buildActivity(RemindBraRepetActivity.class, askDays.intent).setup().get();
        days.findViewById(R.id.rl_find_remind_repet_day1).performClick();
        days.findViewById(R.id.rl_find_remind_repet_day7).performClick();
        days.onBackPressed();
        // Activities built apart are not linked, so the day picker's result is delivered to the
        // alarm screen with receiveResult.
        shadowOf(alarm).receiveResult(askDays.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("周一 周二 周三 周四 周五", TestSupport.text(alarm, R.id.tv_repeat));
        alarm.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        // The last byte is the sum of the bytes before it, cast to byte: 0x23+6+30+0x3E+1 = 134,
        // stored as -122.
        assertArrayEquals(new byte[]{0x23, 6, 30, 0x3E, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) (0x23 + 6 + 30 + 0x3E + 1)}, bracelet.alarm);

        activity.findViewById(R.id.iv_sleep).performClick();
        TestSupport.idle();
        assertTrue(bracelet.sleepMode);
        BraChangeSateAct state = TestSupport.next(activity);
        state.findViewById(R.id.btn_wake).performClick();
        TestSupport.idle();
        assertFalse(bracelet.sleepMode);

        BraSetTimeActivity time = Robolectric.buildActivity(BraSetTimeActivity.class).setup().get();
        time.findViewById(R.id.btn_save).performClick();
        TestSupport.idle();
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
        assertEquals(0x01, bracelet.clock[0]);
        // The two-digit year is packed as two decimal digits in one byte. / binds before <<, which
        // binds before |, so year 37 gives 3<<4|7 = 0x37.
        assertEquals(year / 10 << 4 | year % 10, bracelet.clock[1]);

        BraSetTargetActivity target = Robolectric.buildActivity(BraSetTargetActivity.class).setup().get();
        ((EditText) target.findViewById(R.id.et_target)).setText("8000");
        target.findViewById(R.id.btn_save).performClick();
        // Only the target kept on the phone is checked here, not a bracelet field.
        assertEquals(8000, BraUtils.getBraTarget(target));
    }
}
