/*
 * Builds the live stream play-info request from a template query and sends it as one GET through
 * LeJsHttp. The reply is parsed by StreamParser and handed to a LiveAuthCallback, which also
 * receives this object, the listener and the media info.
 */
package com.lecloud.dispatcher.auth;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.play.parser.StreamParser;
import com.lecloud.dispatcher.play.util.SignUtils;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;
import com.lecloud.leutils.LeLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LiveAuthCallback;

/*
 * 直播鉴权
 */
public class LiveAuth {

    private static final String TAG = "LiveAuth";

    public static String LIVE_STREAM_URL = "http://api.stream.example";

    public static final String API_GET_LIVE_STREAM = "/v3/rtmp/rtmplive/playInfo";

    private static final String PARAMS_PLACEHOLDER = "liveIdParams";

    /**
     * Template query whose three placeholders are filled in by liveAuth. Being public, static and
     * non-final, it and LIVE_STREAM_URL can be changed for all later calls.
     */
    public static String URL_GET_LIVE_STREAM = "?liveIdParams&keyType=2&key=keyValue&playType=playTypeValue";


    /**
     * @param context
     * @param javaJsProxy  动态库调用工具
     * @param liveId       直播ID
     * @param streamId     直播流ID
     * @param isRecodePlay 是否是点播播放
     * @param mediaInfo    媒体信息
     * @param listener     回调
     */
    public void liveAuth(Context context, JavaJsProxy javaJsProxy, String liveId, String streamId,
                         boolean isRecodePlay, MediaInfo mediaInfo, WorkerListener listener, boolean isLetv, String p, String customerId) {


        String getStream_params = "";

        // A live ID wins over a stream ID. If both are empty the parameters stay empty, the
        // placeholder replacements find nothing, and only the isLetv append can apply.
        if (!TextUtils.isEmpty(liveId)) {

            String live_params = "liveId=" + liveId;

            getStream_params = URL_GET_LIVE_STREAM.replace(PARAMS_PLACEHOLDER, live_params);
        } else if (!TextUtils.isEmpty(streamId)) {

            String live_params = "streamId=" + streamId;

            getStream_params = URL_GET_LIVE_STREAM.replace(PARAMS_PLACEHOLDER, live_params);
        }

        if (isLetv) {
            getStream_params += "&isLetv=1";
        }
        // Example: liveId "123", isRecodePlay false and isLetv false give
        // "?liveId=123&keyType=2&key=<live key>&playType=1".
        getStream_params = getStream_params.replace("playTypeValue", isRecodePlay ? "2" : "1");

        getStream_params = getStream_params.replace("keyValue", SignUtils.getLiveKey(context));

        LiveAuthCallback callback = new LiveAuthCallback(LiveAuth.this, listener, mediaInfo);
        String actionUrl = LIVE_STREAM_URL + API_GET_LIVE_STREAM + getStream_params;

        LeLog.dPrint(TAG, "访问网络 开始鉴权 鉴权地址：" + actionUrl);
        List<UrlBody> bodys = new ArrayList<UrlBody>();

        // The query built above reaches the server only through this variable map, because the
        // body is given the URL without it. p and customerId are put in after parsing, so they
        // replace any parameters of the same name.
        Map<String, String> variables = LeJsHttp.getVariables(actionUrl);

        variables.put("p", p);
        variables.put("customerId", customerId);

        UrlBody body = new UrlBody(LIVE_STREAM_URL + API_GET_LIVE_STREAM, "GET", variables, null, 1, 5000, 1);
        bodys.add(body);

        LeJsHttp http = new LeJsHttp(context, "鉴权", javaJsProxy, bodys, callback, new StreamParser());
        http.doWork();

    }
}
