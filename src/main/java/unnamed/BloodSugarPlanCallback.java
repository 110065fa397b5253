/*
 * Links a Volley string request for the blood-sugar plan to DetailsParserProvider. Both callbacks
 * hand off at once to the provider's static helpers, which take the provider instance as their
 * first argument.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.device.parser.DetailsParserProvider;
import com.caldenex.utils.volley.OnVolleyResponseListener;

/**
 * Sends code 99 before parsing a successful response and code 100 with the error on failure. Parse
 * exceptions are only logged.
 */
public class BloodSugarPlanCallback implements OnVolleyResponseListener<String> {
    final DetailsParserProvider provider;

    public BloodSugarPlanCallback(DetailsParserProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }

    @Override
    public void onError(VolleyError volleyError) {
        DetailsParserProvider.sendResult(provider, 100, volleyError);

    }

    public void handleResponse(String response) {
        // Code 99 is sent before parseBloodSugarScheme runs, so it goes out even when parsing
        // throws. After an exception the catch only prints the trace.
        try {
            DetailsParserProvider.sendResult(provider, 99, null);
            DetailsParserProvider.parseBloodSugarScheme(provider, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
