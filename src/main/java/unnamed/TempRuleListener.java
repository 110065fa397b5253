/*
 * Ruler-change callback on the fever-alarm screen. It stores the ruler's value on the activity and
 * refreshes the threshold label.
 */
package unnamed;

import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;
import com.caldenex.newdevice.widget.RuleView;

/**
 * The alarm ruler starts at 30.0 ℃: its value is the rise above 30 and the threshold shown is
 * 30 plus that value.
 */
public class TempRuleListener implements RuleView.OnRuleChangeListener {
    final NewHandRecordTemperatureActivity activity;

    public TempRuleListener(NewHandRecordTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRuleChanged(String value) {
        // The rise is stored, not the full temperature: 7.5 is kept as 7.5 and shown as 37.5℃. A
        // non-numeric value throws NumberFormatException.
        activity.temperature = Float.parseFloat(value);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        activity.tvTempLimit.setText(String.format(java.util.Locale.US, "%.1f℃", 30 + activity.temperature));
    }
}
