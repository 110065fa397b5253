/*
 * Builds an Alipay order string from fixed partner and seller values plus the caller's fields. It
 * runs PayTask on a new thread because the pay call blocks until the user finishes. The raw result
 * string is then posted to the handler, where callers should parse it with PayResult.
 */
package com.caldenex.utils.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through Alipay. The answer goes to the handler as message 1 with the raw result
 * string (read it with PayResult).
 */
public class AliPayUtils {
    public static final int SDK_PAY_FLAG = 1;
    private static final String PARTNER = "PARTNER_PLACEHOLDER";
    private static final String SELLER = "SELLER_PLACEHOLDER";

    private Context context;
    private Handler handler;

    public AliPayUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void pay(String subject, String body, String orderId, String tradeNo) {
        // Each value is placed between double quotes exactly as given, and the finished string is
        // passed to PayTask unchanged.
        final String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&order_id=\"" + orderId
                + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity. Otherwise the cast throws on the worker thread
                // and the handler receives no message.
                String result = new PayTask((Activity) context).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message is delivered on the handler's own thread, usually the main thread,
                // where the UI can be updated.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
