/*
 * A two-button dialog built from dialog_choice. The title is hidden and a third button is
 * available for subclasses. The dialog is its own click listener and dismisses on cancel or
 * confirm. A callback set through either setter replaces that default listener.
 */
package com.caldenex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldenex.R;

/** Title, content and two buttons; a button with no callback set just closes the dialog. */
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    protected final TextView titleText;
    protected final TextView contentText;
    protected final TextView cancelText;
    protected final TextView confirmText;
    /**
     * Has no listener here and keeps whatever visibility the layout gives it; SwitchDialog shows
     * it and wires it up.
     */
    protected final TextView thirdText;

    public ChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        contentText = (TextView) findViewById(R.id.tv_dialog_content);
        cancelText = (TextView) findViewById(R.id.tv_dialog_cancel);
        confirmText = (TextView) findViewById(R.id.tv_dialog_confirm);
        thirdText = (TextView) findViewById(R.id.tv_dialog_third);
        // These default listeners only dismiss. Calling setConfirmCallback or setCancleCallback
        // overwrites them.
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    public void setTitleAndContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setConfirmCallback(View.OnClickListener callback) {
        // After this call the confirm button no longer closes the dialog unless the callback calls
        // dismiss itself.
        confirmText.setOnClickListener(callback);
    }

    public void setCancleCallback(View.OnClickListener callback) {
        cancelText.setOnClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
