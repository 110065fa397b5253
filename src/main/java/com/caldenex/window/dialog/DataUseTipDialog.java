/*
 * A single-button notice built from dialog_data_use_tip. Only tv_tip_confirm is wired, so every
 * onClick is a confirm: it closes the dialog and then calls onConfirm. Closing by back or by an
 * outside tap does not reach the listener.
 */
package com.caldenex.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.caldenex.R;

/**
 * Tells how the measured data is kept and used; its button closes it and goes to the listener.
 */
public class DataUseTipDialog extends Dialog implements View.OnClickListener {

    public interface TipListener {
        void onConfirm();
    }

    private TipListener listener;

    public DataUseTipDialog(Context context, TipListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_data_use_tip);
        findViewById(R.id.tv_tip_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onConfirm();
    }
}
