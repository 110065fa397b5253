/*
 * Butter Knife listener that sends debounced clicks of a new-device view to the fragment's
 * onClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.newdevice.fragment.NewDeviceFragment$$ViewBinder;

public class NewDeviceClickListener3 extends DebouncingOnClickListener {
    final NewDeviceFragment$$ViewBinder binder;
    final NewDeviceFragment fragment;

    public NewDeviceClickListener3(NewDeviceFragment$$ViewBinder binder, NewDeviceFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The view argument lets the fragment choose its action by view; clicks dropped by debouncing
     * never get here.
     */
    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
