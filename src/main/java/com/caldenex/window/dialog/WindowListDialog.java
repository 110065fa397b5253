/*
 * A dialog around a NumberPicker that offers indexes 0 to values.length-1 labelled with the given
 * strings. Its change listener writes the new index into the public selectedValue for the owner to
 * read.
 */
package com.caldenex.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import unnamed.WindowListDialogValueListener;

/**
 * A wheel of values; selectedValue follows the wheel (the index of the value shown).
 */
public class WindowListDialog extends Dialog {
    public int selectedValue;

    public WindowListDialog(Context context, String[] values) {
        super(context);
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // Three labels give indexes 0 to 2. selectedValue starts at 0, matching the picker's first
        // index, until the wheel moves.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setOnValueChangedListener(new WindowListDialogValueListener(this));
        setContentView(picker);
    }
}
