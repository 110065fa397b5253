/*
 * Connects one bound view of the new-device fragment to the fragment's onClick through Butter
 * Knife's debouncing listener.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.newdevice.fragment.NewDeviceFragment$$ViewBinder;

public class NewDeviceClickListener7 extends DebouncingOnClickListener {
    final NewDeviceFragment$$ViewBinder binder;
    final NewDeviceFragment fragment;

    public NewDeviceClickListener7(NewDeviceFragment$$ViewBinder binder, NewDeviceFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Called only for clicks that pass the debounce, and passes the view on so the fragment can
     * identify it.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
