/*
 * Broadcast receiver that drives the temperature screen from the BLE service's actions, and only
 * when the activity's control is a TempControl. Connection events switch the screen's state.
 * Service discovery and data-available steps move the control along. Readings that arrive while
 * measuring go to onReading. There they may be kept as a sample, compared against the user's limit
 * to raise an alarm, and always shown on the temperature view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.caldenex.dataBase.greendao.TemperatureTempData;
import com.caldenex.device.deviceControl.TempControl;
import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.newdevice.common.DeviceConfig;
import com.caldenex.utils.MediaPlayerUtil;
import com.caldenex.utils.dialog.HighTemperatureWarnDialog;

/**
 * The thermometer's broadcasts on the measuring screen. While measuring, every third reading is
 * kept as a sample; a reading above the alarm value sounds the alarm, vibrates and shows the
 * warning, unless the alarm was silenced.
 */
public class GattUpdateReceiver extends BroadcastReceiver {
    final TemperatureMeasureAct activity;

    public GattUpdateReceiver(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every action is ignored, connection events included, while another kind of control is
        // active.
        if (!(activity.control instanceof TempControl)) {
            return;
        }
        TempControl control = (TempControl) activity.control;
        // The steps come in order: connected, services discovered (which fetches the GATT
        // service), then data available (which starts measuring), and then characteristic reads
        // that carry readings.
        if (BLEService.ACTION_GATT_CONNECTED.equals(action)) {
            activity.stateSuc();
        } else if (BLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            activity.stateFailed();
        } else if (BLEService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            control.getGattService();
        } else if (BLEService.ACTION_DATA_AVAILABLE.equals(action)) {
            control.startMeasuring();
        } else if (BLEService.ACTION_READ_CHARACTERISTIC.equals(action)) {
            String reading = intent.getStringExtra(BLEService.EXTRA_DATA);
            // Readings with no data, or received while the screen is not measuring, are dropped;
            // any other reading must be plain decimal text or parseFloat throws.
            if (reading != null && TemperatureMeasureAct.isMeasuring(activity)) {
                onReading(Float.parseFloat(reading));
            }
        }
    }

    /**
     * Handles one parsed reading, in the order sample, then alarm, then display.
     */
    private void onReading(float value) {
        long now = System.currentTimeMillis();
        // A sample is added when the returned count is a multiple of 3: counts 0, 3 and 6 store
        // one, while 1, 2, 4 and 5 do not.
        if (TemperatureMeasureAct.getAndIncrementCount(activity) % 3 == 0) {
            TemperatureMeasureAct.getTempList(activity).add(new TemperatureTempData(null,
                    TemperatureMeasureAct.getCurrentUser(activity).getUserid(), value, now));
        }
        float limit = DeviceConfig.getTemp_limit(activity);
        // Strictly greater: a reading equal to the limit raises nothing.
        if (value > limit) {
            MediaPlayerUtil player = MediaPlayerUtil.getInstance(activity);
            // The player's time is compared with the current milliseconds. Once now has reached
            // it, the sound starts, the phone vibrates for 1000 ms and hasMeasured is cleared so
            // the dialog below is shown. Before that time the sound is stopped and hasMeasured is
            // set, which keeps the dialog hidden.
            if (now >= player.getTime()) {
                activity.hasMeasured = false;
                player.init();
                ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
            } else {
                activity.hasMeasured = true;
                player.stop();
            }
            HighTemperatureWarnDialog dialog = TemperatureMeasureAct.getWarnDialog(activity);
            // The dialog's text is rebuilt for every high reading, whether or not it is shown this
            // time.
            dialog.setTitle("高温报警");
            dialog.setContent("检测到当前温度为" + TemperatureMeasureAct.getDecimalFormat(activity).format(value)
                    + " , 超过你设置的" + TemperatureMeasureAct.getDecimalFormat(activity).format(limit) + "预警值");
            dialog.setConfirm("1小时不再报警");
            // After showing, hasMeasured is set; the next high reading shows it again only if the
            // time check above clears the flag once more.
            if (!activity.hasMeasured) {
                dialog.show();
                activity.hasMeasured = true;
            }
        }
        // Runs for every reading that gets here, sampled or not, alarmed or not.
        TemperatureMeasureAct.getTemperatureView(activity).setTemperature_value(value);
    }
}
