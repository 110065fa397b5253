/*
 * Web view client for ReduceActivity: every navigation is reloaded with the activity's headers,
 * and the progress bar shows on page start. When the page finishes, the title, the finish link and
 * the right image are updated from the page state and the URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldenex.window.activity.ReduceActivity;

/**
 * Keeps links inside ReduceActivity's page (with its headers), shows the progress bar while a
 * page loads, and afterwards the page title, the close link once there is history, and the call
 * button (tag 0) on the weight-reduction page.
 */
public class ReduceWebViewClient extends WebViewClient {
    final ReduceActivity activity;

    public ReduceWebViewClient(ReduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here cancels the web view's own load, so each link
        // followed carries the headers from getHeaders.
        view.loadUrl(url, ReduceActivity.getHeaders(activity));
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // removeJsInterfaces runs on every page start, including the first page.
        ReduceActivity.removeJsInterfaces(activity);
        ReduceActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ReduceActivity.getProgressBar(activity).setVisibility(View.GONE);
        // getTitle can be null before a title is known; the title text is then left as it was.
        if (view.getTitle() != null) {
            ReduceActivity.getTitleText(activity).setText(ReduceActivity.setTitleValue(activity, view.getTitle()));
        }
        // canGoBack is false on the first page, so the finish link appears only after navigating
        // within this web view.
        ReduceActivity.getFinishText(activity).setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        // A prefix match: any URL that begins with getWeixinUrl's value, query variants included,
        // shows the image, and tag 0 is set again each time.
        if (url.startsWith(ReduceActivity.getWeixinUrl(activity))) {
            ReduceActivity.getRightImage(activity).setTag(0);
            ReduceActivity.getRightImage(activity).setVisibility(View.VISIBLE);
        } else {
            ReduceActivity.getRightImage(activity).setVisibility(View.GONE);
        }
    }
}
