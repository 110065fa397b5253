package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.widget.RuleView;

/** The pulse ruler: its value becomes the heart rate and is shown above it. */
public class HeartRuleListener implements RuleView.OnRuleChangeListener {
    final NewHandRecordBPActivity activity;

    public HeartRuleListener(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRuleChanged(String value) {
        NewHandRecordBPActivity.setHeartRate(activity, Float.parseFloat(value));
        activity.tvHeart.setText(value);
    }
}
