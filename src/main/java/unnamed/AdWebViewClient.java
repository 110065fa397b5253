/*
 * Keeps navigation on the ad page inside its own WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lecloud.ad.WebViewActivity;

/**
 * Links followed on the ad page open in the same WebView rather than in another app.
 */
public class AdWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    public AdWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
