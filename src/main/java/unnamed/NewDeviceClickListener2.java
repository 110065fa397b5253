/*
 * Routes clicks from one bound view to the new-device fragment. The Butter Knife base ignores
 * repeat clicks until the main thread re-enables it.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.newdevice.fragment.NewDeviceFragment$$ViewBinder;

public class NewDeviceClickListener2 extends DebouncingOnClickListener {
    final NewDeviceFragment$$ViewBinder binder;
    final NewDeviceFragment fragment;

    public NewDeviceClickListener2(NewDeviceFragment$$ViewBinder binder, NewDeviceFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Runs only for clicks the debouncing base class has accepted, passing the view so the
     * fragment can branch on it.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
