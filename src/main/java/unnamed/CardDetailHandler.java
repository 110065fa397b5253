/*
 * Receives reply-target messages and prepares the detail screen's comment box to answer one
 * comment. what 99 carries a second-level reply and what 100 carries a first-level reply, with its
 * index in arg1. Each case stores the target on the activity, sets parentId and toUid from the
 * target's reply id and author, changes the input hint and raises the keyboard. A null payload
 * only shows a data-error toast and leaves parentId and toUid as they were.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.bean.CircleDetailReplay;
import com.caldenex.circle.bean.CircleDetailReplayTwo;

public class CardDetailHandler extends Handler {

    final CardDetailActivity activity;

    public CardDetailHandler(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 99:// 回复二级评论
                CardDetailActivity.setReplyTwo(activity, (CircleDetailReplayTwo) msg.obj);
                if (CardDetailActivity.getReplyTwo(activity) == null) {
                    activity.showToast("数据异常");
                } else {
                    // Turns on reply mode; parentId and toUid, set next, identify the reply and
                    // user being answered.
                    CardDetailActivity.setReplyingToPost(activity, true);
                    CardDetailActivity.setParentId(activity, CardDetailActivity.getReplyTwo(activity).getReply_id());
                    System.out.println("卡看屁股论2。。。。" + CardDetailActivity.getParentId(activity));
                    CardDetailActivity.getCommentInput(activity).setHint("回复" + CardDetailActivity.getReplyTwo(activity).getFrom_name());
                    CardDetailActivity.setToUid(activity, CardDetailActivity.getReplyTwo(activity).getFrom_uid());
                    CardDetailActivity.showKeyboardFor(activity);

                }
                break;
            // arg1 holds the tapped comment's index and is stored before the null check, so it is
            // set even when the toast path runs.
            case 100://回复一级评论
                CardDetailActivity.setReplay(activity, (CircleDetailReplay) msg.obj);
                CardDetailActivity.setSelectedIndex(activity, msg.arg1);
                if (CardDetailActivity.getReplay(activity) == null) {
                    activity.showToast("数据异常");
                } else {
                    CardDetailActivity.setReplyingToPost(activity, true);
                    CardDetailActivity.setParentId(activity, CardDetailActivity.getReplay(activity).getReply_id());
                    // This hint names the floor number from getK, where the second-level case
                    // names the author.
                    CardDetailActivity.getCommentInput(activity).setHint("回复" + CardDetailActivity.getReplay(activity).getK() + "楼");
                    CardDetailActivity.setToUid(activity, CardDetailActivity.getReplay(activity).getUid());
                    // Focus is enabled and requested, including from touch mode, before the
                    // keyboard is shown, so the keyboard opens on the comment field.
                    CardDetailActivity.getCommentInput(activity).setFocusable(true);
                    CardDetailActivity.getCommentInput(activity).setFocusableInTouchMode(true);
                    CardDetailActivity.getCommentInput(activity).requestFocus();
                    CardDetailActivity.getCommentInput(activity).requestFocusFromTouch();
                    CardDetailActivity.showKeyboardFor(activity);
                }
                break;
        }
    }
}
