/*
 * Handles one temperature reading on the UI thread while the fragment is measuring. It stores
 * every third sample, raises a high-temperature alarm when the value exceeds the seek bar's
 * threshold, and updates the temperature view. The player's stored time, pushed forward by
 * HighTempDialogCallback, decides whether the alarm sounds or stays silent. measureStarted keeps
 * the warning dialog from being shown again while it is set.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.caldenex.dataBase.greendao.TemperatureTempData;
import com.caldenex.device.fragment.DeviceTempFragment;
import com.caldenex.utils.MediaPlayerUtil;

class TempReadingRunnable implements Runnable {
    final TempDeviceReceiver receiver;
    final String reading;

    TempReadingRunnable(TempDeviceReceiver receiver, String reading) {
        this.receiver = receiver;
        this.reading = reading;
    }

    @Override
    public void run() {
        Log.e("aaa", reading + "   --------------");
        if (reading != null) {
            float f = Float.parseFloat(reading);
            Log.e("aaa", f + "   --------------");
            if (DeviceTempFragment.isMeasuring(receiver.fragment)) {
                TemperatureTempData realData = new TemperatureTempData(null, DeviceTempFragment.getCurrentUser(receiver.fragment).getUserid(),
                        f, System.currentTimeMillis());
                int length = DeviceTempFragment.getSampleIndex(receiver.fragment);
                // Only samples whose index is a multiple of 3 go to the list and the database, for
                // example indexes 0, 3 and 6; the index advances on every sample.
                if (length % 3 == 0 ) {
                    DeviceTempFragment.getTempDataList(receiver.fragment).add(realData);
                    DeviceTempFragment.getTempDataDao(receiver.fragment).insert(realData);
                }
                DeviceTempFragment.incrementSampleIndex(receiver.fragment);
                float value = DeviceTempFragment.getCircularSeekBar(receiver.fragment).getHeighYu();
                if (f > value) {
                    // Once the clock reaches the player's stored time, the alarm is re-armed and
                    // the phone vibrates for one second. Before that, measureStarted stays true,
                    // which keeps the dialog hidden.
                    if (System.currentTimeMillis() >= MediaPlayerUtil.getInstance(receiver.fragment.getActivity()).getTime()) {
                        receiver.fragment.measureStarted = false;
                        MediaPlayerUtil.getInstance(receiver.fragment.getActivity()).init();
                        Vibrator viber = (Vibrator) receiver.fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        viber.vibrate(1000);
                    } else {
                        // 保持警告声不响
                        receiver.fragment.measureStarted = true;
                        MediaPlayerUtil.getInstance(receiver.fragment.getActivity()).stop();
                    }
                    DeviceTempFragment.getWarnDialog(receiver.fragment).setContent("检测到当前温度为" + DeviceTempFragment.getDecimalFormat(receiver.fragment).format(f) + " , 超过你设置的" + DeviceTempFragment.getDecimalFormat(receiver.fragment).format(value) + "预警值");
                    DeviceTempFragment.getWarnDialog(receiver.fragment).setTitle("高温报警");
                    DeviceTempFragment.getWarnDialog(receiver.fragment).setConfirm("1小时不再报警");

                    if (!receiver.fragment.measureStarted) {
                        DeviceTempFragment.getWarnDialog(receiver.fragment).show();
                        receiver.fragment.measureStarted = true;
                    }
                }
                // The displayed value is updated for every reading, whether or not it was stored
                // or raised an alarm.
                DeviceTempFragment.getTemperatureView(receiver.fragment).setTemperature_value(f);
            }
        }
    }
}
