/*
 * Forwards clicks on one new-device fragment view to the fragment, after the Butter Knife base has
 * filtered out rapid repeats.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.newdevice.fragment.NewDeviceFragment$$ViewBinder;

public class NewDeviceClickListener4 extends DebouncingOnClickListener {
    final NewDeviceFragment$$ViewBinder binder;
    final NewDeviceFragment fragment;

    public NewDeviceClickListener4(NewDeviceFragment$$ViewBinder binder, NewDeviceFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The fragment's onClick receives this view and decides what to do with it.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
