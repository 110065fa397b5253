/*
 * Debounced forwarder from a bound new-device view to its fragment; rapid second clicks are
 * discarded by the base class.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.newdevice.fragment.NewDeviceFragment$$ViewBinder;

public class NewDeviceClickListener8 extends DebouncingOnClickListener {
    final NewDeviceFragment$$ViewBinder binder;
    final NewDeviceFragment fragment;

    public NewDeviceClickListener8(NewDeviceFragment$$ViewBinder binder, NewDeviceFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Passes the clicked view to the fragment, whose onClick handles every view bound this way.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
