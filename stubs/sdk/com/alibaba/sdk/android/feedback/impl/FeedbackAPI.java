/*
 * Stand-in for the Alibaba feedback SDK's FeedbackAPI (com.alibaba.sdk.android.feedback, not
 * served): set up once by the application with its app key and the callbacks for leaving the
 * feedback page and for its errors. The stand-in has no feedback page, so there is nothing to keep.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;

import java.util.concurrent.Callable;

public class FeedbackAPI {

    /**
     * Does nothing here, whereas the SDK's init sets it up with the key.
     */
    public static void init(Application app, String key) {
    }

    public static void setLeaveCallback(Callable callback) {
    }

    public static void setErrorCallback(FeedbackErrorCallback callback) {
    }
}
