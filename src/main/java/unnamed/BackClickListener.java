/*
 * Finishes the ad WebViewActivity on any tap of its back view, whatever the page's own history.
 */
package unnamed;

import android.view.View;

import com.lecloud.ad.WebViewActivity;

/**
 * The ad page's back button closes it.
 */
public class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
