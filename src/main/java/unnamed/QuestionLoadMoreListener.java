/*
 * Load-more callback for the question list: when the list view starts loading more, it first calls
 * getPageNumAndIncrement on the activity, discarding the result, and then asks the activity to
 * load more questions.
 */
package unnamed;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.window.activity.QuestionListActivity;

/**
 * Scrolled to the end: loads the next page.
 */
public class QuestionLoadMoreListener implements ZrcListView.OnStartListener {
    final QuestionListActivity activity;

    public QuestionLoadMoreListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        QuestionListActivity.getPageNumAndIncrement(activity);
        QuestionListActivity.callLoadMoreQuestions(activity);
    }
}
