/*
 * Robolectric tests for the measuring screens of the device hub, driven by scripted glucose meter,
 * thermometer and bracelet objects. Each test first inserts an older local reading of one kind, so
 * the hub opens on that device's screen. openAndConnect then opens the hub, taps connect in the
 * more menu and returns the child screen. After connecting, the test steps the device while
 * draining the main looper, then checks the views, the local DAOs, the backend store or the intent
 * that was started. setUp must run first because it supplies the backend and user id the tests
 * read.
 */
package com.caldenex.olddevices;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.device.activity.SugarChangeCheckCodeActivity;
import com.caldenex.device.activity.SugarRemarkActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.device.fragment.DeviceBloodSugarFragment;
import com.caldenex.device.fragment.DeviceBraCeletFragment;
import com.caldenex.device.fragment.DeviceFragment;
import com.caldenex.device.fragment.DeviceTempFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import device.Bracelet;
import device.GlucoseMeter;
import device.Thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub's measuring screens with the stand-in devices: connect from the more menu, then measure. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringTest {

    private Backend backend;
    private String userid;
    /**
     * Set only by openAndConnect; tests that check started intents use its activity.
     */
    private DeviceFragment hub;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    /** Opens the hub on the device screen of the newest reading and taps 连接设备 in the more menu. */
    private Fragment openAndConnect() {
        hub = RecordHubTest.openHub();
        RecordHubTest.menu(hub, R.id.tv_connect_device);
        // The screen that connected is the child fragment in ll_content, and each test checks its
        // type.
        return hub.getChildFragmentManager().findFragmentById(R.id.ll_content);
    }

    private static String text(Fragment screen, int id) {
        return TestSupport.text(screen.getView(), id);
    }

    @Test
    public void glucoseMeterTakesTheCheckCodeAndHandsTheReadingOn() throws Exception {
        BloodSugarInfoData old = new BloodSugarInfoData();
        old.setXywy_userid(userid);
        // An hour-old glucose reading is the newest record, so the hub opens on the glucose
        // screen.
        old.setDatetime(System.currentTimeMillis() - 3600000);
        old.setNumber(5.0f);
        old.setTime_step(0);
        old.setNote("");
        TestSupport.dao().getBloodSugarInfoDataDao().insert(old);
        GlucoseMeter meter = new GlucoseMeter("Sinocare");
        Fragment screen = openAndConnect();
        assertTrue(screen instanceof DeviceBloodSugarFragment);
        assertTrue(meter.advertise());
        TestSupport.idle();
        assertEquals("已连接", text(screen, R.id.tv_connect_state));
        // Connecting registers the meter as one equipment row for the user on the backend.
        TestSupport.waitFor(() -> backend.store.where("equipment", "user", userid).size() == 1);

        meter.insertStrip();
        TestSupport.idle();
        assertEquals("请滴血", text(screen, R.id.tv_sugar_tip));
        screen.getView().findViewById(R.id.tv_sugar_safe_code).performClick();
        SugarChangeCheckCodeActivity code = TestSupport.next(screen.getActivity());
        EditText input = (EditText) code.findViewById(R.id.et_check_code);
        input.setText("1234");
        code.findViewById(R.id.btn_confirm).performClick();
        // "1234" is rejected with this toast, while "c25" is accepted and sets the meter's check
        // code to 25.
        assertEquals("您输入的校验码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        input.setText("c25");
        code.findViewById(R.id.btn_confirm).performClick();
        TestSupport.idle();
        assertEquals(25, meter.checkCode);

        meter.dropBlood(6.3f);
        TestSupport.idle();
        Intent remark = shadowOf(hub.getActivity()).getNextStartedActivity();
        assertEquals(SugarRemarkActivity.class.getName(), remark.getComponent().getClassName());
        // A blood drop of 6.3 starts the remark screen with from=1 and the reading, passed as the
        // serializable extra "sugarData".
        assertEquals(1, remark.getIntExtra("from", 0));
        assertEquals(6.3f, ((BloodSugarInfoData) remark.getSerializableExtra("sugarData")).getNumber(), 0.001f);
    }

    @Test
    public void thermometerSessionIsAveragedAndRaisesTheFeverAlarm() throws Exception {
        long now = System.currentTimeMillis();
        // This older session makes the hub open on the temperature screen, and it is the first of
        // the two sessions expected later.
        TestSupport.dao().getTemperatureDataDao().insert(new TemperatureData(null, userid, 36.5f, 36.6f, 0L,
                now - 7200000, now - 7000000, "", "", Constant.THERMOMETER_SOURCE_WJK));
        Thermometer thermometer = new Thermometer();
        Fragment screen = openAndConnect();
        assertTrue(screen instanceof DeviceTempFragment);
        // waitFor keeps calling advertise until it returns true, since the screen may not be
        // listening yet.
        TestSupport.waitFor(thermometer::advertise);
        TestSupport.idle();
        assertEquals("已连接", text(screen, R.id.tv_connect_state));

        screen.getView().findViewById(R.id.btn_start).performClick();
        for (float value : new float[]{37.0f, 38.4f, 38.6f, 38.8f}) {
            thermometer.measure(value);
            TestSupport.idle();
        }
        assertTrue(DeviceTempFragment.getWarnDialog((DeviceTempFragment) screen).isShowing());
        // The second tap on start ends the session, which is then saved as the second record with
        // its last value and average.
        screen.getView().findViewById(R.id.btn_start).performClick();
        List<TemperatureData> sessions = TestSupport.dao().getTemperatureDataDao().loadAll();
        assertEquals(2, sessions.size());
        // The last value is 38.8, and the saved average is 37.9; the status text for the session
        // is 低热.
        assertEquals(38.8f, sessions.get(1).getLasttemp(), 0.01f);
        assertEquals(37.9f, sessions.get(1).getAvargetemp(), 0.01f);
        assertEquals("低热", text(screen, R.id.tv_status));

        View scroll = screen.getView();
        // The view is sized to 480x300 so it has something to scroll; a 40px downward drag must
        // lower scrollY, so the screen starts scrolled down.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 300);
        int scrolled = scroll.getScrollY();
        TestSupport.drag(scroll, 20, 255, 20, 295);
        assertTrue(scroll.getScrollY() < scrolled);
    }

    @Test
    public void braceletSyncsSleepThenStepsOfTheMissingDays() throws Exception {
        BraStepBean yesterday = new BraStepBean();
        yesterday.setXywy_userid(userid);
        yesterday.setStep_number(3000L);
        yesterday.setMill(2f);
        yesterday.setHot(90f);
        yesterday.setDatetime(TestSupport.midnight(1));
        TestSupport.dao().getBraStepBeanDao().insert(yesterday);
        Bracelet bracelet = new Bracelet();
        // 96 slots with one set are passed as the night record; the test checks only the number of
        // sleep records stored.
        int[] night = new int[96];
        night[90] = 1;
        bracelet.recorded(0, 8200, 610, 30050, night);
        Fragment screen = openAndConnect();
        assertTrue(screen instanceof DeviceBraCeletFragment);
        TestSupport.waitFor(bracelet::advertise);
        // 40 steps of 3 seconds advance the main looper by 120 seconds of simulated time, so the
        // sleep and step sync can finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals("已连接", text(screen, R.id.tv_connect_state));
        assertEquals(30, TestSupport.dao().getBrasleepBeanDao().loadAll().size());
        BraStepBean today = TestSupport.dao().getBraStepBeanDao().queryBuilder()
                .orderDesc(com.caldenex.dataBase.greendao.BraStepBeanDao.Properties.Datetime).list().get(0);
        // The newest step record is today's, and the 610 given to recorded appears as 6.1 in the
        // record and as 6.1km on screen.
        assertEquals(8200L, (long) today.getStep_number());
        assertEquals(6.1f, today.getMill(), 0.001f);
        assertEquals("6.1km", text(screen, R.id.tv_meter));
    }
}
