/*
 * Pull-to-refresh start hook for the post detail list: every refresh start reloads the post's
 * detail data through the activity.
 */
package unnamed;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.common.zrcListView.ZrcListView;

public class CardRefreshStartListener implements ZrcListView.OnStartListener {

    final CardDetailActivity activity;

    public CardRefreshStartListener(CardDetailActivity value) {
        activity = value;
    }

    public void onStart() {
        CardDetailActivity.loadDetailData(activity);
    }

}
