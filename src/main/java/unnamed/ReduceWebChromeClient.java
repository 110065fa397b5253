/*
 * Chrome client for ReduceActivity's web view: it feeds load progress to the activity's progress
 * bar and turns each received title into the title text.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.caldenex.window.activity.ReduceActivity;

/**
 * Moves ReduceActivity's progress bar with the page load and keeps the page's title.
 */
public class ReduceWebChromeClient extends WebChromeClient {
    final ReduceActivity activity;

    public ReduceWebChromeClient(ReduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ReduceActivity.getProgressBar(activity).setProgress(newProgress);
        // The bar stays visible for any value below 100 and hides at 100, e.g. 60 shows it and 100
        // hides it.
        ReduceActivity.getProgressBar(activity).setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The text shown is whatever setPageTitle returns for the title, not the raw title itself.
        ReduceActivity.getTitleText(activity).setText(ReduceActivity.setPageTitle(activity, title));
    }
}
