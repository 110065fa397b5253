/*
 * A separate dialog that reuses the dialog_choice layout. The confirm and cancel buttons both
 * route through one onClick, which dismisses the dialog and reports 1 for confirm and 0 otherwise.
 * The third button in the layout gets no listener. The setters only change the displayed text.
 */
package com.caldenex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldenex.R;

/**
 * The fever alarm: tells the temperature and the alarm value. Confirm reports 1 (no alarm for an
 * hour), the other button 0.
 */
public class HighTemperatureWarnDialog extends Dialog implements View.OnClickListener {

    public interface DialogInterface {
        void dialogCall(int i);
    }

    private final DialogInterface callback;
    private final TextView titleText;
    private final TextView contentText;
    private final TextView confirmText;

    public HighTemperatureWarnDialog(Context context, DialogInterface callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shares its layout and view ids with ChoiceDialog but does not inherit any of its
        // listeners.
        setContentView(R.layout.dialog_choice);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        contentText = (TextView) findViewById(R.id.tv_dialog_content);
        confirmText = (TextView) findViewById(R.id.tv_dialog_confirm);
        // Kept as a local variable because onClick only has to tell confirm apart from everything
        // else.
        TextView cancelText = (TextView) findViewById(R.id.tv_dialog_cancel);
        cancelText.setText("知道了");
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setConfirm(String confirm) {
        confirmText.setText(confirm);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The dialog is already dismissed when the callback runs. Any view other than confirmText
        // reports 0, and callback must not be null.
        callback.dialogCall(v == confirmText ? 1 : 0);
    }
}
