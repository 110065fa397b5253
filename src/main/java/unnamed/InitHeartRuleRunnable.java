package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;

/** Run once the pulse ruler is laid out: starts it at a resting pulse of 75. */
public class InitHeartRuleRunnable implements Runnable {
    final NewHandRecordBPActivity activity;

    public InitHeartRuleRunnable(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ruleHeartView.setCurX(75);
    }
}
