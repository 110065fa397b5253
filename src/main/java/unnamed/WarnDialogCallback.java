/*
 * Handles the answer from HighTemperatureWarnDialog for TemperatureMeasureAct. The shared
 * MediaPlayerUtil instance is stopped before either branch runs, and hasMeasured records which
 * answer came.
 */
package unnamed;

import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.utils.MediaPlayerUtil;
import com.caldenex.utils.dialog.HighTemperatureWarnDialog;

/**
 * The fever warning's answer: 1 silences the alarm for the screen's interval (an hour), anything
 * else stops the sound and lets the next high reading warn again.
 */
public class WarnDialogCallback implements HighTemperatureWarnDialog.DialogInterface {
    final TemperatureMeasureAct activity;

    public WarnDialogCallback(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void dialogCall(int i) {
        MediaPlayerUtil player = MediaPlayerUtil.getInstance(activity);
        player.stop();
        if (i == 1) {
            activity.hasMeasured = true;
            // setTime is given an absolute time, the current clock plus the activity's interval,
            // not a duration.
            player.setTime(System.currentTimeMillis() + activity.intervalMillis);
        } else {
            activity.hasMeasured = false;
        }
    }
}
