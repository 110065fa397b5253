/*
 * Lets the back key step through the shop's page history before the screen handles it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.caldenex.shop.ShopFragment;

/**
 * The back key on the shop goes back a page while the shop can go back, else it is left to the
 * screen.
 */
public class BackKeyListener implements View.OnKeyListener {
    final ShopFragment fragment;

    public BackKeyListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up acts, so one press steps back one page. The key-down and any press when
        // the shop can't go back return false and reach the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && fragment.canGoback()) {
            fragment.goBack();
            return true;
        }
        return false;
    }
}
