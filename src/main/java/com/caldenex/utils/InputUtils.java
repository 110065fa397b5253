/*
 * Hides the soft keyboard through one shared instance that is created eagerly.
 */
package com.caldenex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard. */
public class InputUtils {

    private static final InputUtils instance = new InputUtils();

    private InputUtils() {
    }

    public static InputUtils getInstance() {
        return instance;
    }

    /** Hides the keyboard of the view that has the focus in the activity, if any. */
    public void closeInput(Activity activity) {
        // The focused view gives the window token that the InputMethodManager needs; with no
        // focused view there is no token, and the call is skipped.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
