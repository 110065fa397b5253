/*
 * Stand-in for the Youzan shop SDK (com.youzan.sdk, not served): a call of the shop page that the
 * app answers, added to a YouzanBridge under its subscribe() name.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;

public interface JsEvent {

    String subscribe();

    void call(Activity activity, WebView view, String data);
}
