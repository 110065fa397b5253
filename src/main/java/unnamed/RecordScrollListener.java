/*
 * Scroll listener for the weight record list that asks WeightDataActivity to load more once
 * scrolling stops at the bottom.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caldenex.newdevice.activity.WeightDataActivity;

/** Loads the next page of weight rows once the list stops with its last row fully shown. */
public class RecordScrollListener extends RecyclerView.OnScrollListener {
    final WeightDataActivity activity;

    public RecordScrollListener(WeightDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast requires the list to use a LinearLayoutManager or a subclass of it.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The idle check fires once when scrolling ends, not when dragging or settling starts; the
        // last index is itemCount - 1, e.g. 19 for 20 rows, and on an empty list -1 equals 0 - 1,
        // so loadMore also runs.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            WeightDataActivity.loadMore(activity);
        }
    }
}
