/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk, not served). The link talks to
 * the Weibo app (package com.sina.weibo) by intents: sendRequest starts Weibo with the post; Weibo
 * answers by starting the sending activity again with "_weibo_resp_errcode" (and "_weibo_resp_errstr"),
 * which handleWeiboResponse hands to the activity's IWeiboHandler.Response.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {

    private static final String WEIBO = "com.sina.weibo";

    /**
     * needDownloadWeibo is ignored, so without the Weibo app sendRequest only returns false, where
     * the SDK can offer to download Weibo.
     */
    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey, boolean needDownloadWeibo) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = isWeiboAppInstalled();
                return registered;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO, 0);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return isWeiboAppInstalled();
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!registered || request.multiMessage == null || request.multiMessage.textObject == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO)
                        .putExtra("_weibo_appkey", appKey).putExtra("_weibo_transaction", request.transaction)
                        .putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text);
                if (request.multiMessage.mediaObject != null) {
                    intent.putExtra("_weibo_url", request.multiMessage.mediaObject.actionUrl)
                            .putExtra("_weibo_thumb", request.multiMessage.mediaObject.thumbData);
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
                response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
