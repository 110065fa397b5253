/*
 * Stand-in for the Alibaba feedback SDK's ErrorCode (com.alibaba.sdk.android.feedback, not
 * served): the kind of a feedback error.
 */
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
}
