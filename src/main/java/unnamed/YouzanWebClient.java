package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldenex.shop.ShopFragment;

import java.util.Stack;

/**
 * Page loads of the shop: the progress bar shows while a page loads, and a failed load shows the
 * error layout with its reload button. Each page started goes on the shop's history (a reload
 * once), and the back button shows while there is a page to go back to.
 */
public class YouzanWebClient extends WebViewClient {
    final ShopFragment fragment;

    public YouzanWebClient(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        Stack<String> history = ShopFragment.getHistory(fragment);
        if (history.isEmpty() || !history.peek().equals(url)) {
            history.push(url);
        }
        ShopFragment.getBackButton(fragment).setVisibility(history.size() >= 2 ? View.VISIBLE : View.GONE);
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
