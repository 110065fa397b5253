/*
 * TextWatcher on the blood sugar input. It enables or disables the save button as text appears or
 * vanishes, and cuts extra decimal digits after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.R;
import com.caldenex.device.activity.SaveDataBSActivity;

/** Enables the save button only for non-empty input and keeps one decimal place. */
public class SugarTextWatcher implements TextWatcher {
    final SaveDataBSActivity activity;

    public SugarTextWatcher(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character counts as filled, so a lone dot still enables the save button.
        boolean filled = s.length() > 0;
        // The background, clickability and enabled state are switched together, so the button
        // never looks active while refusing taps.
        SaveDataBSActivity.getSaveButton(activity).setBackgroundResource(filled ? R.drawable.shape_button : R.drawable.shape_dark);
        SaveDataBSActivity.getSaveButton(activity).setClickable(filled);
        SaveDataBSActivity.getSaveButton(activity).setEnabled(filled);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the edit box rather than from the Editable, which assumes this
        // watcher is attached to that box.
        String inputText = SaveDataBSActivity.getSugarEdit(activity).getText().toString();
        String[] parts = inputText.split("\\.");
        // Only text with exactly one dot and two or more decimals is cut. 5.67 becomes 5.6
        // (truncated, not rounded), while 5. splits into one part and is left alone.
        if (parts.length == 2 && parts[1].length() > 1) {
            String value = parts[0] + "." + parts[1].substring(0, 1);
            // setText fires this watcher again, but the new text has one decimal, so the second
            // pass changes nothing.
            SaveDataBSActivity.getSugarEdit(activity).setText(value);
            // The cursor is put back at the end, because setText would otherwise move it.
            SaveDataBSActivity.getSugarEdit(activity).setSelection(value.length());
        }
    }
}
