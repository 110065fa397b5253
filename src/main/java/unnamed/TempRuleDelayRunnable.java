/*
 * Runnable that sets the alarm ruler's starting position on the hand-record temperature screen.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;

/** Run once the ruler is laid out: starts the alarm at 37.5 ℃ (7.5 above the ruler's 30). */
public class TempRuleDelayRunnable implements Runnable {
    final NewHandRecordTemperatureActivity activity;

    public TempRuleDelayRunnable(NewHandRecordTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // setCurX takes the offset from the ruler's start, not the absolute temperature.
        activity.ruleView.setCurX(7.5f);
    }
}
