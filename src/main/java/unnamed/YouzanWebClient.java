/*
 * WebViewClient for ShopFragment. A page start shows the progress bar and a page finish hides it.
 * onReceivedError only reveals the error layout; nothing here hides that layout again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldenex.shop.ShopFragment;

/**
 * Page loads of the shop: the progress bar shows while a page loads, and a failed load shows the
 * error layout with its reload button.
 */
public class YouzanWebClient extends WebViewClient {
    final ShopFragment fragment;

    public YouzanWebClient(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This fires for each top-level navigation, so the bar reappears on every link followed
        // inside the shop.
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ShopFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
    }
}
