package com.caldenex.olddevices;

import android.view.View;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.activity.BloodAllDataActivity;
import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.activity.SaveDataBPActivity;
import com.caldenex.device.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old dashboards: latest reading, rating, chart, plan card and tip from the backend. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Backend backend;
    private String userid;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    @Test
    public void bloodPressureDashboardShowsReadingPlanAndTip() throws Exception {
        long now = System.currentTimeMillis();
        BaseDAO.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getBloodPressureDataDao().insert(
                new BloodPressureData(null, userid, "1", 0L, now - 60000, 150f, 95f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_SD));
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("datatime", now - 60000);
        json.addProperty("high", 150f);
        json.addProperty("low", 95f);
        backend.store.insert("readings_BloodPressureData", Store.row("user", userid, "key", String.valueOf(now - 60000), "json", json));
        backend.store.insert("plans", Store.row("kind", "BloodPressure", "user", "other", "status", 1));

        BloodPressureDetailActivity activity = Robolectric.buildActivity(BloodPressureDetailActivity.class).setup().get();
        assertEquals("150/95", ((TextView) activity.findViewById(R.id.tv_wjk_detail_bp)).getText().toString());
        assertEquals("轻度高血压", ((TextView) activity.findViewById(R.id.tv_show_bp_state)).getText().toString());
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_collect).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bp_manager_uncustom).getVisibility());
        assertEquals("已有1人定制", ((TextView) activity.findViewById(R.id.tv_used_num)).getText().toString());

        activity.findViewById(R.id.tv_tip_refresh).performClick();
        TextView tip = (TextView) activity.findViewById(R.id.tv_bp_tip);
        TestSupport.waitFor(() -> tip.getText().length() > 0);
        assertTrue(tip.getText().toString().contains("偏高"));

        activity.findViewById(R.id.blood_pressure_chart).performClick();
        assertEquals(BloodAllDataActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_record).performClick();
        assertEquals(SaveDataBPActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
