/*
 * Dismiss listener attached to a PopMenus window; onDismiss is empty, so closing the menu triggers
 * nothing further.
 */
package unnamed;

import android.widget.PopupWindow;

import com.caldenex.message.widget.PopMenus;

public class PopMenuDismissListener implements PopupWindow.OnDismissListener {

    final PopMenus PopMenus;

    public PopMenuDismissListener(PopMenus popMenus) {
        PopMenus = popMenus;
    }

    @Override
    public void onDismiss() {

    }
}
