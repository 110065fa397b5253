/*
 * ButterKnife click listener that passes the tapped profile view to NewMineFragment.onViewClicked.
 * The debouncing base drops repeat taps until the pending one is handled.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newproject.NewMineFragment;
import com.caldenex.newproject.NewMineFragment$$ViewBinder;

/**
 * A profile row tap, handed to NewMineFragment.onViewClicked.
 */
public class HeadClickListener extends DebouncingOnClickListener {
    final NewMineFragment$$ViewBinder binder;
    final NewMineFragment fragment;

    public HeadClickListener(NewMineFragment$$ViewBinder binder, NewMineFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
