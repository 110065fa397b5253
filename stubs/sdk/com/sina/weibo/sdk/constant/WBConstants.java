/*
 * Stand-in for the Weibo SDK's WBConstants (com.sina.weibo.sdk, not served): the error codes of a
 * share result (BaseResponse.errCode).
 */
package com.sina.weibo.sdk.constant;

public final class WBConstants {

    public static final class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;
    }
}
