/*
 * Four screens of the device section are driven with Robolectric. The add-device flow passes the
 * chosen type from DeviceTypeAddActivity to SelectBrandActivity through the started intent;
 * picking a brand sends a connect broadcast and returns to HomeActivity. The step record,
 * thermometer detail and bracelet detail are built after greenDAO rows are inserted for the
 * logged-in user, and their lists, ratings and durations are checked. setUp prepares the backend
 * and logs in before each test.
 */
package com.caldenex.olddevices;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.DeviceInfoData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.device.activity.BraceletDetailActivity;
import com.caldenex.device.activity.DeviceTypeAddActivity;
import com.caldenex.device.activity.SelectBrandActivity;
import com.caldenex.device.activity.StepRecoderActivity;
import com.caldenex.device.activity.TemputerAllDataActivity;
import com.caldenex.device.activity.TemputerDetailActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.utils.user.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device by type and brand, the bracelet step record and the thermometer detail. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private String userid;

    @Before
    public void setUp() {
        // The returned backend is not used here; only the setup it performs before login matters.
        TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    @Test
    public void typeThenBrandSendsTheConnectRequest() {
        // A saved device with a connect time is what the brand list marks as last used.
        DeviceInfoData last = new DeviceInfoData();
        last.setDeviceName("eBlood-Pressure");
        last.setDeviceAddress("AA:BB:CC:DD:EE:01");
        last.setConnected(false);
        last.setConnectTime(1000L);
        DeviceUtils.getInstance(RuntimeEnvironment.getApplication()).saveDevice(last);

        DeviceTypeAddActivity types = Robolectric.buildActivity(DeviceTypeAddActivity.class).setup().get();
        types.findViewById(R.id.rl_blood_presure).performClick();
        // The next started intent is captured so it can be replayed, extras included, into the
        // brand screen.
        Intent brandIntent = shadowOf(types).getNextStartedActivity();
        assertEquals("血压仪", brandIntent.getStringExtra("deviceType"));

        SelectBrandActivity brands = Robolectric.buildActivity(SelectBrandActivity.class, brandIntent).setup().get();
        RecyclerView list = (RecyclerView) brands.findViewById(R.id.rv_devices);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View screenMeter = list.getChildAt(1);
        assertEquals("上次使用", text(screenMeter, R.id.tv_record_state));
        screenMeter.performClick();
        // The connect request leaves as a broadcast; only the newest recorded broadcast is
        // checked.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Constant.CONNECT_BLOOD_EQ_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(HomeActivity.class.getName(), started(brands));

        // The type screen stays open under the brand screen, and its back button finishes it.
        types.findViewById(R.id.tv_title_back).performClick();
        assertTrue(types.isFinishing());
    }

    @Test
    public void stepRecordListsTheMembersDays() {
        for (int i = 0; i < 2; i++) {
            BraStepBean step = new BraStepBean();
            step.setXywy_userid(userid);
            step.setStep_number(6000L + i);
            step.setMill(4.2f);
            step.setHot(180f);
            // Entries are spaced by one dayInMills, so the two rows fall on separate days and give
            // two list items; a non-empty list hides the empty view.
            step.setDatetime(System.currentTimeMillis() - i * StepRecoderActivity.dayInMills);
            TestSupport.dao().getBraStepBeanDao().insert(step);
        }
        StepRecoderActivity activity = Robolectric.buildActivity(StepRecoderActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.step_recoder_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_none).getVisibility());
    }

    @Test
    public void thermometerDetailRatesTheLastSession() throws Exception {
        long now = System.currentTimeMillis();
        // One session with values 38.2 and 38.6 running from ten minutes ago until now; the detail
        // screen rates it.
        TestSupport.dao().getTemperatureDataDao().insert(
                new TemperatureData(null, userid, 38.2f, 38.6f, 0L, now - 600000, now, "", "", Constant.THERMOMETER_SOURCE_WJK));
        TemputerDetailActivity activity = Robolectric.buildActivity(TemputerDetailActivity.class).setup().get();
        assertEquals("中度热", text(activity, R.id.tv_temp_state));
        activity.findViewById(R.id.tv_all_data).performClick();
        // TestSupport.next builds the activity that the click started.
        TemputerAllDataActivity all = TestSupport.next(activity);
        assertEquals(1, ((ListView) all.findViewById(R.id.lv_data)).getAdapter().getCount());
    }

    @Test
    public void braceletDetailShowsTodaysStepsAndLastNightsSleep() {
        BraStepBean today = new BraStepBean();
        today.setXywy_userid(userid);
        today.setStep_number(5400L);
        today.setMill(3.5f);
        today.setHot(150f);
        today.setDatetime(System.currentTimeMillis() - 60000);
        TestSupport.dao().getBraStepBeanDao().insert(today);
        BraSleepDataBean night = new BraSleepDataBean();
        night.setXywy_userid(userid);
        // Durations in seconds: 27000 s is 7 h 30 min and 9000 s is 2 h 30 min, which match grid
        // items 0 and 1; 16200 s and 1800 s make up the rest.
        night.setTotal_time(27000L);
        night.setD_time(9000L);
        night.setS_time(16200L);
        night.setA_time(1800L);
        // Both times lie in the past, roughly 8.3 h and 0.8 h ago, so the session counts as last
        // night's.
        night.setRs_time(System.currentTimeMillis() - 30000000L);
        night.setQc_time(System.currentTimeMillis() - 3000000L);
        TestSupport.dao().getBraSleepDataBeanDao().insert(night);

        BraceletDetailActivity activity = Robolectric.buildActivity(BraceletDetailActivity.class).setup().get();
        // The distance value 3.5 is shown with a "km" suffix.
        assertEquals("3.5km", text(activity, R.id.tv_meter));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noline).getVisibility());
        activity.findViewById(R.id.tv_tab_sleep).performClick();
        // The tab switch completes on the main looper, so the looper is drained before the grid is
        // read.
        TestSupport.idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        assertEquals("7时30分", grid.getAdapter().getItem(0));
        assertEquals("2时30分", grid.getAdapter().getItem(1));
    }
}
