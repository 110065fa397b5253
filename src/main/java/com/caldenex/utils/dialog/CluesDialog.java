/*
 * A ChoiceDialog with fixed button labels and a fixed title. It wraps the confirm callback so that
 * the dialog closes first. Cancel keeps the base class's plain dismiss.
 */
package com.caldenex.utils.dialog;

import android.content.Context;
import android.view.View;

/** The weight history's clue: a tip with "知道了" (cancel) and "去记录" (confirm, which also closes it). */
public class CluesDialog extends ChoiceDialog {

    public CluesDialog(Context context) {
        super(context);
        cancelText.setText("知道了");
        confirmText.setText("去记录");
    }

    public void setTitleAndContent(String content) {
        setTitleAndContent("体重提示", content);
    }

    @Override
    public void setConfirmCallback(final View.OnClickListener callback) {
        // Because of the wrapper, dismiss has already run when the caller's listener fires. The
        // callback passed in must not be null, since it is invoked on every click.
        super.setConfirmCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onClick(v);
            }
        });
    }
}
