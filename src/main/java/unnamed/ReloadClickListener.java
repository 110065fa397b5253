/*
 * Click handler for the reload button in ShopFragment.
 */
package unnamed;

import android.view.View;

import com.caldenex.shop.ShopFragment;

/**
 * The shop's reload button hides the error layout and loads the page again.
 */
public class ReloadClickListener implements View.OnClickListener {
    final ShopFragment fragment;

    public ReloadClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The error layout is hidden before the reload, so the web view shows again while the same
        // URL loads.
        ShopFragment.getErrorLayout(fragment).setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
