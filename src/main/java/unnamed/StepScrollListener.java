/*
 * Loads more step data once scrolling stops with the last item fully shown, but only if the most
 * recent scroll delta moved forward.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caldenex.newdevice.fragment.BraceletStepFragment;

public class StepScrollListener extends RecyclerView.OnScrollListener {
    final BraceletStepFragment fragment;
    boolean scrollingDown = false;

    public StepScrollListener(BraceletStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fails unless the RecyclerView uses a LinearLayoutManager. For a list of 12 items, index
        // 11 must be completely visible at idle to load more.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        //如果已经为Idle状态(滚动停止)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //最后完全显示的Item是最后一项时表示已经滑动到底部，加载更多
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrollingDown)
                fragment.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Each scroll event overwrites the flag, so only the final delta before idle decides; a
        // drag that ends backward or with dy 0 blocks loading.
        if (dy > 0) {
            //大于0表示正在向后滚动
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }
}
