package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;

/** Run once the ruler is laid out: moves it to the starting high pressure. */
public class InitRuleRunnable implements Runnable {
    final NewHandRecordBPActivity activity;

    public InitRuleRunnable(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ruleView.setCurX(NewHandRecordBPActivity.getHighPressure(activity));
    }
}
