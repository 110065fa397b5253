/*
 * Parses the clue reply and hands its text to WeightDataActivity.showClues; malformed replies and
 * network errors both end silently.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.newdevice.activity.WeightDataActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

/** Shows the weight clue the server sends (code 200 with the text in data); none otherwise. */
public class ClueResponseListener implements OnVolleyResponseListener<String> {
    final WeightDataActivity activity;

    public ClueResponseListener(WeightDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // optInt reads a missing code as 0, so such a reply shows nothing; a 200 reply without
            // "data" makes getString throw into the catch.
            if (reply.optInt("code") == 200) {
                WeightDataActivity.showClues(activity, reply.getString("data"));
            }
        } catch (Exception e) {
            // a reply that is not the clue form carries no clue
        }
    }

    /**
     * Network errors are ignored as well.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
