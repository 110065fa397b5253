/*
 * Measures weight with two simulated scales. choose picks a scale on SelectWeightAct and opens
 * WeightMeasureActivity. After a reading, the measuring screen finishes and opens
 * WeightNineDataActivity, and report waits until that screen has loaded and the reading row has
 * reached the backend. The body scale test checks the profile sent to the scale, the nine stored
 * values, the report tiles and the expert screen that a swipe opens. The advertising scale test
 * checks that a weight is stored once it repeats.
 */
package com.caldenex.bluetooth;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.common.Constant;
import com.caldenex.newdevice.activity.ExpertActivity;
import com.caldenex.newdevice.activity.SelectWeightAct;
import com.caldenex.newdevice.activity.WeightMeasureActivity;
import com.caldenex.newdevice.activity.WeightNineDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import backend.Backend;
import device.AdvertisingScale;
import device.BodyScale;

import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Weight from both scales, chosen on SelectWeightAct, and the 9-tile report it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {

    private Backend backend;
    private String userid;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    private WeightMeasureActivity choose(int scaleImage) throws Exception {
        SelectWeightAct select = Robolectric.buildActivity(SelectWeightAct.class).setup().get();
        select.findViewById(scaleImage).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        WeightMeasureActivity activity = TestSupport.next(select);
        TestSupport.idle();
        return activity;
    }

    /** The report the measuring screen opened, once it has uploaded the reading. */
    private WeightNineDataActivity report(Activity measuring) throws Exception {
        // The measuring screen hands over to the report by finishing itself, so a screen that is
        // still running means no report was opened.
        assertTrue(measuring.isFinishing());
        WeightNineDataActivity report = TestSupport.next(measuring);
        // The report's loaded flag and the uploaded reading row both arrive asynchronously, so
        // both are polled together.
        TestSupport.waitFor(() -> report.loaded && backend.store.where("readings_WeightData", "user", userid).size() == 1);
        // Weight uploads carry testType "3"; the blood pressure and glucose tests expect "1" and
        // "2".
        assertEquals("3", backend.store.where("test_records", "user", userid).get(0).get("testType"));
        return report;
    }

    private static String tile(Activity report, int id) {
        return tile(report, id, 2);
    }

    /** The tile's value (2) or its standard range (3). */
    private static String tile(Activity report, int id, int line) {
        // Each tile is a ViewGroup whose child at index 2 holds the value and whose child at index
        // 3 holds the range text. Reordering a tile's children breaks this lookup.
        return ((TextView) ((ViewGroup) report.findViewById(id)).getChildAt(line)).getText().toString();
    }

    @Test
    public void bodyScaleGetsTheProfileAndStoresBothPacketsThenTheReportOpensTheExpert() throws Exception {
        BodyScale scale = new BodyScale();
        // stepOn takes its values in a different order from the row getters checked below: 55.2
        // lands in water, 18.4 in fat, 12.3 in sfat, 12.5 in muscle, 1500 in bmrh and 2.9 in bone.
        scale.stepOn(70.5f, 55.2f, 18.4f, 12.3f, 12.5f, 1500f, 2.9f, 7f, 30f);
        WeightMeasureActivity activity = choose(R.id.iv_kbb);
        activity.findViewById(R.id.btn_connect).performClick();
        TestSupport.waitFor(scale::advertise);
        TestSupport.idle();

        // The expected profile is 170, then the age as this year minus 1990, then 1. The same 170
        // appears as 1.7 in the other test's BMI check.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertArrayEquals(new int[]{170, age, 1}, scale.profile);
        assertTrue(scale.acked);
        List<WeightData> rows = TestSupport.dao().getWeightDataDao().loadAll();
        assertEquals(1, rows.size());
        WeightData row = rows.get(0);
        assertArrayEquals(new float[]{70.5f, 18.4f, 55.2f, 12.5f, 2.9f, 1500f, 12.3f, 7f, 30f}, new float[]{row.getWeight(),
                row.getFat(), row.getWater(), row.getMuscle(), row.getBone(), row.getBmrh(), row.getSfat(), row.getInfat(),
                row.getBodyage()}, 0.001f);
        assertEquals(Constant.WEIGHTSCALE_SOURCE_WJK, row.getShou_data());

        WeightNineDataActivity report = report(activity);
        assertEquals("偏胖", text(report, R.id.tv_health_desc));
        assertTrue(tile(report, R.id.rl_fat).startsWith("18.4"));
        // The range line must match the regex: a low bound, a normal span written low~high, then a
        // high bound, with numbers in each. The tile text is passed as the failure message.
        assertTrue(tile(report, R.id.rl_fat, 3), tile(report, R.id.rl_fat, 3).matches("偏低 [\\d.]+正常 [\\d.]+~[\\d.]+ 偏高 [\\d.]+"));
        assertTrue(tile(report, R.id.rl_water).startsWith("55.2"));
        assertTrue(tile(report, R.id.rl_sfat).startsWith("12.3"));
        // A swipe on the scroll view opens ExpertActivity, whose text arrives asynchronously.
        TestSupport.swipe(report.findViewById(R.id.scroll_view), 20, 260);
        ExpertActivity advice = TestSupport.next(report);
        TestSupport.waitFor(() -> advice.tvContent.getText().toString().startsWith("体重偏重"));
    }

    @Test
    public void advertisingScaleStoresTheSteadyWeight() throws Exception {
        AdvertisingScale scale = new AdvertisingScale();
        WeightMeasureActivity activity = choose(R.id.iv_wk);
        activity.findViewById(R.id.btn_connect).performClick();
        // The first weight shown, 64.1, only updates the display. No row is stored for it.
        TestSupport.waitFor(() -> scale.show(64.1f));
        TestSupport.idle();
        assertEquals("64.1", text(activity, R.id.tv_data));
        assertEquals(0, TestSupport.dao().getWeightDataDao().loadAll().size());
        // 64.3 is shown twice in a row before the idle. The one stored row carries 64.3, not the
        // earlier 64.1.
        scale.show(64.3f);
        scale.show(64.3f);
        TestSupport.idle();

        List<WeightData> rows = TestSupport.dao().getWeightDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(64.3f, rows.get(0).getWeight(), 0.001f);
        // BMI divides by a 1.7 m height squared: 64.3 / 2.89 ≈ 22.25, checked to within 0.01.
        assertEquals(64.3f / (1.7f * 1.7f), rows.get(0).getBmidata(), 0.01f);
        assertEquals(Constant.WEIGHTSCALE_SOURCE_XS, rows.get(0).getShou_data());
        assertEquals("64.3", text(report(activity), R.id.tv_weight));
    }
}
