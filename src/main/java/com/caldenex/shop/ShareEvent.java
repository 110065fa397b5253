/*
 * Bridges the shop page's "share" JavaScript event to the share picker: subscribe names the event,
 * and call turns its JSON into the map that OnekeyShare takes.
 */
package com.caldenex.shop;

import android.app.Activity;
import android.webkit.WebView;

import com.caldenex.onekeyshare.OnekeyShare;
import com.youzan.sdk.JsEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The shop page's "share" call (title, desc, link): shares the goods through the app's share
 * picker.
 */
public class ShareEvent implements JsEvent {

    @Override
    public String subscribe() {
        return "share";
    }

    @Override
    public void call(Activity activity, WebView view, String data) {
        try {
            JSONObject json = new JSONObject(data);
            HashMap<String, String> map = new HashMap<>();
            map.put("title", json.optString("title"));
            map.put("text", json.optString("desc"));
            // Only link is required. getString throws when it is missing, and the catch then drops
            // the share, while a missing title or desc becomes empty text.
            map.put("url", json.getString("link"));
            OnekeyShare.getInstance(activity).share(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
