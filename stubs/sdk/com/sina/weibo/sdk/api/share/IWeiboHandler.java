/*
 * Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk, not served): the callback a
 * screen implements to hear how a share to Weibo ended.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
