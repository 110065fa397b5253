/*
 * Scroll listener for the temperature history list. It asks the activity for the next page once
 * scrolling stops with the last row fully in view.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caldenex.newdevice.activity.TemperatureDataActivity;

/** Loads the next page of temperature rows once the list stops with its last row fully shown. */
public class TemperatureScrollListener extends RecyclerView.OnScrollListener {
    final TemperatureDataActivity activity;

    public TemperatureScrollListener(TemperatureDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The layout manager must be a LinearLayoutManager, or the cast throws.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is checked only when scrolling stops, so a single fling loads at most once. With 20
        // rows the last index is 19, and an empty list gives -1 on both sides, so it loads then
        // too.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            TemperatureDataActivity.loadMore(activity);
        }
    }
}
