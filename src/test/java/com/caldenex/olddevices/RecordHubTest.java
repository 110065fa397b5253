/*
 * Tests the record hub fragment hosted in a bare FragmentActivity by openHub. Each test seeds the
 * local database for the logged-in user or another family member, then opens the hub. It reads
 * which child fragment fills the content area, plus the bottom grid's adapter and text views. Menu
 * and grid taps are checked by the screen they start. One test lowers the static
 * MyApplication.CURRENT_SDK_VERSION and restores it in finally, because every later test reads the
 * same static.
 */
package com.caldenex.olddevices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.MyApplication;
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
import com.caldenex.utils.CalendarUtil;
import com.caldenex.utils.user.FamilyUserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old record hub: device screen of the newest reading, grid of the others, water, weather, menu, family switch. */
@RunWith(RobolectricTestRunner.class)
public class RecordHubTest {

    /**
     * Id of the logged-in user, set in setUp. Seeded rows use it as owner so the hub reads them as
     * the current member's.
     */
    private String userid;

    @Before
    public void setUp() {
        TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    /** The hub in a host screen (no screen of the build hosts it). */
    static DeviceFragment openHub() {
        // commitNow attaches the fragment synchronously, so its view exists on return. The idle
        // afterwards lets work posted during start-up finish before callers read the views.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceFragment hub = new DeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        TestSupport.idle();
        return hub;
    }

    /** Opens the more menu and taps the item. */
    static void menu(DeviceFragment hub, int item) {
        // The more button opens a popup, and the item is looked up in Robolectric's latest popup
        // window. Each call therefore acts on the popup it just opened.
        hub.getView().findViewById(R.id.title_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void hubShowsNewestDeviceGridWaterWeatherAndMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The weight row is two hours old (7,200,000 ms) and the pressure row one minute old
        // (60,000 ms). The pressure reading is therefore the newest and picks the pressure screen
        // for the content area.
        TestSupport.dao().getWeightDataDao().insert(new WeightData(null, 0L, now - 7200000, userid, "1", 70f,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "", Constant.WEIGHTSCALE_SOURCE_SD));
        TestSupport.dao().getBloodPressureDataDao().insert(new BloodPressureData(null, userid, "1", 0L, now - 60000,
                128f, 82f, 66f, "", Constant.SPHYGMOMANOMETER_SOURCE_WJK));
        // Today's drink row holds 3 cups, and the title below reports 5 still to drink: 8 minus 3.
        // WaterTest reaches the same target with 2 cups and 6 left.
        DrinkInfoData drink = new DrinkInfoData();
        drink.setUserid(userid);
        drink.setCup_number(3);
        drink.setDatetime(now);
        drink.setAdd_time(0L);
        TestSupport.dao().getDrinkInfoDataDao().insert(drink);
        // Enables GPS with a last known fix so the hub can look up weather for that place. The
        // weather block appears only after an asynchronous lookup, hence the wait on its
        // visibility below.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(31.2);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        DeviceFragment hub = openHub();
        FragmentActivity host = hub.getActivity();
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.ll_content) instanceof DeviceBloodPresureFragment);
        GridView grid = (GridView) hub.getView().findViewById(R.id.view_bottom);
        // The grid has four entries; the first carries the weight row's 70f, shown without
        // decimals.
        assertEquals(4, grid.getAdapter().getCount());
        BottomBean first = (BottomBean) grid.getAdapter().getItem(0);
        assertEquals("Xunyiwenyao", first.deviceName);
        assertEquals("70", first.value);
        assertEquals("今日还需要喝5杯水", text(hub.getView(), R.id.tv_drink_title));
        TestSupport.waitFor(() -> hub.getView().findViewById(R.id.ll_weather).getVisibility() == View.VISIBLE);
        assertEquals("上海", text(hub.getView(), R.id.tv_weather_location));

        // Each menu() call opens the popup anew before tapping, and each started screen is checked
        // before the next tap.
        menu(hub, R.id.tv_hand_record);
        assertEquals(HandRecordAllDataActvitiy.class.getName(), started(host));
        menu(hub, R.id.tv_find_device);
        assertEquals(AddDevicesActivity.class.getName(), started(host));
        // getView(1, ...) builds the second cell outside the grid and clicks it. Confirming the
        // dialog that click opens leads to brand selection.
        grid.getAdapter().getView(1, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(SelectBrandActivity.class.getName(), started(host));
    }

    /** Phones before Android 4.3 get the Bluetooth 2.0 pressure screen, showing the newest reading and its time. */
    @Test
    public void oldPhoneShowsTheLastPressureOnTheBluetooth2Screen() {
        // The pressure row is two minutes old. The time label must equal CalendarUtil.getDiffTime
        // of the same time, so the test does not depend on how that text is worded.
        long time = System.currentTimeMillis() - 120000;
        TestSupport.dao().getBloodPressureDataDao().insert(new BloodPressureData(null, userid, "1", 0L, time,
                128f, 82f, 66f, "", Constant.SPHYGMOMANOMETER_SOURCE_WJK));
        // Setting the static version to 17 routes the hub to the older pressure screen. The
        // finally puts back the real SDK_INT even when an assertion fails.
        MyApplication.CURRENT_SDK_VERSION = 17;
        try {
            DeviceFragment hub = openHub();
            View screen = hub.getChildFragmentManager().findFragmentById(R.id.ll_content).getView();
            assertEquals(CalendarUtil.getDiffTime(time), text(screen, R.id.messageTime));
            hub.getFragmentManager().beginTransaction().remove(hub).commitNow();
        } finally {
            MyApplication.CURRENT_SDK_VERSION = android.os.Build.VERSION.SDK_INT;
        }
    }

    @Test
    public void familySwitchChangesTheCurrentMemberAndReloadsTheHub() {
        // A second member with relation 4 is saved as not current, and a pressure row is stored
        // only under that member's id. The current user has no rows, so the hub starts on the
        // weight screen and moves to the pressure screen only after the switch.
        FamilyUserData mother = new FamilyUserData();
        mother.setUserid("m-2");
        mother.setAccountstr("13900001111");
        mother.setRelation(4);
        mother.setIs_current(false);
        FamilyUserUtils.saveUser(mother, RuntimeEnvironment.getApplication());
        TestSupport.dao().getBloodPressureDataDao().insert(new BloodPressureData(null, "m-2", "1", 0L,
                System.currentTimeMillis(), 150f, 95f, 70f, "", Constant.SPHYGMOMANOMETER_SOURCE_WJK));
        DeviceFragment hub = openHub();
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.ll_content) instanceof DeviceWeightFragment);
        // The family list has two rows, the current user and the saved member. Row 1 is the
        // member, showing its relation label and its account cut to the first six characters plus
        // an ellipsis.
        ListView members = (ListView) DeviceFragment.getFamilyPopup(hub).getContentView().findViewById(R.id.lv_family);
        assertEquals(2, members.getAdapter().getCount());
        View row = members.getAdapter().getView(1, null, members);
        assertEquals("母亲", text(row, R.id.btn_marker));
        assertEquals("139000...", text(row, R.id.tv_title));
        // The switch needs the row click and then the dialog confirm. After idling, the stored
        // current member, the title and the content screen all follow the new member.
        row.findViewById(R.id.ll_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        TestSupport.idle();

        assertEquals("m-2", FamilyUserUtils.getCurrentUser(hub.getActivity()).getUserid());
        assertEquals("139000...", DeviceFragment.getTitleView(hub).getText().toString());
        assertTrue(hub.getChildFragmentManager().findFragmentById(R.id.ll_content) instanceof DeviceBloodPresureFragment);
    }
}
