/*
 * A ChoiceDialog with the cancel button hidden and the confirm button relabeled, leaving a single
 * button that closes the dialog.
 */
package com.caldenex.utils.dialog;

import android.content.Context;
import android.view.View;

/** A notice with a single okay button. */
public class TipsDialog extends ChoiceDialog {

    public TipsDialog(Context context) {
        super(context);
        cancelText.setVisibility(View.GONE);
        confirmText.setText("知道了");
    }

    public void setOkayCallback(View.OnClickListener callback) {
        // This replaces the default close, so the callback must call dismiss to close the dialog.
        setConfirmCallback(callback);
    }
}
