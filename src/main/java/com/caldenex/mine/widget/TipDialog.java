package com.caldenex.mine.widget;

import android.content.Context;
import android.view.View;

import com.caldenex.utils.dialog.ChoiceDialog;

import unnamed.TipDialogButtonListener;

/**
 * The choice dialog with callbacks of its own: buttons is 2 for confirm and cancel, 1 for confirm
 * alone. A button without a callback just closes the dialog.
 */
public class TipDialog extends ChoiceDialog {

    public interface ConfirmListener {
        void confirm();
    }

    public interface CancleListener {
        void cancle();
    }

    public TipDialog(Context context, int buttons) {
        super(context);
        cancelText.setVisibility(buttons < 2 ? View.GONE : View.VISIBLE);
    }

    public void setConfirmCallback(ConfirmListener listener) {
        confirmText.setOnClickListener(new TipDialogButtonListener(listener, null));
    }

    public void setCancleCallback(CancleListener listener) {
        cancelText.setOnClickListener(new TipDialogButtonListener(null, listener));
    }
}
