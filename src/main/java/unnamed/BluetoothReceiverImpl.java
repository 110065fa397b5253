/*
 * Drives the blood-pressure fragment's gauge through one measurement from BLEService broadcasts.
 * Data frames must start with FD FD and are sorted by their third byte. Pressure frames move the
 * gauge. A result frame is saved with a timestamp. An error frame zeroes the gauge and shows its
 * code. Both result and error frames end in finishMeasuring, which undoes what
 * BpButtonClickListener set when the measurement began.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.caldenex.device.fragment.DeviceBloodPresureFragment;
import com.caldenex.device.service.BLEService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The KBB meter's broadcasts: on connection the device is kept; its frames (FD FD then FB cuff
 * pressure, FC result, FD error) update the gauge, and a result is stored and uploaded.
 */
public class BluetoothReceiverImpl extends BroadcastReceiver {
    final DeviceBloodPresureFragment fragment;

    public BluetoothReceiverImpl(DeviceBloodPresureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // While the fragment has no control, every broadcast is ignored, connect and disconnect
        // included.
        if (fragment.control == null) {
            return;
        }
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            fragment.stateSuc();
            DeviceBloodPresureFragment.saveDevice(fragment);
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            fragment.stateFail();
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            fragment.control.getGattService();
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            // The frame checked and parsed below is the value setReceivedBytes returns.
            byte[] data = DeviceBloodPresureFragment.setReceivedBytes(fragment, intent.getByteArrayExtra(BLEService.EXTRA_DATA));
            // Requiring 4 bytes covers data[3] for the error frame. The pressure and result
            // branches add their own checks for data[4] and data[5].
            if (data == null || data.length < 4 || data[0] != (byte) 0xFD || data[1] != (byte) 0xFD) {
                return;
            }
            // Each pressure frame bumps the counter and shows bytes 3 and 4 as the high value,
            // with low held at 0.
            if (data[2] == (byte) 0xFB && data.length >= 5) {
                DeviceBloodPresureFragment.getAndIncrementCounter(fragment);
                float pressure = DeviceBloodPresureFragment.parseFirstValue(fragment, new byte[]{data[3], data[4]});
                DeviceBloodPresureFragment.getPressureView(fragment).setHightAndLowNum(pressure, 0f);
            } else if (data[2] == (byte) 0xFC && data.length >= 6) {
                float high = DeviceBloodPresureFragment.parseSecondValue(fragment, new byte[]{data[3]});
                float low = DeviceBloodPresureFragment.parseThirdValue(fragment, new byte[]{data[4]});
                float heart = DeviceBloodPresureFragment.parseFourthValue(fragment, new byte[]{data[5]});
                long now = System.currentTimeMillis();
                // SimpleDateFormat uses the device's default time zone. The same now, in
                // milliseconds, is also stored in the record.
                String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
                // saveRecord takes the heart rate first, although the frame carries it last in
                // data[5]. The frame order is high, low, heart in bytes 3 to 5.
                DeviceBloodPresureFragment.saveRecord(fragment, heart, high, low, dateTime, "1", "血压", now);
                finishMeasuring();
            } else if (data[2] == (byte) 0xFD) {
                // The error code comes from one byte and is cast to int only for the toast text.
                int code = (int) DeviceBloodPresureFragment.parseFifthValue(fragment, new byte[]{data[3]});
                DeviceBloodPresureFragment.getPressureView(fragment).setHightAndLowNum(0f, 0f);
                Toast.makeText(context, "测量失败(" + code + ")，请重新测量", Toast.LENGTH_SHORT).show();
                finishMeasuring();
            }
        }
    }

    /**
     * Returns the screen to idle by clearing measuring and re-enabling the gauge button and change
     * layout that BpButtonClickListener disabled. Only the result and error branches call it.
     */
    private void finishMeasuring() {
        fragment.measuring = false;
        DeviceBloodPresureFragment.getPressureView(fragment).setBtnText("开始测量");
        DeviceBloodPresureFragment.getPressureView(fragment).setBtnState(true);
        DeviceBloodPresureFragment.getChangeLayout(fragment).setEnabled(true);
    }
}
