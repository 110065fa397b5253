package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.activity.NewHandRecordBPActivity$$ViewBinder;

/** Hands a click of the manual blood-pressure screen's pressure choice to its onClick. */
public class HighPressureClickListener extends DebouncingOnClickListener {
    final NewHandRecordBPActivity$$ViewBinder binder;
    final NewHandRecordBPActivity activity;

    public HighPressureClickListener(NewHandRecordBPActivity$$ViewBinder binder, NewHandRecordBPActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
