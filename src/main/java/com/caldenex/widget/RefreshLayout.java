/*
 * Extends the swipe-to-refresh container with a load-more gesture on a ListView child. After
 * layout it adopts the first child if it is a ListView and becomes its scroll listener. Touch
 * dispatch records the raw Y of the press and of the latest move; on release, and on every scroll
 * callback, it calls loadMore if the last row is visible, nothing is loading, the finger travelled
 * up by at least the touch slop, and mode equals BOTH. loadMore shows a footer and notifies the
 * listener, and the caller must later call setLoading(false) to remove the footer and allow the
 * next load.
 */
package com.caldenex.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.caldenex.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * Starts at 0, which equals BOTH, so load-more is on by default; setting any other value, such
     * as PULL_FROM_START, turns it off.
     */
    private int mode = 0;
    public static int PULL_FROM_START = 1;

    private Context context;
    private ListView listView;
    private View footerView;
    private OnLoadListener loadListener;

    private boolean loading = false;
    private int touchSlop;
    private int downY;
    private int upY;

    public static int BOTH = 0;

    public RefreshLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Minimum finger travel in pixels before isPullDistanceEnough counts a drag as a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retried on every layout pass until a ListView child is found, since children may not
        // exist when the constructor runs.
        if (listView == null) {
            getListView();
        }
    }


    /**
     * 取第一个子View，若是ListView则监听它的滚动
     */
    private void getListView() {
        int childs = getChildCount();
        if (childs > 0) {
            View childView = getChildAt(0);
            if (childView instanceof ListView) {
                listView = (ListView) childView;
                listView.setOnScrollListener(this);
                Log.d("View", "### 找到listview");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                upY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (isPullUpToLoad() && mode == BOTH) {
                    loadMore();
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean isPullUpToLoad() {
        // The loading check stops repeated loads while one is in progress, which matters because
        // onScroll fires many times per gesture.
        return isListAtBottom() && !loading && isPullDistanceEnough();
    }

    private boolean isListAtBottom() {
        // Example: with 20 adapter items the list is at the bottom when the last visible position
        // is 19.
        return listView != null && listView.getAdapter() != null
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private boolean isPullDistanceEnough() {
        // Raw Y grows downward, so an upward drag gives a positive difference; e.g. downY 800, upY
        // 760, slop 24 gives 40, enough to load.
        return downY - upY >= touchSlop;
    }

    private void loadMore() {
        if (loadListener != null) {
            // The flag is set before the listener runs so scroll callbacks triggered during
            // loading cannot start a second load.
            setLoading(true);
            loadListener.onLoadMore();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            // Requires a ListView child to have been found during layout, otherwise listView is
            // still null here.
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
            // Clearing both coordinates makes the pull distance 0, below any positive slop, so the
            // finished gesture cannot retrigger loading from onScroll.
            downY = 0;
            upY = 0;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (isPullUpToLoad() && mode == BOTH) {
            loadMore();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // context is assigned only after the superclass constructor returns, so any call arriving
        // before that is ignored instead of reaching the superclass.
        if (context == null) {
            return;
        }
        super.setRefreshing(refreshing);
    }
}
