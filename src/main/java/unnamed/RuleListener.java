/*
 * Ruler listener for NewHandRecordBPActivity.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.widget.RuleView;

/** The pressure ruler: its value becomes the pressure now chosen and is shown above it. */
public class RuleListener implements RuleView.OnRuleChangeListener {
    final NewHandRecordBPActivity activity;

    public RuleListener(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRuleChanged(String value) {
        // The value must parse as a float; a non-numeric string throws NumberFormatException
        // before any text is set, and the same string is then shown unchanged.
        NewHandRecordBPActivity.setPressure(activity, Float.parseFloat(value));
        activity.tvWeight.setText(value);
    }
}
