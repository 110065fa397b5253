/*
 * Shows a plain RequestDialog: modal, untitled, with the progress spinner visible until
 * ErrorHandling is called.
 */
package com.caldenex.utils.dialog;

import android.content.Context;
import android.os.Handler;

/** The request dialog as shown while a device connects. */
public class LoadingDialog extends RequestDialog {

    public LoadingDialog(Context context, Handler handler) {
        super(context);
    }
}
