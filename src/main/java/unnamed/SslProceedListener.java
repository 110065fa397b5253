/*
 * Closes the clicked dialog, then tells the SslErrorHandler to proceed and load the page despite
 * its SSL error; a Throwable from proceed goes to d.a().w, and the dialog stays dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslProceedListener implements DialogInterface.OnClickListener {
    final cn.sharesdk.framework.d webDialog;
    final SslErrorHandler handler;

    public SslProceedListener(cn.sharesdk.framework.d webDialog, SslErrorHandler handler) {
        this.webDialog = webDialog;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            handler.proceed();
        } catch (Throwable t) {
            cn.sharesdk.framework.utils.d.a().w(t);
        }
    }
}
