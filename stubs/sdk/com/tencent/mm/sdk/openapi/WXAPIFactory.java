/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served). The link talks to
 * the WeChat app (package com.tencent.mm) by intents: sendReq starts WeChat with the message; WeChat
 * answers by starting the app's wxapi.WXEntryActivity with "_wxapi_command_type" and
 * "_wxapi_baseresp_errcode" (a response) or with a show-message request, which handleIntent turns
 * back into onResp / onReq.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public final class WXAPIFactory {

    private static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored; the SDK, when it is true, checks the WeChat app's signature
     * before it talks to that app.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_appid", registered).putExtra("_wxapi_caller", context.getPackageName())
                        .putExtra("_wxapi_transaction", send.transaction).putExtra("_wxapi_scene", send.scene)
                        .putExtra(Intent.EXTRA_SUBJECT, send.message.title).putExtra(Intent.EXTRA_TEXT, send.message.description)
                        .putExtra("_wxapi_thumb", send.message.thumbData);
                if (send.message.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("_wxapi_webpage", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only command types 4 and 2 become calls here, and any other type, such as 3,
                // gives false, where the SDK handles more kinds of request and response.
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                    WXAppExtendObject object = new WXAppExtendObject();
                    object.extInfo = intent.getStringExtra("_wxapi_extinfo");
                    object.filePath = intent.getStringExtra("_wxapi_filepath");
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.message = new WXMediaMessage(object);
                    req.message.description = intent.getStringExtra(Intent.EXTRA_TEXT);
                    handler.onReq(req);
                    return true;
                }
                if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    BaseResp resp = new BaseResp();
                    resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                    handler.onResp(resp);
                    return true;
                }
                return false;
            }
        };
    }
}
