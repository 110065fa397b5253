/*
 * Sends one activity status query. For a non-empty activityId it builds a single GET request
 * carrying the activity, live and stream ids with version v4. It runs that request through
 * LeJsHttp, with a LiveStatusResponseAdapter around the caller's callback and a
 * LiveStatusRequestParser given the live and stream ids.
 */
package com.lecloud.dispatcher.state;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.entity.LiveStatusCallback;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LiveStatusRequestParser;
import unnamed.LiveStatusResponseAdapter;

public class LiveStatusManager {

    private static final String ACTIVITY_STATUS_URL = "http://api.live.letvcloud.com/rtmp/getActivityStatus";

    public static void getActiveLiveStatus(final String activityId, String liveId, String streamId,
            Context context, JavaJsProxy jsProxy, LiveStatusCallback callbackListener) {

        // With a null or empty activityId nothing is sent and the callback is never called.
        if (!TextUtils.isEmpty(activityId)) {
            Map<String, String> generalMap1 = new HashMap<String, String>();
            generalMap1.put("activityId", activityId);
            generalMap1.put("liveId", liveId);
            generalMap1.put("streamId", streamId);
            generalMap1.put("ver", "v4");
            List<UrlBody> urlBodyList = new ArrayList<UrlBody>();
            urlBodyList
                    .add(new UrlBody(ACTIVITY_STATUS_URL, "GET", generalMap1, null, 1, 5000, 1));
            // The request list holds one entry, so each call runs exactly one request.
            LeJsHttp<?> liveJshttp = new LeJsHttp<>(context, "直播状态", jsProxy,
                    urlBodyList, new LiveStatusResponseAdapter(callbackListener),
                    new LiveStatusRequestParser(liveId, streamId));
            liveJshttp.doWork();
        }
    }
}
