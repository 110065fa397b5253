/*
 * Opens each manual-record screen, sets its ruler and wheels directly, taps save in the top bar
 * and checks the toast, the row stored locally and, for readings, the upload to the test backend's
 * store. The temperature screen instead keeps a fever-alarm threshold in shared preferences. Each
 * test gets a fresh backend and login from setUp, so the stored rows and uploads carry that test's
 * user id.
 */
package com.caldenex.devices;

import android.content.Context;
import android.os.Looper;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;
import com.caldenex.newdevice.activity.NewHandRecordWeightActivity;
import com.caldenex.newdevice.widget.RuleView;
import com.caldenex.newdevice.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual records (blood pressure, glucose, weight) and the fever-alarm threshold. */
@RunWith(RobolectricTestRunner.class)
public class ManualRecordTest {

    /**
     * Kept so tests can poll the backend's store for uploaded rows of this user.
     */
    private Backend backend;
    private String userid;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    /** Lets the rulers take their starting place (they are set 300 ms after the screen opens). */
    private static void settle() {
        // 400 ms covers the rulers' 300 ms start delay; setting a scale before then could be
        // overwritten by the starting value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Taps save in the top bar and drains pending work, so the toast, the finish and the local
     * insert can be checked at once.
     */
    private static void save(android.app.Activity activity) {
        activity.findViewById(R.id.tv_topbar_next).performClick();
        TestSupport.idle();
    }

    @Test
    public void bloodPressureIsStoredAndUploaded() throws Exception {
        NewHandRecordBPActivity activity = Robolectric.buildActivity(NewHandRecordBPActivity.class).setup().get();
        settle();
        // The ruler starts at 140 for the high value; the scale set before switching to the low
        // radio button is kept as the high value, and the low ruler starts at 90.
        assertEquals("140", activity.tvWeight.getText().toString());
        activity.ruleView.setCurrentScale(135);
        activity.findViewById(R.id.rb_low_presure).performClick();
        TestSupport.idle();
        assertEquals("90", activity.tvWeight.getText().toString());
        activity.ruleView.setCurrentScale(85);
        activity.ruleHeartView.setCurrentScale(72);
        // Wheel items are zero-based: year item 0 is last year, month item 2 is March and day item
        // 9 is the 10th, as the checks below confirm.
        activity.year.setCurrentItem(0);
        activity.month.setCurrentItem(2);
        activity.day.setCurrentItem(9);
        save(activity);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        List<BloodPressureData> rows = TestSupport.dao().getBloodPressureDataDao().loadAll();
        assertEquals(1, rows.size());
        BloodPressureData row = rows.get(0);
        assertEquals(135f, row.getHigh(), 0);
        assertEquals(85f, row.getLow(), 0);
        assertEquals(72f, row.getHeart(), 0);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(row.getDatatime());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, time.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, time.get(Calendar.MONTH));
        assertEquals(10, time.get(Calendar.DAY_OF_MONTH));
        // The upload is asynchronous, so poll until the backend holds exactly one blood-pressure
        // row for this user.
        TestSupport.waitFor(() -> backend.store.where("readings_BloodPressureData", "user", userid).size() == 1);
    }

    @Test
    public void bloodPressureOutOfRangeOrInTheFutureIsRefused() {
        NewHandRecordBPActivity activity = Robolectric.buildActivity(NewHandRecordBPActivity.class).setup().get();
        settle();
        // A zero reading is refused with the range toast and nothing is saved.
        activity.ruleView.setCurrentScale(0);
        save(activity);
        assertEquals("血压范围0-250", ShadowToast.getTextOfLatestToast());

        activity.ruleView.setCurrentScale(120);
        // Moves the chosen time past now: to next month when that exists, or in December to late
        // on the last day, so the future-time check must refuse it.
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.MONTH) < Calendar.DECEMBER) {
            activity.month.setCurrentItem(now.get(Calendar.MONTH) + 1);
        } else {
            activity.day.setCurrentItem(30);
            activity.ampm.setCurrentItem(1);
            activity.hours.setCurrentItem(10);
            activity.mins.setCurrentItem(59);
        }
        save(activity);
        assertEquals("不能选择现在以后的时间", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Neither refusal closes the screen or writes a row.
        assertEquals(0, TestSupport.dao().getBloodPressureDataDao().count());
    }

    @Test
    public void glucoseIsStoredWithItsTimeSpanAndUploaded() throws Exception {
        NewHandRecordBSActivity activity = Robolectric.buildActivity(NewHandRecordBSActivity.class).setup().get();
        settle();
        // The glucose ruler counts tenths: it starts at 5.0, and scale 72 becomes 7.2.
        assertEquals("5.0", activity.tvWeight.getText().toString());
        activity.ruleView.setCurrentScale(72);
        ((WheelView) activity.findViewById(R.id.time_space)).setCurrentItem(2);
        assertEquals("午餐前", activity.tvTimeSpace.getText().toString());
        activity.year.setCurrentItem(0);
        activity.day.setCurrentItem(4);
        save(activity);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<BloodSugarInfoData> rows = TestSupport.dao().getBloodSugarInfoDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(7.2f, rows.get(0).getNumber(), 0.001f);
        assertEquals(2, (int) rows.get(0).getTime_step());
        assertEquals("午餐前", rows.get(0).getNote());
        TestSupport.waitFor(() -> backend.store.where("readings_BloodSugarData", "user", userid).size() == 1);
    }

    @Test
    public void weightIsStoredWithItsBmiAndUploaded() throws Exception {
        NewHandRecordWeightActivity activity = Robolectric.buildActivity(NewHandRecordWeightActivity.class).setup().get();
        settle();
        // The weight ruler also counts tenths: scale 623 becomes 62.3 kg, and the BMI is 62.3 /
        // (1.7 * 1.7) ≈ 21.56.
        assertEquals("50.0", activity.tvWeight.getText().toString());
        activity.ruleView.setCurrentScale(623);
        activity.year.setCurrentItem(0);
        activity.day.setCurrentItem(19);
        save(activity);

        assertTrue(activity.isFinishing());
        List<WeightData> rows = TestSupport.dao().getWeightDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(62.3f, rows.get(0).getWeight(), 0.001f);
        assertEquals(62.3f / (1.7f * 1.7f), rows.get(0).getBmidata(), 0.01f);
        TestSupport.waitFor(() -> backend.store.where("readings_WeightData", "user", userid).size() == 1);
    }

    @Test
    public void feverAlarmThresholdIsKept() {
        NewHandRecordTemperatureActivity activity = Robolectric.buildActivity(NewHandRecordTemperatureActivity.class).setup().get();
        settle();
        // The threshold starts at 37.5℃ and reads 38.5℃ at ruler scale 85.
        assertEquals("37.5℃", activity.tvTempLimit.getText().toString());
        ((RuleView) activity.findViewById(R.id.ruleView)).setCurrentScale(85);
        assertEquals("38.5℃", activity.tvTempLimit.getText().toString());
        save(activity);

        assertTrue(activity.isFinishing());
        // Saving stores the threshold under temp_limit in the device_config preferences; the
        // default 0 would fail the check if nothing was written.
        float limit = RuntimeEnvironment.getApplication().getSharedPreferences("device_config", Context.MODE_PRIVATE)
                .getFloat("temp_limit", 0);
        assertEquals(38.5f, limit, 0.001f);
    }
}
