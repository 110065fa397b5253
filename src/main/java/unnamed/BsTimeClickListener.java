/*
 * Click listener for one row of a time adapter that toggles selection. Tapping the selected row
 * clears the selection to -1, tapping another row selects it, and then the list redraws.
 */
package unnamed;

import android.view.View;

import com.caldenex.newdevice.adapter.BsTimeAdapter;

public class BsTimeClickListener implements android.view.View.OnClickListener {
    final BsTimeAdapter adapter;
    final int position;

    public BsTimeClickListener(BsTimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == adapter.selectedIndex)
            adapter.selectedIndex = -1;
        else
            adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
