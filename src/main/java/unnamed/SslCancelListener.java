/*
 * Closes the clicked dialog, then cancels the SslErrorHandler, which tells the WebView not to load
 * the page that raised the SSL error.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslCancelListener implements DialogInterface.OnClickListener {
    final cn.sharesdk.framework.d webDialog;
    final SslErrorHandler handler;

    public SslCancelListener(cn.sharesdk.framework.d webDialog, SslErrorHandler handler) {
        this.webDialog = webDialog;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.cancel();
    }
}
