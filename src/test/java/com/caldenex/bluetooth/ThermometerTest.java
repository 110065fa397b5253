/*
 * Runs thermometer sessions on TemperatureMeasureAct. setUp saves a fever limit of 37.5 before any
 * activity opens. btn_start first connects, then starts and later stops a session. The main test
 * feeds readings, expects the vibrator and a dialog once a reading passes the limit, and expects
 * one averaged row stored and uploaded at stop. The other test expects the screen to fall back to
 * its unconnected state when no thermometer answers.
 */
package com.caldenex.bluetooth;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.newdevice.common.DeviceConfig;
import com.caldenex.utils.user.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import device.StandInDevice;
import device.Thermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A thermometer session: live readings, samples, the average stored at stop, the fever alarm. */
@RunWith(RobolectricTestRunner.class)
public class ThermometerTest {

    private Backend backend;
    private String userid;
    private TemperatureMeasureAct activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
        // The limit is saved before open, so the screen has it when it is built.
        DeviceConfig.saveTemp_limit(RuntimeEnvironment.getApplication(), 37.5f);
    }

    /**
     * open is not called from setUp, so each test can set up the device or Bluetooth state first.
     */
    private void open() {
        activity = Robolectric.buildActivity(TemperatureMeasureAct.class).setup().get();
        TestSupport.idle();
    }

    private String text(int id) {
        return TestSupport.text(activity, id);
    }

    @Test
    public void sessionStoresTheAverageAndWarnsOfFever() throws Exception {
        Thermometer thermometer = new Thermometer();
        open();
        activity.findViewById(R.id.btn_start).performClick();
        TestSupport.waitFor(thermometer::advertise);
        TestSupport.idle();
        assertEquals("已连接", text(R.id.tv_connect_state));
        assertEquals("00:11:22:33:44:02", DeviceUtils.getInstance(activity).getDevice("DoouYa Thermometer").getDeviceAddress());

        // The second click starts the session, and the button then offers stopping.
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals("停止测量", text(R.id.btn_start));
        // Only 38.2 is above the 37.5 limit, so it is the reading that triggers the vibration and
        // the dialog.
        float[] readings = {36.6f, 36.7f, 36.8f, 38.2f};
        for (float reading : readings) {
            thermometer.measure(reading);
            TestSupport.idle();
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the confirm click, another reading above the limit must not bring the dialog back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        thermometer.measure(38.3f);
        TestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The third click stops the session and stores a single row with the average and last
        // values checked below, and the status reads 低热.
        activity.findViewById(R.id.btn_start).performClick();
        List<TemperatureData> rows = TestSupport.dao().getTemperatureDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(37.4f, rows.get(0).getAvargetemp(), 0.001f);
        assertEquals(38.2f, rows.get(0).getLasttemp(), 0.001f);
        assertEquals("低热", text(R.id.tv_status));
        TestSupport.waitFor(() -> backend.store.where("readings_TemperatureData", "user", userid).size() == 1);
    }

    @Test
    public void thermometerNotFound() throws Exception {
        // Bluetooth is switched on but no thermometer is created, so the scan finds nothing.
        StandInDevice.bluetoothOn();
        open();
        activity.findViewById(R.id.btn_start).performClick();
        // Fourteen simulated seconds pass after the start click. By then the connect state, button
        // text and enabled flag must be back to unconnected, with no device recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("未连接", text(R.id.tv_connect_state));
        assertEquals("连接设备", text(R.id.btn_start));
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());
        assertNull(DeviceUtils.getInstance(activity).getDevice("DoouYa Thermometer"));
    }
}
