package com.caldenex.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.caldenex.R;

/** The short notice shown while the app switches to another family member. */
public class ChangeUserProcessDialog {

    private final Dialog dialog;

    public ChangeUserProcessDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_user);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
