/*
 * Each test seeds the local greenDAO tables, and sometimes the backend store, for the logged-in
 * user. It then builds a detail activity with Robolectric and checks the rating, panels and
 * navigation that the activity derives from those rows. Rows must be inserted before
 * buildActivity(...).setup(), because the asserted text is already present right after setup.
 * Panels filled from backend replies are checked only after TestSupport.waitFor. Clicks are
 * checked through started(), which yields the class name of the activity that was launched.
 */
package com.caldenex.olddevices;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.activity.BloodAllDataActivity;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.activity.SaveDataBPActivity;
import com.caldenex.device.activity.SaveDataWeightActivity;
import com.caldenex.device.activity.WeightDetailActivity;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.google.gson.JsonObject;
import com.caldenex.device.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The old dashboards: latest reading, rating, chart, plan card and tip from the backend. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Handle on the backend whose store the tests fill with plan and reading rows.
     */
    private Backend backend;
    private String userid;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // Every seeded row is owned by this id so that the activity, which runs as the logged-in
        // user, picks it up.
        userid = TestSupport.login().getUserid();
    }

    @Test
    public void bloodPressureDashboardShowsReadingPlanAndTip() throws Exception {
        // Captured once so that the local row's time and the backend row's key both derive from
        // the same now - 60000.
        long now = System.currentTimeMillis();
        TestSupport.dao().getBloodPressureDataDao().insert(
                new BloodPressureData(null, userid, "1", 0L, now - 60000, 150f, 95f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_SD));
        // An older reading with a different low value: the shown "150/95" can only come from the
        // newer row, so the dashboard must pick the latest reading.
        TestSupport.dao().getBloodPressureDataDao().insert(
                new BloodPressureData(null, userid, "1", 0L, now - 120000, 150f, 70f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_SD));
        // Backend copy of the newest reading, keyed by its timestamp in milliseconds as a string.
        JsonObject json = new JsonObject();
        json.addProperty("datatime", now - 60000);
        json.addProperty("high", 150f);
        json.addProperty("low", 95f);
        backend.store.insert("readings_BloodPressureData", Store.row("user", userid, "key", String.valueOf(now - 60000), "json", json));
        // The only active plan belongs to another user, so this user sees the not-customised panel
        // while the count still reads one person.
        backend.store.insert("plans", Store.row("kind", "BloodPressure", "user", "other", "status", 1));

        BloodPressureDetailActivity activity = Robolectric.buildActivity(BloodPressureDetailActivity.class).setup().get();
        assertEquals("150/95", text(activity, R.id.tv_wjk_detail_bp));
        assertEquals("轻度高血压", text(activity, R.id.tv_show_bp_state));
        // The plan card becomes visible only after the backend answers, so its state is polled
        // rather than read right after setup.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_collect).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bp_manager_uncustom).getVisibility());
        assertEquals("已有1人定制", text(activity, R.id.tv_used_num));

        activity.findViewById(R.id.tv_tip_refresh).performClick();
        TextView tip = (TextView) activity.findViewById(R.id.tv_bp_tip);
        TestSupport.waitFor(() -> tip.getText().length() > 0);
        // Only a fragment of the tip is matched, since the rest of the text comes back from the
        // backend.
        assertTrue(tip.getText().toString().contains("偏高"));

        activity.findViewById(R.id.blood_pressure_chart).performClick();
        assertEquals(BloodAllDataActivity.class.getName(), started(activity));
        // started() gives only a class name, so the records screen is built on its own to read its
        // rows; each adapter item is a map with a "state" entry.
        BloodAllDataActivity records = Robolectric.buildActivity(BloodAllDataActivity.class).setup().get();
        ListView rows = (ListView) records.findViewById(R.id.lv_data);
        assertEquals("轻度高血压", ((Map) rows.getAdapter().getItem(1)).get("state"));
        activity.findViewById(R.id.btn_record).performClick();
        assertEquals(SaveDataBPActivity.class.getName(), started(activity));
    }

    @Test
    public void weightDashboardShowsBmiStateGridAndPlan() throws Exception {
        long now = System.currentTimeMillis();
        WeightDataDao dao = TestSupport.dao().getWeightDataDao();
        // Two weigh-ins a day apart, 80 kg then 78.5 kg; the newest one drives the rating, and the
        // 1.5 kg difference is what the share dialog later reports.
        dao.insert(new WeightData(null, 0L, now - 86400000L, userid, "1", 80f, 27.7f, 25f, 50f, 35f, 3f, 1600f, 14f, 8f, 30f, "", Constant.WEIGHTSCALE_SOURCE_SD));
        dao.insert(new WeightData(null, 0L, now - 60000, userid, "1", 78.5f, 27.2f, 24f, 51f, 36f, 3f, 1590f, 13f, 8f, 30f, "", Constant.WEIGHTSCALE_SOURCE_SD));
        // Active plan for this user covering days 1 to 30, which makes the customised panel
        // appear.
        backend.store.insert("plans", Store.row("kind", "LoseFat", "user", userid, "status", 1, "start_day", 1, "end_day", 30));

        WeightDetailActivity activity = Robolectric.buildActivity(WeightDetailActivity.class).setup().get();
        assertEquals("偏胖", text(activity, R.id.tv_show_weight_state));
        assertEquals(9, ((GridView) activity.findViewById(R.id.gv_data)).getAdapter().getCount());
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_lose_weight_custom).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_collect).getVisibility());
        activity.findViewById(R.id.btn_record).performClick();
        assertEquals(SaveDataWeightActivity.class.getName(), started(activity));
        // A second instance started with the "tip" extra set to 1 opens a dialog during setup, and
        // ShadowDialog.getLatestDialog returns that dialog.
        Intent share = new Intent(activity, WeightDetailActivity.class).putExtra("tip", 1);
        Robolectric.buildActivity(WeightDetailActivity.class, share).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 80 − 78.5 = 1.5 kg appears as 3.0, twice the kilogram figure.
        assertEquals("成功减掉3.0斤", text(dialog.getWindow().getDecorView(), R.id.tv_lose_weight_tip));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
