/*
 * Answers the shop page's appPay bridge event: subscribe names the event, and call builds a JSON
 * answer that echoes the order number with status unpaid, sends it back through YouzanBridge and
 * shows a toast.
 */
package com.caldenex.shop;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.youzan.sdk.JsEvent;
import com.youzan.sdk.YouzanBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop page's "appPay" call (order_no): the app has no payment service for the shop, so the
 * order is answered unpaid and the user is told.
 */
public class AppPayEvent implements JsEvent {

    @Override
    public String subscribe() {
        return "appPay";
    }

    @Override
    public void call(Activity activity, WebView view, String data) {
        JSONObject answer = new JSONObject();
        try {
            // If data is not valid JSON the exception comes before either put, so an empty object
            // is still sent back.
            answer.put("order_no", new JSONObject(data).optString("order_no"));
            answer.put("status", "unpaid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YouzanBridge.answer(view, subscribe(), answer.toString());
        // The toast tells the user the order is unpaid.
        Toast.makeText(activity, "订单未支付", Toast.LENGTH_SHORT).show();
    }
}
