/*
 * Refreshes QuestionInfoActivity's countdown for the activity that owns the given ChatCountDown;
 * as a Runnable it can be posted instead of run inline.
 */
package unnamed;

import com.caldenex.message.activity.QuestionInfoActivity;

public class CountDownUiUpdater implements Runnable {
    final QuestionInfoActivity.ChatCountDown countDown;

    public CountDownUiUpdater(QuestionInfoActivity.ChatCountDown countDown) {
        this.countDown = countDown;
    }

    @Override
    public void run() {
        QuestionInfoActivity.refreshCountDown(countDown.getActivity());
    }
}
