/*
 * Resizes the view returned by RegisterView.a as WebView load progress changes: its width scales
 * linearly with progress, and it is shown only while progress is strictly between 0 and 100.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.authorize.RegisterView;

public class ProgressChromeClient extends WebChromeClient {
    final RegisterView registerView;
    final int fullWidth;

    public ProgressChromeClient(RegisterView registerView, int i) {
        this.registerView = registerView;
        this.fullWidth = i;
    }

    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) RegisterView.a(this.registerView).getLayoutParams();
        // Integer scaling of fullWidth by percent, e.g. 720 at 35 gives 25200 / 100 = 252.
        layoutParams.width = (this.fullWidth * i) / 100;
        RegisterView.a(this.registerView).setLayoutParams(layoutParams);
        // 8 is View.GONE and 0 is View.VISIBLE, so the view hides at 0 and at completion.
        if (i <= 0 || i >= 100) {
            RegisterView.a(this.registerView).setVisibility(8);
        } else {
            RegisterView.a(this.registerView).setVisibility(0);
        }
    }
}
