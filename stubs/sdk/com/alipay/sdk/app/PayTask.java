/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask, not served). No payment
 * service is reached: every payment answers resultStatus 6001 (not paid, cancelled) unless a test
 * has called answerNextPaid() first; an order string without out_trade_no answers 4000 (failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers 9000 (paid). */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    /** Blocks like the real task; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored and no payment page appears, unlike Alipay's pay, which shows its
        // own screens.
        if (orderInfo == null || !orderInfo.contains("out_trade_no=\"") || orderInfo.contains("out_trade_no=\"\"")) {
            return "resultStatus={4000};memo={订单支付失败};result={}";
        }
        if (takePaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
