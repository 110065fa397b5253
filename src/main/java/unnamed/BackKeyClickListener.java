/*
 * Handles a view click by starting a new BackKeyThread, which holds this listener so it can reach
 * the stored e instance if key injection fails.
 */
package unnamed;

import android.view.View;

public class BackKeyClickListener implements View.OnClickListener {
    final cn.sharesdk.framework.authorize.e authorizePage;

    public BackKeyClickListener(cn.sharesdk.framework.authorize.e page) {
        this.authorizePage = page;
    }

    public void onClick(View view) {
        new BackKeyThread(this).start();
    }
}
