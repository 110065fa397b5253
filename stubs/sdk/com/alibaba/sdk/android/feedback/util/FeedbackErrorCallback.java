/*
 * Stand-in for the Alibaba feedback SDK's FeedbackErrorCallback (com.alibaba.sdk.android.feedback,
 * not served): hears the errors of the feedback page.
 */
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

public interface FeedbackErrorCallback {
    void onError(Context context, String errMsg, ErrorCode code);
}
