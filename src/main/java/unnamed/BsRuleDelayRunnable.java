/*
 * Holds the activity so the ruler's starting value can be applied from a posted task instead of
 * during setup.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;

/** Run once the ruler is laid out: starts it at 5.0 mmol/L. */
public class BsRuleDelayRunnable implements Runnable {
    final NewHandRecordBSActivity activity;

    public BsRuleDelayRunnable(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ruleView.setCurX(5.0f);
    }
}
