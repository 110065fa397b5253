/*
 * Stand-in for the Youzan shop SDK's web bridge (com.youzan.sdk, not served). The shop page calls
 * the app through the JavaScript interface "YouzanJSBridge": trigger(name, json) runs, on the main
 * thread, the added JsEvent subscribed to that name. answer() hands a reply back to the page.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class YouzanBridge {

    private final Activity activity;
    private final WebView webView;
    private final Map<String, JsEvent> events = new HashMap<>();
    private WebViewClient client;

    private YouzanBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static YouzanBridge build(Activity activity, WebView webView) {
        return new YouzanBridge(activity, webView);
    }

    public YouzanBridge setWebClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    public YouzanBridge create() {
        if (client != null) {
            webView.setWebViewClient(client);
        }
        webView.addJavascriptInterface(new PageCalls(), "YouzanJSBridge");
        return this;
    }

    public YouzanBridge add(JsEvent event) {
        events.put(event.subscribe(), event);
        return this;
    }

    /** Hands the page the reply to its call name. */
    public static void answer(WebView view, String name, String json) {
        view.loadUrl("javascript:YouzanJSBridge.onAnswer('" + name + "'," + json + ")");
    }

    /** The calls the page makes. */
    public class PageCalls {

        @JavascriptInterface
        public void trigger(final String name, final String json) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsEvent event = events.get(name);
                    if (event != null) {
                        event.call(activity, webView, json);
                    }
                }
            });
        }
    }
}
