/*
 * Forwards a click to the Topbar's clickListener as backClick. If no listener is set, the click is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.caldenex.customView.Topbar.Topbar;

public class TopbarBackButtonListener implements View.OnClickListener {
    final Topbar topbar;

    public TopbarBackButtonListener(Topbar topbar) {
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
