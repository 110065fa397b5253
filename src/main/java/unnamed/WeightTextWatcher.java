/*
 * The two callbacks split the work: onTextChanged sees the new text and sets up the save button,
 * while afterTextChanged rereads the edit box and may rewrite it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.R;
import com.caldenex.device.activity.SaveDataWeightActivity;

/** Enables the save button only for non-empty input and keeps one decimal place. */
public class WeightTextWatcher implements TextWatcher {
    final SaveDataWeightActivity activity;

    public WeightTextWatcher(SaveDataWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Background, clickability and enabled state all come from one flag, so they never
        // disagree; any character, even a lone dot, counts as filled.
        boolean filled = s.length() > 0;
        SaveDataWeightActivity.getSaveButton(activity).setBackgroundResource(filled ? R.drawable.shape_button : R.drawable.shape_dark);
        SaveDataWeightActivity.getSaveButton(activity).setClickable(filled);
        SaveDataWeightActivity.getSaveButton(activity).setEnabled(filled);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = SaveDataWeightActivity.getWeightEdit(activity).getText().toString();
        String[] parts = inputText.split("\\.");
        // Trace: "65.27" splits into "65" and "27" and becomes "65.2", cut rather than rounded.
        // "65." yields one part because split drops trailing empty strings, and "1.2.3" yields
        // three parts, so both stay as typed.
        if (parts.length == 2 && parts[1].length() > 1) {
            String value = parts[0] + "." + parts[1].substring(0, 1);
            // setText runs this watcher again, but the new value has one decimal, so the check
            // fails and the recursion stops; setSelection then moves the cursor to the end.
            SaveDataWeightActivity.getWeightEdit(activity).setText(value);
            SaveDataWeightActivity.getWeightEdit(activity).setSelection(value.length());
        }
    }
}
