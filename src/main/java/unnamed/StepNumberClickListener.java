/*
 * Passes a debounced tap on the step-count tile to NewHomeFragment.onViewClicked. The base class
 * swallows repeated taps before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newproject.NewHomeFragment;
import com.caldenex.newproject.NewHomeFragment$$ViewBinder;

/**
 * A dashboard tile tap, handed to NewHomeFragment.onViewClicked.
 */
public class StepNumberClickListener extends DebouncingOnClickListener {
    final NewHomeFragment$$ViewBinder binder;
    final NewHomeFragment fragment;

    public StepNumberClickListener(NewHomeFragment$$ViewBinder binder, NewHomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The fragment decides what to open from the tapped view, so this listener adds no logic
        // of its own.
        fragment.onViewClicked(view);
    }
}
