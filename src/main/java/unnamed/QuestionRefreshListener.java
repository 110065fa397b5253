/*
 * Pull-to-refresh callback for the question list: it sets the activity's page number back to 1
 * first, so the number is 1 by the time callReloadQuestions runs.
 */
package unnamed;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.window.activity.QuestionListActivity;

/**
 * Pull to refresh: loads the first page again.
 */
public class QuestionRefreshListener implements ZrcListView.OnStartListener {
    final QuestionListActivity activity;

    public QuestionRefreshListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        QuestionListActivity.setPageNum(activity, 1);
        QuestionListActivity.callReloadQuestions(activity);
    }
}
