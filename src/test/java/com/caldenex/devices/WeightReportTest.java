package com.caldenex.devices;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.activity.ExpertActivity;
import com.caldenex.newdevice.activity.WeightNineDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The body-composition report of one weighing: its upload, then the expert's advice on it. */
@RunWith(RobolectricTestRunner.class)
public class WeightReportTest {

    @Test
    public void reportIsUploadedThenOpensTheExpert() throws Exception {
        Backend backend = TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        WeightData data = new WeightData(null, 0L, System.currentTimeMillis(), userid, "1", 80f, 27.7f,
                20f, 55f, 45f, 3f, 1400f, 10f, 10f, 30f, "", "");
        BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getWeightDataDao().insert(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeightNineDataActivity.class);
        intent.putExtra("data", data);
        WeightNineDataActivity activity = Robolectric.buildActivity(WeightNineDataActivity.class, intent).setup().visible().get();
        assertEquals("偏胖", ((TextView) activity.findViewById(R.id.tv_health_desc)).getText().toString());
        TestSupport.waitFor(() -> activity.loaded);
        assertEquals(1, backend.store.where("test_records", "user", userid).size());

        long t = SystemClock.uptimeMillis();
        activity.findViewById(R.id.scroll_view).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        activity.findViewById(R.id.scroll_view).dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 260, 310, 0));
        Intent expert = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), expert.getComponent().getClassName());
        ExpertActivity advice = Robolectric.buildActivity(ExpertActivity.class, expert).setup().get();
        TestSupport.waitFor(() -> advice.tvContent.getText().toString().startsWith("体重偏重"));
    }
}
