package com.caldenex.olddevices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.customView.bottombar.BottomBean;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.device.activity.AddDevicesActivity;
import com.caldenex.device.activity.SelectBrandActivity;
import com.caldenex.device.common.Constant;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;
import com.caldenex.device.fragment.DeviceFragment;
import com.caldenex.device.fragment.DeviceWeightFragment;
import com.caldenex.start.activity.HandRecordAllDataActvitiy;
import com.caldenex.utils.dialog.SwitchDialog;
import com.caldenex.utils.user.FamilyUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old record hub: device screen of the newest reading, grid of the others, water, weather, menu, family switch. */
@RunWith(RobolectricTestRunner.class)
public class RecordHubTest {

    private FamilyUserData user;
    private FragmentActivity host;

    @Before
    public void setUp() {
        TestSupport.backend();
        user = TestSupport.login();
    }

    private DeviceFragment openHub() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceFragment hub = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        TestSupport.idle();
        return hub;
    }

    /** A tap on an item of the more menu (the popup's own views call the hub's onClick). */
    private View menuItem(int id) {
        View item = new View(host);
        item.setId(id);
        return item;
    }

    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsNewestDeviceGridWaterWeatherAndMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        BaseDAO.getInstance(app).getWeightDataDao().insert(new WeightData(null, 0L, now - 7200000, user.getUserid(), "1", 70f,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "", Constant.WEIGHTSCALE_SOURCE_SD));
        BaseDAO.getInstance(app).getBloodPressureDataDao().insert(new BloodPressureData(null, user.getUserid(), "1", 0L, now - 60000,
                128f, 82f, 66f, "", Constant.SPHYGMOMANOMETER_SOURCE_WJK));
        DrinkInfoData drink = new DrinkInfoData();
        drink.setUserid(user.getUserid());
        drink.setCup_number(3);
        drink.setDatetime(now);
        drink.setAdd_time(0L);
        BaseDAO.getInstance(app).getDrinkInfoDataDao().insert(drink);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(31.2);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        DeviceFragment hub = openHub();
        Fragment screen = hub.getChildFragmentManager().findFragmentById(R.id.ll_content);
        assertTrue(screen instanceof DeviceBloodPresureFragment);
        GridView grid = (GridView) hub.getView().findViewById(R.id.view_bottom);
        assertEquals(4, grid.getAdapter().getCount());
        BottomBean first = (BottomBean) grid.getAdapter().getItem(0);
        assertEquals("Xunyiwenyao", first.deviceName);
        assertEquals("70", first.value);
        assertEquals("今日还需要喝5杯水", ((TextView) hub.getView().findViewById(R.id.tv_drink_title)).getText().toString());
        TestSupport.waitFor(() -> hub.getView().findViewById(R.id.ll_weather).getVisibility() == View.VISIBLE);
        assertEquals("上海", ((TextView) hub.getView().findViewById(R.id.tv_weather_location)).getText().toString());

        hub.getView().findViewById(R.id.title_more).performClick();
        hub.onClick(menuItem(R.id.tv_hand_record));
        assertEquals(HandRecordAllDataActvitiy.class.getName(), next(host));
        hub.onClick(menuItem(R.id.tv_find_device));
        assertEquals(AddDevicesActivity.class.getName(), next(host));
        View thermometerTile = grid.getAdapter().getView(1, null, grid);
        thermometerTile.performClick();
        SwitchDialog offer = (SwitchDialog) ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(SelectBrandActivity.class.getName(), next(host));
    }

    @Test
    public void familySwitchChangesTheCurrentMemberAndReloadsTheHub() {
        FamilyUserData mother = new FamilyUserData();
        mother.setUserid("m-2");
        mother.setAccountstr("13900001111");
        mother.setRelation(4);
        mother.setIs_current(false);
        FamilyUserUtils.saveUser(mother, RuntimeEnvironment.getApplication());
        BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getBloodPressureDataDao().insert(new BloodPressureData(null, "m-2", "1", 0L,
                System.currentTimeMillis(), 150f, 95f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_WJK));
        DeviceFragment hub = openHub();
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.ll_content) instanceof DeviceWeightFragment);
        ListView members = (ListView) DeviceFragment.getFamilyPopup(hub).getContentView().findViewById(R.id.lv_family);
        assertEquals(2, members.getAdapter().getCount());
        View row = members.getAdapter().getView(1, null, members);
        assertEquals("母亲", ((TextView) row.findViewById(R.id.btn_marker)).getText().toString());
        assertEquals("139000...", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.idle();

        assertEquals("m-2", FamilyUserUtils.getCurrentUser(host).getUserid());
        assertEquals("139000...", DeviceFragment.getTitleView(hub).getText().toString());
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.ll_content) instanceof DeviceBloodPresureFragment);
    }
}
