/*
 * Parses the plan-tip body as JSON and reports the outcome through DetailsParserProvider's static
 * sendResult. The codes it sends are the ones BloodPressureHandler turns into tip text or the
 * failure view.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.device.parser.DetailsParserProvider;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/** plan_tip reply: the tip text goes on as code 106, a state other than 200 as 101, a failure as 100. */
public class BloodPressureTipCallback implements OnVolleyResponseListener<String> {
    final DetailsParserProvider provider;

    public BloodPressureTipCallback(DetailsParserProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject(response);
            // optInt gives 0 when state is missing or not a number, so such a body counts as a
            // state error.
            if (result.optInt("state") != 200) {
                DetailsParserProvider.sendResult(provider, DetailsParserProvider.REQUEST_STATE_ERROR, null);
            } else {
                DetailsParserProvider.sendResult(provider, DetailsParserProvider.REQUEST_BP_TIP, result.optString("data"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, and no code is sent to the provider.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        DetailsParserProvider.sendResult(provider, DetailsParserProvider.REQUEST_ERROR, volleyError);
    }
}
