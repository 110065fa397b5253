/*
 * Forwards a click to the Topbar's clickListener as nextClick. If no listener is set, the click is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.caldenex.customView.Topbar.Topbar;

public class TopbarNextButtonListener implements View.OnClickListener {
    final Topbar topbar;

    public TopbarNextButtonListener(Topbar topbar) {
        super();
        this.topbar = topbar;
    }

    @Override
    public void onClick(View v) {
        if (topbar.clickListener != null) {
            topbar.clickListener.nextClick();
        }
    }
}
