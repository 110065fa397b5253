/*
 * OkHttp result callback for the expert-advice request that puts text into the activity's
 * tvContent. It parses the reply as a JSON object. When "data" is itself an object, the text is
 * its "content"; otherwise it is the top-level "msg". A failed request shows a fixed network
 * message instead.
 */
package unnamed;

import com.caldenex.newdevice.activity.ExpertActivity;
import com.caldenex.okhttp.callback.ResultCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;

/** Shows the expert's advice on the reading; a reading the server does not know gets its message. */
public class ExpertDataCallback extends ResultCallback<String> {
    final ExpertActivity activity;

    public ExpertDataCallback(ExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JsonObject json = new JsonParser().parse(response).getAsJsonObject();
        // A missing "data" or a non-object one, such as JSON null or a string, falls through to
        // "msg".
        if (json.has("data") && json.get("data").isJsonObject()) {
            activity.tvContent.setText(json.getAsJsonObject("data").get("content").getAsString());
        } else {
            activity.tvContent.setText(json.get("msg").getAsString());
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.tvContent.setText("网络异常，请稍后再试");
    }
}
