/*
 * On any move gesture, cancels a pending reply: clears parentId and toUid, hides the keyboard,
 * empties the comment box, resets its hint to the default reply-to-poster text, and dismisses the
 * popup and its arrow if the popup is showing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.caldenex.circle.activity.CardDetailActivity;

public class CardTouchListener implements View.OnTouchListener {

    final CardDetailActivity activity;

    public CardTouchListener(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_MOVE:
                CardDetailActivity.setParentId(activity, "");
                CardDetailActivity.setToUid(activity, "");
                activity.hideKey();
                CardDetailActivity.getCommentInput(activity).setText("");
                CardDetailActivity.getCommentInput(activity).setHint("回复楼主");
                if(CardDetailActivity.getPopupWindow(activity) != null && CardDetailActivity.getPopupWindow(activity).isShowing()){
                    CardDetailActivity.getArrowView(activity).setVisibility(View.INVISIBLE);
                    CardDetailActivity.getPopupWindow(activity).dismiss();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the list still receives and handles the
        // gesture.
        return false;
    }
}
