/*
 * Click listener whose onClick returns at once, so a view given it reacts to clicks with no
 * effect.
 */
package unnamed;

import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarNoOpClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    public TitleBarNoOpClickListener(TitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        return;
    }
}
