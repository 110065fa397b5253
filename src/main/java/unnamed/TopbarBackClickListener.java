/*
 * Calls backClick on the Topbar's clickListener when a click arrives. Nothing happens when that
 * listener is null.
 */
package unnamed;

import android.view.View;

import com.caldenex.customView.Topbar.Topbar;

public class TopbarBackClickListener implements View.OnClickListener {
    final Topbar topbar;

    public TopbarBackClickListener(Topbar topbar) {
        super();
        this.topbar = topbar;
    }

    @Override
    public void onClick(View v) {
        if (topbar.clickListener != null) {
            topbar.clickListener.backClick();
        }
    }
}
