/*
 * Keeps the activity's number field in step with the glucose ruler.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBSActivity;
import com.caldenex.newdevice.widget.RuleView;

/** The glucose ruler: its value (mmol/L) becomes the reading and is shown above it. */
public class BsRuleListener implements RuleView.OnRuleChangeListener {
    final NewHandRecordBSActivity activity;

    public BsRuleListener(NewHandRecordBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRuleChanged(String value) {
        // Float.parseFloat turns "6.5" into 6.5f. A string that is not a number would throw
        // NumberFormatException.
        activity.number = Float.parseFloat(value);
        activity.tvWeight.setText(value);
    }
}
