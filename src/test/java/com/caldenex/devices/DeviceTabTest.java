/*
 * Drives the devices tab of the home screen from start to end. It seeds one reading of each kind
 * for today plus a weight for yesterday and fakes a device location. It then checks the day's
 * summary texts, paging back a day and forward again, the weather fetched for that place, and the
 * refresh that runs SyncIntentService. Last it checks the jump to the glucose history and that
 * destroying the activity drops the fragment's event-bus registration. The tab is always reached
 * through NewDeviceFragment.newInstance(), which the test treats as the one instance the home
 * screen shows.
 */
package com.caldenex.devices;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.common.syncdata.SyncIntentService;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.ConnectTipActivity;
import com.caldenex.newdevice.fragment.NewDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The devices tab of the home screen: the day's readings, paging days, weather and refresh. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

    @Test
    public void daySummaryPagingWeatherAndRefresh() throws Exception {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        BaseDAO dao = TestSupport.dao();
        long now = System.currentTimeMillis();
        // Exactly 24 hours before now, so paging back one day must land on this reading.
        long yesterday = now - 24 * 3600 * 1000L;
        // Today's weight is 70 kg and yesterday's is 71.5 kg, so the paged views can be told
        // apart.
        dao.getWeightDataDao().insert(new WeightData(null, 0L, now, userid, "1", 70f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "", ""));
        dao.getWeightDataDao().insert(new WeightData(null, 0L, yesterday, userid, "1", 71.5f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "", ""));
        dao.getBloodPressureDataDao().insert(new BloodPressureData(null, userid, "1", 0L, now, 128f, 82f, 70f, "", ""));
        BloodSugarInfoData sugar = new BloodSugarInfoData();
        sugar.setXywy_userid(userid);
        sugar.setDatetime(now);
        sugar.setNumber(5.6f);
        dao.getBloodSugarInfoDataDao().insert(sugar);
        dao.getTemperatureDataDao().insert(new TemperatureData(null, userid, 36.8f, 36.6f, 0L, now, now, "", "", ""));
        DrinkInfoData drink = new DrinkInfoData();
        drink.setUserid(userid);
        drink.setCup_number(3);
        drink.setDatetime(now);
        dao.getDrinkInfoDataDao().insert(drink);
        BraStepBean step = new BraStepBean();
        step.setXywy_userid(userid);
        // Step days are keyed at midnight, unlike the other readings, which use the current time.
        step.setDatetime(TestSupport.midnight(0));
        step.setStep_number(6543L);
        dao.getBraStepBeanDao().insertOrReplace(step);
        // Grants both location permissions and gives every provider the same last-known position,
        // so the weather lookup finds one whichever provider the tab asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.LOCATION_SERVICE);
        for (String provider : locationManager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLongitude(121.4);
            location.setLatitude(31.2);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        // Clears a registration left by an earlier run, so the final isRegistered check reflects
        // only this activity's destroy.
        if (EventBus.getDefault().isRegistered(NewDeviceFragment.newInstance())) {
            EventBus.getDefault().unregister(NewDeviceFragment.newInstance());
        }

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        // Opening the devices tab also starts ConnectTipActivity.
        home.findViewById(R.id.rb_device).performClick();
        TestSupport.idle();
        assertEquals(ConnectTipActivity.class.getName(), started(home));
        // Advances the main looper by 1.2 s so delayed loading has run before any text is read;
        // the same wait follows each page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        View tab = NewDeviceFragment.newInstance().getView();
        assertTrue(text(tab, R.id.tv_time).startsWith("今天 "));
        assertEquals("70.0", text(tab, R.id.tv_weight_current));
        // The BMI agrees with a 1.7 m height: 70 / (1.7 * 1.7) = 24.22, shown to one decimal as
        // 24.2.
        assertEquals("BMI:24.2", text(tab, R.id.tv_bmi_current));
        assertEquals("128/82", text(tab, R.id.tv_bp_current));
        assertEquals("心率:70", text(tab, R.id.tv_hr_current));
        assertEquals("6543", text(tab, R.id.tv_step_current));
        assertEquals("5", text(tab, R.id.tv_drink_current));
        assertEquals("5.6", text(tab, R.id.tv_bg_current));
        // The second temperature in the constructor (36.6), not the first (36.8), is the one
        // shown.
        assertEquals("36.6", text(tab, R.id.tv_temperature_current));
        // On today the next-day arrow is hidden; it becomes visible after paging back.
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.iv_time_next).getVisibility());

        tab.findViewById(R.id.iv_time_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(text(tab, R.id.tv_time).startsWith("昨天 "));
        assertEquals("71.5", text(tab, R.id.tv_weight_current));
        // Yesterday has no blood-pressure reading, and the empty value is shown as 0/0.
        assertEquals("0/0", text(tab, R.id.tv_bp_current));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_time_next).getVisibility());
        tab.findViewById(R.id.iv_time_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(text(tab, R.id.tv_time).startsWith("今天 "));

        // The weather arrives asynchronously from the test backend, so poll until the place name
        // appears before reading the range.
        TestSupport.waitFor(() -> "上海".equals(text(tab, R.id.tv_weather_location)));
        assertEquals("27 ~ 20℃", text(tab, R.id.tv_weather_temp));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout);
        // The tab is already refreshing and has queued a SyncIntentService start. Robolectric only
        // records started services, so the test builds and runs the service itself and then waits
        // for refreshing to end.
        assertTrue(refresh.isRefreshing());
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncIntentService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncIntentService.class, sync).create().startCommand(0, 1);
        TestSupport.waitFor(() -> !refresh.isRefreshing());

        // Tapping the glucose row opens the glucose history.
        tab.findViewById(R.id.ll_bg).performClick();
        TestSupport.idle();
        assertEquals(BSDataActivity.class.getName(), started(home));
        // Destroying the home activity must unregister the device fragment from EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(NewDeviceFragment.newInstance()));
    }
}
