/*
 * Opens the conversation for a tapped question in the list.
 */
package unnamed;

import android.view.View;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.window.activity.QuestionListActivity;

/**
 * Opens the conversation of the tapped question.
 */
public class QuestionItemClickListener implements ZrcListView.OnItemClickListener {
    final QuestionListActivity activity;

    public QuestionItemClickListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Positions at or past the list size are ignored, so rows without a question behind them
        // open nothing.
        if (position < QuestionListActivity.getQuestionList(activity).size()) {
            QuestionInfoActivity.startQuestionInfoAct(activity, QuestionListActivity.getQuestionList(activity).get(position));
        }
    }
}
