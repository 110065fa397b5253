/*
 * Click handler for the detail popup: action 0 toggles the favourite state and action 1 starts
 * sharing. For action 0 the touch-enabled flag works as a lock. It is cleared before the request,
 * so further taps are ignored until something turns touch back on.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.caldenex.circle.activity.CardDetailActivity;

public class CollectClickListener implements View.OnClickListener {
    final CardDetailActivity.PopupAdapter holder;
    final int action;
    final TextView view;

    public CollectClickListener(CardDetailActivity.PopupAdapter value, int action, TextView view2) {
        holder = value;
        this.action = action;
        view = view2;
    }

    public void onClick(View v) {
        if (action == 0) {

            if (CardDetailActivity.isTouchEnabled(holder.activity)) {
                CardDetailActivity.setTouchEnabled(holder.activity, false);

                // likeState -2 means the post is already collected, so it posts the delete with
                // code 100; -1 posts the add with code -100. Any other value sends nothing and
                // leaves touch disabled.
                if (CardDetailActivity.getLikeState(holder.activity) == -2) {

                    CardDetailActivity
                            .postOptionAndUpdateView(holder.activity,
                                    "http://api.app.example/index.php/space/collection/del",
                                    100, view);
                } else if (CardDetailActivity.getLikeState(holder.activity) == -1) {

                    CardDetailActivity
                            .postOptionAndUpdateView(holder.activity,
                                    "http://api.app.example/index.php/space/collection/add",
                                    -100, view);

                }
            }

        } else if (action == 1) {
            CardDetailActivity.triggerShare(holder.activity);
        }
    }
}
