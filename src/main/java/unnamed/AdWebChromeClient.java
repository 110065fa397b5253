/*
 * Gives the ad page's WebView a WebChromeClient with no overrides, so its default behaviour
 * applies. The activity is kept but not read here.
 */
package unnamed;

import android.webkit.WebChromeClient;

import com.lecloud.ad.WebViewActivity;

/**
 * The ad page's browser chrome: with it set, the page's JavaScript dialogs and progress work as in
 * a browser.
 */
public class AdWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    public AdWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }
}
