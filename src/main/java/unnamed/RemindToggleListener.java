/*
 * Switch listener for one reminder row, bound to that row's bean and position.
 */
package unnamed;

import android.widget.CompoundButton;

import com.caldenex.find.bean.Remind;
import com.caldenex.mine.adapter.RemindAdapter;

public class RemindToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RemindAdapter adapter;
    final Remind remind;
    final int position;

    public RemindToggleListener(RemindAdapter adapter, Remind remind, int position) {
        this.adapter = adapter;
        this.remind = remind;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The bean is updated before the message is posted, so it already holds the new state when
        // the handler runs; checked posts what 0, unchecked posts what 1, with the position as
        // arg1.
        remind.setTogglet(isChecked);
        RemindAdapter.getHandler(adapter).obtainMessage(isChecked ? 0 : 1, position, 0).sendToTarget();
    }
}
