package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.caldenex.mine.activity.FeedbackActivity;

/** When the input area moves (the keyboard opened or closed), the newest reply is scrolled into view. */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedbackActivity activity;
    private int lastTop = -1;

    public LayoutChangeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int top = FeedbackActivity.getInputLayout(activity).getTop();
        if (top != lastTop) {
            lastTop = top;
            ListView list = FeedbackActivity.getReplyList(activity);
            list.setSelection(list.getCount() - 1);
        }
    }
}
