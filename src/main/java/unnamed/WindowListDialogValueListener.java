/*
 * Keeps the dialog's selectedValue in step with its NumberPicker by storing each new value as the
 * picker changes; the old value is not used.
 */
package unnamed;

import android.widget.NumberPicker;

import com.caldenex.window.dialog.WindowListDialog;

public class WindowListDialogValueListener implements NumberPicker.OnValueChangeListener {
    final WindowListDialog dialog;

    public WindowListDialogValueListener(WindowListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        dialog.selectedValue = newVal;
    }
}
