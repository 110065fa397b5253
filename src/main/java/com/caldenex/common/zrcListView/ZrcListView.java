/*
 * The pull-to-refresh strip is the list's own top padding: setHeaderHeight changes paddingTop, and
 * dispatchDraw paints the SimpleHeader into that band after the rows. refreshState goes from none
 * to pull or release while dragging, then to refreshing, then to result, and a delayed runnable on
 * a main-thread Handler returns it to none. Load-more is driven from onScroll: when the last item
 * shows, it sets loadingMore and posts fireLoadMore. The caller must clear loadingMore with
 * setLoadMoreSuccess before the next trigger.
 */
package com.caldenex.common.zrcListView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down past the header height (or calling
 * refresh()) starts a refresh: the refresh listener runs and the header stays until
 * setRefreshSuccess/Fail shows the outcome briefly. After startLoadMore(), reaching the end of
 * the list runs the load-more listener once; setLoadMoreSuccess() allows the next one and
 * stopLoadMore() ends loading more (no more data).
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * One no-argument callback type, used for both the refresh start and the load-more start.
     */
    public interface OnStartListener {
        void onStart();
    }

    /**
     * Like AdapterView's listener, but it hands back this ZrcListView as the parent.
     */
    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    /**
     * PULL means dragged less than headerHeight and RELEASE at least that far. REFRESHING waits
     * for the caller, and RESULT shows the outcome text until the collapse runs.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_RESULT = 4;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener refreshStartListener;
    private OnStartListener loadMoreStartListener;
    private OnItemClickListener itemClickListener;
    private int refreshState = STATE_NONE;
    private String resultText;
    /**
     * True from startLoadMore until stopLoadMore. It sets the footer's visibility and gates the
     * onScroll trigger.
     */
    private boolean loadMoreOn;
    /** Items there were when load-more last fired: an end reached again with no new items fires only on a scroll. */
    private int loadMoreCount = -1;
    /**
     * Updated from onScrollStateChanged. It lets load-more fire again at an unchanged item count
     * while the user is scrolling.
     */
    private boolean scrolling;
    /**
     * Set by the onScroll trigger and cleared only by setLoadMoreSuccess, startLoadMore or
     * stopLoadMore. While it is set, no further load-more fires.
     */
    private boolean loadingMore;
    private int topInAnim;
    private int bottomInAnim;
    /**
     * First and last visible positions from the previous onScroll, -1 before the first call. They
     * tell which edge a newly shown row came in at.
     */
    private int lastFirst = -1;
    private int lastLast = -1;
    /**
     * The Y where the current pull began, or -1 when the touch did not start with the list at the
     * top.
     */
    private float downY = -1;
    private final int headerHeight;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable collapseHeader = this::collapseHeader;
    private final Runnable fireLoadMore = this::fireLoadMore;

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50dp, e.g. 150 px at density 3. This is both the pull distance that reaches RELEASE and
        // the padding held while refreshing.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // The list listens to its own scrolling. A caller's setOnScrollListener would replace this
        // listener and stop both load-more and the item animations.
        setOnScrollListener(this);
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
    }

    public void setFootable(SimpleFooter footer) {
        // Removing the previous footer keeps a second call from leaving two footers. The new one
        // is added as not selectable, with null data.
        if (this.footer != null) {
            removeFooterView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(loadMoreOn ? VISIBLE : GONE);
        addFooterView(footer, null, false);
    }

    public void setItemAnimForTopIn(int animRes) {
        topInAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        bottomInAnim = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        refreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        loadMoreStartListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // Registers itself with the base class so clicks are forwarded through onItemClick with
        // this list as the parent.
        super.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickListener.onItemClick(this, view, position, id);
    }

    /** Starts a refresh unless one is running. */
    public void refresh() {
        if (refreshState == STATE_REFRESHING) {
            return;
        }
        // Drops any collapse still pending from an earlier result before the strip reopens.
        handler.removeCallbacks(collapseHeader);
        refreshState = STATE_REFRESHING;
        // The strip snaps to the full 50dp whatever the pull distance was, and stays there until a
        // result is set.
        setHeaderHeight(headerHeight);
        if (refreshStartListener != null) {
            refreshStartListener.onStart();
        }
    }

    public void setRefreshSuccess() {
        setRefreshSuccess("加载成功");
    }

    /**
     * Success and failure differ only in their text; both go through showResult.
     */
    public void setRefreshSuccess(String text) {
        showResult(text);
    }

    public void setRefreshFail() {
        setRefreshFail("加载失败");
    }

    public void setRefreshFail(String text) {
        showResult(text);
    }

    public void startLoadMore() {
        loadMoreOn = true;
        loadingMore = false;
        // Forgetting the last trigger count lets the end of the list fire at once, even if the
        // item count has not changed.
        loadMoreCount = -1;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        // The relayout makes the list report onScroll again. An end already on screen can then
        // trigger without the user scrolling.
        requestLayout();
    }

    public void stopLoadMore() {
        loadMoreOn = false;
        loadingMore = false;
        // Removes a posted fireLoadMore that has not run yet. fireLoadMore also rechecks
        // loadMoreOn, so the listener is not called after this.
        handler.removeCallbacks(fireLoadMore);
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
        // Clearing the guard and laying out again lets onScroll fire the next load if the end is
        // still visible. With the same item count, this also needs the user to be scrolling.
        requestLayout();
    }

    private void showResult(String text) {
        resultText = text;
        refreshState = STATE_RESULT;
        requestLayout();
        handler.removeCallbacks(collapseHeader);
        // The result text stays for 800 ms. Removing first means only the latest result times the
        // collapse.
        handler.postDelayed(collapseHeader, 800);
    }

    private void collapseHeader() {
        // Acts only if a result is still showing, so a refresh started in the meantime keeps its
        // open strip.
        if (refreshState == STATE_RESULT) {
            refreshState = STATE_NONE;
            setHeaderHeight(0);
        }
    }

    private void fireLoadMore() {
        // Rechecked when the posted runnable runs, since stopLoadMore or a reset may have come
        // after the post.
        if (loadingMore && loadMoreOn && loadMoreStartListener != null) {
            loadMoreStartListener.onStart();
        }
    }

    private void setHeaderHeight(int height) {
        // Changing only the top padding pushes the rows down and opens the band that dispatchDraw
        // paints the header into.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private boolean atTop() {
        // True when adapter position 0 is first and its top is not above the padding edge, or when
        // the list has no children. Only then does a downward drag count as a pull.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A pull can only start or continue while no refresh or result is showing.
        boolean pulling = refreshState == STATE_NONE || refreshState == STATE_PULL || refreshState == STATE_RELEASE;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the list is not at the top, downY stays -1, and the first MOVE that finds the
                // list at the top sets it. A scroll back to the top therefore carries on into a
                // pull.
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling && refreshStartListener != null && atTop()) {
                    if (downY < 0) {
                        downY = ev.getY();
                    }
                    // The pull is halved, so the finger moves twice the strip height. For example,
                    // a 300 px drag opens 150 px, which reaches RELEASE when headerHeight is 150
                    // px.
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    if (pulled > 0) {
                        refreshState = pulled >= headerHeight ? STATE_RELEASE : STATE_PULL;
                        setHeaderHeight(pulled);
                        // Consuming the move keeps the list from scrolling while the strip follows
                        // the finger. A non-positive pull falls through to normal scrolling.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (refreshState == STATE_RELEASE) {
                    // Releasing past the threshold starts the refresh, which sets REFRESHING and
                    // snaps the strip to headerHeight.
                    refreshState = STATE_NONE;
                    refresh();
                    return true;
                } else if (refreshState == STATE_PULL) {
                    // A short pull is dropped: the strip closes and no refresh starts.
                    refreshState = STATE_NONE;
                    setHeaderHeight(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is drawn only while the padding is open. The clip keeps its drawing inside
        // the top band.
        if (header != null && getPaddingTop() > 0) {
            // PULL and RELEASE show prompts and RESULT shows the caller's text; any other state
            // with open padding shows the refreshing text.
            String text = refreshState == STATE_PULL ? "下拉刷新" : refreshState == STATE_RELEASE ? "松开刷新"
                    : refreshState == STATE_RESULT ? resultText : "正在刷新...";
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getPaddingTop());
            header.draw(canvas, getWidth(), getPaddingTop(), text);
            canvas.restore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // last is the adapter position of the last visible row, with header and footer views
        // counted.
        int last = firstVisibleItem + visibleItemCount - 1;
        // Skipped on the first call and when nothing is visible, so the initial rows do not
        // animate.
        if (lastFirst >= 0 && visibleItemCount > 0) {
            // A smaller first position means a row appeared at the top, so the top child animates.
            // Likewise, a larger last position animates the bottom child.
            if (topInAnim != 0 && firstVisibleItem < lastFirst) {
                getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), topInAnim));
            }
            if (bottomInAnim != 0 && last > lastLast) {
                getChildAt(visibleItemCount - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), bottomInAnim));
            }
        }
        lastFirst = firstVisibleItem;
        lastLast = last;
        // Fires when load-more is on and idle, no refresh runs, the adapter holds rows beyond
        // header and footer views, and the last position (the footer when one is added) is
        // visible. The count check blocks a refire at the same size unless the user is scrolling.
        if (loadMoreOn && !loadingMore && refreshState != STATE_REFRESHING && loadMoreStartListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && last >= totalItemCount - 1
                && (totalItemCount != loadMoreCount || scrolling)) {
            loadingMore = true;
            loadMoreCount = totalItemCount;
            // Posted rather than called, so the listener runs after this scroll callback has
            // returned.
            handler.post(fireLoadMore);
        }
    }
}
