/*
 * Receives WeChat SDK callbacks for the app: onCreate creates and registers the API object, then
 * passes the launching intent to handleIntent, which dispatches to onReq or onResp on this
 * activity. onNewIntent repeats that for intents delivered to an existing instance. onResp turns
 * the response code into a toast, broadcasts a share_sucessful intent on success, and then closes
 * the activity.
 */
package com.caldenex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    private static final int REQUEST_CODE = 0x21020001;

    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 将收到的intent交给handleIntent处理
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent being handled
        // now.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleGetMessageReq();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                handleShowMessageReq((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }


    private void handleGetMessageReq() {
    }

    private void handleShowMessageReq(ShowMessageFromWX.Req showMessageReq) {
        WXMediaMessage wxMsg = showMessageReq.message;
        // Assumes the incoming message carries a WXAppExtendObject; any other media type fails
        // this cast with a ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        String toast;
        // Codes follow the SDK: 0 means sent, -2 user cancelled, -4 authorization denied; only
        // code 0 sends the broadcast.
        switch (resp.errCode) {
            case 0:
                toast = "发送成功";
                Intent intent = new Intent("share_sucessful");
                sendBroadcast(intent);
                break;
            case -2:
                toast = "取消";
                break;
            case -4:
                toast = "认证失败";
                break;
            // Any other code, such as -1, shows the same text as success but sends no broadcast.
            default:
                toast = "发送成功";
                break;
        }
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
        // Closes after every response, so this activity only stays open long enough to show the
        // toast.
        this.finish();
    }
}
