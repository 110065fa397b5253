/*
 * Long-click handler for a reminder row: it posts what 2 to the adapter's handler, with the row
 * position as arg1 and the pressed view as obj.
 */
package unnamed;

import android.view.View;

import com.caldenex.mine.adapter.RemindAdapter;

public class RemindLongClickListener implements View.OnLongClickListener {
    final RemindAdapter adapter;
    final int position;

    public RemindLongClickListener(RemindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        RemindAdapter.getHandler(adapter).obtainMessage(2, position, 0, v).sendToTarget();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
