/*
 * Routes a debounced tap to DrinkDataActivity.onClick, which tells the bound views apart by the
 * view it is passed.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.activity.DrinkDataActivity;
import com.caldenex.newdevice.activity.DrinkDataActivity$$ViewBinder;

/** Hands a click of the drink history's view to its onClick. */
public class TvMonthClickListener extends DebouncingOnClickListener {
    final DrinkDataActivity$$ViewBinder binder;
    final DrinkDataActivity activity;

    public TvMonthClickListener(DrinkDataActivity$$ViewBinder binder, DrinkDataActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    /**
     * The ButterKnife base class calls this only while its shared enabled flag is set, so a tap
     * right after another is dropped.
     */
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
