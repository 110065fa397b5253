/*
 * Volley callback for the today_info request on the me page. It clears the loading flag, parses
 * the title and text, stores them on the fragment and writes them at the top of the reminders row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caldenex.mine.fragment.MeFragment;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

/** Shows today's info (title and text from today_info) on the reminders row. */
public class TodayInfoRequestListener implements OnVolleyResponseListener<String> {
    final MeFragment fragment;

    public TodayInfoRequestListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The loading flag is cleared first, so loading ends even when the reply turns out to be
        // unusable.
        MeFragment.setLoading(fragment, false);
        JSONObject data;
        try {
            JSONObject json = new JSONObject(response);
            // Only state 200 with a data object counts. getJSONObject throws when data is missing,
            // and the catch turns that into null.
            data = json.optInt("state") == 200 ? json.getJSONObject("data") : null;
        } catch (Exception e) {
            data = null;
        }
        TextView messageView = MeFragment.getMessageView(fragment);
        // Nothing is shown when the reply is unusable or the message view no longer exists.
        if (data == null || messageView == null) {
            return;
        }
        MeFragment.setTipTitle(fragment, data.optString("title"));
        MeFragment.setTipText(fragment, data.optString("text"));
        // Text that is already visible is kept after a newline, so the new tip comes first: the
        // title, ：, the text, then the old lines.
        CharSequence tips = messageView.getVisibility() == View.VISIBLE ? "\n" + messageView.getText() : "";
        messageView.setText(MeFragment.getTipTitle(fragment) + "：" + MeFragment.getTipText(fragment) + tips);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only stops loading, and the row keeps whatever it showed before.
        MeFragment.setLoading(fragment, false);
    }
}
