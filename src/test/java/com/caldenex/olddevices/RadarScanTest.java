/*
 * Drives two radar scan screens under Robolectric: ScanBluetoothActivity, reached through
 * AddDevicesActivity, and ScanBLEActivity, which is fed ACTION_FOUND broadcasts. Each test lets
 * the main looper run and makes a device object announce itself. It then checks which radar icon
 * turns visible, taps that icon, and reads the action of the newest broadcast the application
 * sent.
 */
package com.caldenex.olddevices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.device.activity.AddDevicesActivity;
import com.caldenex.device.activity.DeviceTypeAddActivity;
import com.caldenex.device.activity.ScanBLEActivity;
import com.caldenex.device.activity.ScanBluetoothActivity;
import com.caldenex.device.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import device.Bracelet;
import device.ScreenBloodPressureMeter;
import device.Thermometer;

import static com.caldenex.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radar scans: a stand-in device found by its name shows its icon, a tap asks the hub to connect it. */
@RunWith(RobolectricTestRunner.class)
public class RadarScanTest {

    @Before
    public void setUp() {
        // Runs before each test, so both scan screens start from the state these two TestSupport
        // calls leave.
        TestSupport.backend();
        TestSupport.login();
    }

    /**
     * The shadow keeps broadcasts in send order, so the last entry is the newest; with no
     * broadcast sent, get(-1) throws instead of returning null.
     */
    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void leScanFromAddDeviceShowsTheBraceletAndConnectsIt() {
        Bracelet bracelet = new Bracelet();
        AddDevicesActivity add = Robolectric.buildActivity(AddDevicesActivity.class).setup().get();
        // The type-add row is checked first. The scan row's intent is then taken from the shadow
        // and reused to build the scan screen, so that screen gets the same extras
        // AddDevicesActivity put there.
        add.findViewById(R.id.rl_type_add).performClick();
        assertEquals(DeviceTypeAddActivity.class.getName(), started(add));
        add.findViewById(R.id.rl_scan_add).performClick();
        Intent scanIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(ScanBluetoothActivity.class.getName(), scanIntent.getComponent().getClassName());

        ScanBluetoothActivity scan = Robolectric.buildActivity(ScanBluetoothActivity.class, scanIntent).setup().get();
        // Runs main-looper tasks due within two seconds, so work the screen posts with such a
        // delay has run; until a device advertises, iv_bra must stay INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.iv_bra).getVisibility());
        // advertise() must return true; after idling only iv_bra shows while iv_tiwen stays
        // hidden, so a found device reveals just its own icon.
        assertTrue(bracelet.advertise());
        TestSupport.idle();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_bra).getVisibility());
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.iv_tiwen).getVisibility());
        // This meter must turn on iv_xueya_eq and leave iv_xueya hidden, so the two pressure icons
        // are told apart.
        assertTrue(new ScreenBloodPressureMeter().advertise());
        TestSupport.idle();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_xueya_eq).getVisibility());
        assertEquals(View.INVISIBLE, scan.findViewById(R.id.iv_xueya).getVisibility());

        // One tap on the shown icon must both broadcast CONNECT_BRACELET_ACTION and open
        // HomeActivity.
        scan.findViewById(R.id.iv_bra).performClick();
        assertEquals(Constant.CONNECT_BRACELET_ACTION, lastBroadcast());
        assertEquals(HomeActivity.class.getName(), started(scan));
    }

    @Test
    public void classicScanShowsTheThermometerItDiscovers() {
        // Only the construction is needed; the object is not kept.
        new Thermometer();
        // Built with no intent; after two seconds of looper time the default adapter must already
        // be discovering.
        ScanBLEActivity scan = Robolectric.buildActivity(ScanBLEActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // The address ending 99 is sent ahead of the one ending 02, and only the icon after both
        // is checked, so the first result must not stop the receiver from handling the second.
        BluetoothDevice nameless = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99");
        scan.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nameless));
        TestSupport.idle();
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:02");
        scan.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        TestSupport.idle();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_tiwen).getVisibility());

        // Unlike the bracelet case, only the broadcast action is checked here, not a started
        // activity.
        scan.findViewById(R.id.iv_tiwen).performClick();
        assertEquals(Constant.CONNECT_TEMPUT_ACTION, lastBroadcast());
    }
}
