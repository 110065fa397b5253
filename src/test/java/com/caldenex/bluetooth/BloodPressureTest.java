/*
 * Drives both blood pressure meters through the app: SelectBpAct picks a meter by its image and
 * confirms, then BloodMeasureActivity connects and measures. The KBB meter tests check two things:
 * that a reading is stored with its source, shown and uploaded as a test record and a reading row,
 * and that a failed measurement stores nothing and resets the button. The screen meter test checks
 * that history already stored locally is neither stored nor uploaded again. Each test starts from
 * TestSupport's backend and a logged-in user, and that user's id filters the backend rows.
 */
package com.caldenex.bluetooth;


import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.common.Constant;
import com.caldenex.newdevice.activity.BloodMeasureActivity;
import com.caldenex.newdevice.activity.SelectBpAct;
import com.caldenex.utils.user.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;
import device.BloodPressureMeter;
import device.ScreenBloodPressureMeter;

import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Blood pressure from both meters, chosen on SelectBpAct and measured on BloodMeasureActivity. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {

    /**
     * This is the backend whose store the upload assertions query. It is set up fresh for each
     * test.
     */
    private Backend backend;
    private String userid;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    /** Picks the meter on SelectBpAct and opens the measuring screen it starts. */
    private BloodMeasureActivity choose(int meterImage) throws Exception {
        // The click order matters here. The image click selects the meter, then btn_confirm starts
        // the measuring screen that TestSupport.next returns.
        SelectBpAct select = Robolectric.buildActivity(SelectBpAct.class).setup().get();
        select.findViewById(meterImage).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        BloodMeasureActivity activity = TestSupport.next(select);
        TestSupport.idle();
        return activity;
    }

    private static List<BloodPressureData> rows() {
        return TestSupport.dao().getBloodPressureDataDao().loadAll();
    }

    @Test
    public void kbbMeterMeasuresStoresAndUploads() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter();
        // The meter is primed before the activity opens, so the reading already exists when the
        // app connects.
        meter.willMeasure(135, 85, 72);
        BloodMeasureActivity activity = choose(R.id.iv_kbb);
        // The first click on btn_bp starts connecting. The second click, after the meter
        // advertises and the state shows connected, starts the measurement.
        activity.findViewById(R.id.btn_bp).performClick();
        TestSupport.waitFor(meter::advertise);
        TestSupport.idle();
        assertEquals("已连接", text(activity, R.id.tv_connect_state));
        assertTrue(DeviceUtils.getInstance(activity).getDevice("KBB3-1-BLE").getConnected());

        activity.findViewById(R.id.btn_bp).performClick();
        TestSupport.idle();
        List<BloodPressureData> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(135f, rows.get(0).getHigh(), 0f);
        assertEquals(85f, rows.get(0).getLow(), 0f);
        assertEquals(72f, rows.get(0).getHeart(), 0f);
        // The source field tells the two meters apart. The screen meter test stores its rows with
        // SPHYGMOMANOMETER_SOURCE_SCREEN.
        assertEquals(Constant.SPHYGMOMANOMETER_SOURCE_WJK, rows.get(0).getShou_data());
        assertEquals("135/85", text(activity, R.id.tv_bp_value));
        assertEquals("开始测量", text(activity, R.id.btn_bp));
        // Uploads finish asynchronously, so both backend tables are polled until each holds
        // exactly one row for this user.
        TestSupport.waitFor(() -> backend.store.where("test_records", "user", userid).size() == 1
                && backend.store.where("readings_BloodPressureData", "user", userid).size() == 1);
        Map<String, Object> upload = backend.store.where("test_records", "user", userid).get(0);
        assertEquals("1", upload.get("testType"));
        // Values are uploaded as strings of the float, so 135 becomes "135.0".
        assertEquals("135.0", upload.get("high"));
    }

    @Test
    public void failedMeasurementStoresNothing() throws Exception {
        BloodPressureMeter meter = new BloodPressureMeter();
        meter.willFail(1);
        BloodMeasureActivity activity = choose(R.id.iv_kbb);
        activity.findViewById(R.id.btn_bp).performClick();
        TestSupport.waitFor(meter::advertise);
        TestSupport.idle();
        // After the failed reading the screen must be ready to measure again: no row stored, the
        // button text restored and the button enabled.
        activity.findViewById(R.id.btn_bp).performClick();
        TestSupport.idle();
        assertEquals(0, rows().size());
        assertEquals("开始测量", text(activity, R.id.btn_bp));
        assertTrue(activity.findViewById(R.id.btn_bp).isEnabled());
    }

    @Test
    public void screenMeterHistoryIsPulledWithoutDuplicates() throws Exception {
        ScreenBloodPressureMeter meter = new ScreenBloodPressureMeter();
        // Milliseconds are zeroed so the stored datatime can be compared for exact equality. The
        // morning record is five hours ago and the evening record two hours ago.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.MILLISECOND, 0);
        morning.add(Calendar.HOUR_OF_DAY, -5);
        Calendar evening = (Calendar) morning.clone();
        evening.add(Calendar.HOUR_OF_DAY, 3);
        meter.measured(128, 82, 70, morning);
        meter.measured(142, 91, 76, evening);
        BloodMeasureActivity activity = choose(R.id.iv_wk);
        // The morning record is pre-inserted with the same time and values that the meter holds,
        // so the sync must skip it. Two rows end up stored rather than three, and only the evening
        // reading is uploaded.
        TestSupport.dao().getBloodPressureDataDao().insert(new BloodPressureData(null, userid, "1", 0L,
                morning.getTimeInMillis(), 128f, 82f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_SCREEN));

        activity.findViewById(R.id.btn_bp).performClick();
        TestSupport.waitFor(meter::advertise);
        TestSupport.idle();
        List<BloodPressureData> rows = rows();
        assertEquals(2, rows.size());
        // This assertion relies on loadAll returning the pre-inserted morning row first, which
        // leaves the evening row at index 1.
        assertEquals(evening.getTimeInMillis(), (long) rows.get(1).getDatatime());
        assertEquals(142f, rows.get(1).getHigh(), 0f);
        // The screen shows the newest reading, the evening one, and the single upload carries it
        // too.
        assertEquals("142/91", text(activity, R.id.tv_bp_value));
        TestSupport.waitFor(() -> backend.store.where("test_records", "user", userid).size() == 1);
        assertEquals("142.0", backend.store.where("test_records", "user", userid).get(0).get("high"));
    }
}
