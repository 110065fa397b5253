/*
 * The dialog starts as a non-cancelable progress indicator. ErrorHandling hides the spinner, shows
 * the text, makes the dialog cancelable and schedules run on the main looper after 2000 ms.
 */
package com.caldenex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldenex.R;

/**
 * Modal "loading" dialog shown while a request runs. ErrorHandling turns it into the error
 * message, which closes by itself after two seconds or on back/outside touch.
 */
public class RequestDialog extends Dialog implements Runnable {

    private final TextView msgText;
    private final View progress;

    public RequestDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_request);
        // While the request runs, back presses and outside touches cannot close the dialog.
        setCancelable(false);
        msgText = (TextView) findViewById(R.id.tv_request_msg);
        progress = findViewById(R.id.pb_request);
    }

    public void ErrorHandling(String error) {
        progress.setVisibility(View.GONE);
        msgText.setText(error);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The dialog is shown if needed, so ErrorHandling also works when it is called before
        // show().
        if (!isShowing()) {
            show();
        }
        // Every call posts a new delay, and earlier posts stay queued. A second error within two
        // seconds may therefore be closed by the first timer.
        new Handler(Looper.getMainLooper()).postDelayed(this, 2000);
    }

    @Override
    public void run() {
        // Skips dismissing when the user has already closed the dialog by touch or back.
        if (isShowing()) {
            dismiss();
        }
    }
}
