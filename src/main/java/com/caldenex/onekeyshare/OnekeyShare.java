/*
 * Wraps the Weibo and WeChat SDKs for sharing. Constructing it registers with both SDKs, and share
 * turns a string map into a Bundle and opens ShareActivity. shareToWechat and sendMutiplyMessage
 * each build a web-page message from the title, text and url keys on a background thread and hand
 * it to the installed client, or show a toast when that client is missing or too old. getInstance
 * builds a fresh helper on every call, tied to the context passed in, and mapToBundle and
 * bundleToMap carry the parameters across activities.
 */
package com.caldenex.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.caldenex.R;
import com.caldenex.utils.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 分享
 */
public class OnekeyShare {
    private static OnekeyShare instance;

    public static boolean isDialog = false;

    /**
     * Edge length in pixels of share thumbnails; createScaledBitmap forces every image to a 90 by
     * 90 square regardless of its aspect ratio.
     */
    private static final int thumbSize = 90;


    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi = null;
    private Context context;
    private ShareDialog shareDialog;

    private OnekeyShare(Context context) {
        this.context = context;
        initShareApis();

    }

    public IWeiboShareAPI getWeiBoApi() {
        return weiboApi;
    }

    /**
     * Nothing is cached: every call constructs a new helper, which registers with Weibo again and
     * creates a fresh WeChat API object.
     */
    public static OnekeyShare getInstance(Context context) {
        instance = new OnekeyShare(context);
        return instance;
    }

    /**
     * 打开分享页面
     */
    public void share(HashMap<String, String> params, Handler handler) {

        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("params", mapToBundle(params));
        context.startActivity(i);
    }

    /**
     * 打开分享页面
     */
    public void share(HashMap<String, String> params) {

        // The params map is copied entry by entry into a Bundle extra named params, which
        // bundleToMap can turn back into a map.
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("params", mapToBundle(params));
        context.startActivity(i);
    }

    private void initShareApis() {
        // 新浪分享api
        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY", true);
        weiboApi.registerApp();

        /** 微信分享Api */
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享到微信
     */
    public void shareToWechat(final HashMap<String, String> params) {
        // Work leaves the calling thread only if WeChat is installed and supports the API;
        // otherwise a toast asks the user to install WeChat.
        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
            Thread mThread = new Thread() {
                @Override
                public void run() {
                    // A copy is taken so that the url normalisation below does not change the
                    // caller's map.
                    HashMap<String, String> mParams = new HashMap<String, String>(params);
                    // 注册到微信
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");

                    // 初始化一个WXWebpageObject，填充URL
                    WXWebpageObject webpage = new WXWebpageObject();

                    if (mParams.get("url") != null && !mParams.get("url").startsWith("http://") && !mParams.get("url").startsWith("https://")) {
                        mParams.put("url","http://" + mParams.get("url"));
                    }

                    webpage.webpageUrl = mParams.get("url");
                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mParams.get("title");
                    msg.description = mParams.get("text");
                    // 使用默认图标作为缩略图
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo_share);
                    // The bundled logo is decoded, scaled to the thumbnail size and encoded by
                    // Util.bmpToByteArray. The full-size decode is recycled right after, since
                    // only the scaled copy is used.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    bmp.recycle();

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Transaction ids get the current milliseconds appended, so if the clock read
                    // 12345 this would be webpage12345; a null prefix yields just the millisecond
                    // count.
                    req.transaction = appendTimestamp("webpage");
                    //0表示好友列表
                    //1表示朋友圈
                    //2表示收藏
                    req.scene = req.WXSceneSession;
                    req.message = msg;

                    // 调用api接口发送数据到微信
                    wxApi.sendReq(req);

                }
            };
            mThread.start();
        } else {
            Toast.makeText(context, "请下载微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private String appendTimestamp(String s) {
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    public void sendMutiplyMessage(final HashMap<String, String> params) {
        // Uses the same gate as shareToWechat: the Weibo client must be installed and support the
        // API, or a toast asks for the latest client.
        if (weiboApi.isWeiboAppInstalled() && weiboApi.isWeiboAppSupportAPI()) {

            Thread mThread = new Thread() {
                @Override
                public void run() {

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                    TextObject textObject = getTextObject(params);
                    weiboMessage.textObject = textObject;
                    WebpageObject webpageObject = createWebpageObject(params);

                    weiboMessage.mediaObject = webpageObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = appendTimestamp("multi");
                    request.multiMessage = weiboMessage;
                    // The cast requires this helper to have been built from an Activity; any other
                    // context throws ClassCastException on the worker thread.
                    weiboApi.sendRequest((Activity) context, request);
                }
            };

            mThread.start();
        } else {
            Toast.makeText(context, "请下载最新新浪微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private WebpageObject createWebpageObject(HashMap<String, String> params) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = "云健康";
        webpageObject.description = params.get("text");
        // With an imageUrl, the thumbnail is downloaded synchronously, which blocks;
        // sendMutiplyMessage calls this from its worker thread. Any failure, including a null
        // decode reaching createScaledBitmap, is caught and logged and leaves thumbData unset.
        if (params.containsKey("imageUrl")) {
            String mUrl = params.get("imageUrl");
            try {
                URL url = new URL(mUrl);
                InputStream in = url.openStream();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
                webpageObject.thumbData = Util.bmpToByteArray(thumbBmp, true);
                bmp.recycle();

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo_share);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
            webpageObject.thumbData = Util.bmpToByteArray(thumbBmp, true);
            bmp.recycle();
        }

        // actionUrl stays unset when no url key is given, and unlike shareToWechat no scheme is
        // added here.
        if (params.containsKey("url")) {
            webpageObject.actionUrl = params.get("url");
        }
        webpageObject.defaultText = "Webpage 默认文案";
        return webpageObject;
    }

    /**
     * Builds the same message as createWebpageObject, but from a bitmap the caller supplies. That
     * bitmap is recycled after scaling, so the caller must not use it afterwards, and scaling
     * errors are logged and leave thumbData unset.
     */
    private WebpageObject createWebpageObjectWithBitmap(HashMap<String, String> params, Bitmap bmp) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = "云健康";
        webpageObject.description = params.get("text");

        try {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
            webpageObject.thumbData = Util.bmpToByteArray(thumbBmp, true);
            bmp.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (params.containsKey("url")) {
            webpageObject.actionUrl = params.get("url");
        }

        webpageObject.defaultText = "Webpage 默认文案";
        return webpageObject;
    }


    public TextObject getTextObject(HashMap<String, String> params) {
        TextObject textObject = new TextObject();
        textObject.identify = Utility.generateGUID();
        textObject.title = params.get("title");
        textObject.description = params.get("text");
        // The posted text is the title, a space and the url; because of string concatenation, a
        // missing key appears as the word null.
        textObject.text = params.get("title") + " " + params.get("url");
        textObject.actionUrl = params.get("url");
        return textObject;
    }

    /**
     * Each entry is copied as a string pair, and a null value is stored as a null string under its
     * key.
     */
    public static Bundle mapToBundle(HashMap<String, String> params) {
        Bundle result = new Bundle();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            result.putString((String) entry.getKey(), (String) entry.getValue());
        }
        return result;
    }

    /**
     * Each key is read with getString, so a value stored under another type comes back as null.
     */
    public static HashMap<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> result = new HashMap<String, String>();
        Iterator<String> iterator = bundle.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            result.put(key, bundle.getString(key));
        }
        return result;
    }
}
