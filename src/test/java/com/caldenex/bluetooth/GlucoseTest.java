/*
 * Measures glucose on BSMeasureActivity with a simulated meter that setUp connects through
 * btn_connect. The main test walks through strip, blood, the meal-time choice on
 * BsTimeIntervelActivity, storing, upload and the expert advice screen. The other test checks that
 * blood arriving before the strip gives a failure and nothing else. Each step depends on the one
 * before: the strip must come before the drop, and the meal-time answer before the row is stored.
 */
package com.caldenex.bluetooth;

import android.app.Activity;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.newdevice.activity.BSMeasureActivity;
import com.caldenex.newdevice.activity.BsTimeIntervelActivity;
import com.caldenex.newdevice.activity.ExpertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import backend.Backend;
import device.GlucoseMeter;

import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Measuring glucose with the meter: reading, meal time, storing, upload and the expert's advice. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseTest {

    private Backend backend;
    private String userid;
    private GlucoseMeter meter;
    /**
     * The activity is built in setUp after the meter exists, so connecting can find it.
     */
    private BSMeasureActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
        meter = new GlucoseMeter();
        activity = Robolectric.buildActivity(BSMeasureActivity.class).setup().get();
        TestSupport.idle();
        activity.findViewById(R.id.btn_connect).performClick();
        // advertise is called once, not polled, and must return true right after the connect
        // click.
        assertTrue(meter.advertise());
        TestSupport.idle();
    }

    @Test
    public void readingIsStoredUploadedAndExplained() throws Exception {
        assertEquals("已连接", text(activity, R.id.tv_connect_state));
        meter.insertStrip();
        TestSupport.idle();
        assertEquals(23, meter.checkCode);
        assertEquals("请滴血", text(activity, R.id.tv_sugar_tip));

        // The drop makes the app start BsTimeIntervelActivity for a result. That result has to
        // come back before anything is stored.
        meter.dropBlood(5.6f);
        TestSupport.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BsTimeIntervelActivity.class.getName(), pick.intent.getComponent().getClassName());
        BsTimeIntervelActivity times = Robolectric.buildActivity(BsTimeIntervelActivity.class, pick.intent).setup().get();
        android.support.v7.widget.RecyclerView list = times.findViewById(R.id.rv_time);
        // RecyclerView creates item views only during layout, so the list is measured and laid out
        // by hand before child 0 exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        times.findViewById(R.id.btn_confirm).performClick();
        // The result is delivered by hand, with RESULT_OK and the picker's own result intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        TestSupport.idle();

        List<BloodSugarInfoData> rows = TestSupport.dao().getBloodSugarInfoDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(5.6f, rows.get(0).getNumber(), 0.001f);
        // The first list item maps to time_step 1, which the screen shows as 空腹.
        assertEquals(1, (int) rows.get(0).getTime_step());
        assertEquals(userid, rows.get(0).getXywy_userid());
        assertEquals("5.6", text(activity, R.id.tv_sugar_tip));
        assertEquals("空腹", text(activity, R.id.tv_time));
        assertTrue(text(activity, R.id.tv_sugar_desc).contains("正常"));

        // The test waits for testRecordID to become non-null before reading the uploaded backend
        // row.
        TestSupport.waitFor(() -> activity.testRecordID != null);
        Map<String, Object> upload = backend.store.where("test_records", "user", userid).get(0);
        assertEquals("2", upload.get("testType"));
        assertEquals("5.6", upload.get("number"));
        // A swipe on the container opens ExpertActivity. Its advice text arrives asynchronously,
        // hence the polling.
        TestSupport.swipe(activity.findViewById(R.id.container), 260, 20);
        ExpertActivity advice = TestSupport.next(activity);
        TestSupport.waitFor(() -> advice.tvContent.getText().toString().contains("血糖正常"));
    }

    @Test
    public void bloodBeforeTheStripCodeFails() throws Exception {
        // No strip came first, so the drop must fail: nothing is stored and no meal-time picker is
        // started.
        meter.dropBlood(5.6f);
        TestSupport.idle();
        assertEquals("测量失败", text(activity, R.id.tv_sugar_tip));
        assertEquals(0, TestSupport.dao().getBloodSugarInfoDataDao().loadAll().size());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
