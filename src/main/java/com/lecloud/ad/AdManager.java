/*
 * Starts advertising work: initAd and getAdData launch AdInitTask and AdDataTask, and
 * combineRequest posts up to three form fields to SERVER_URL and hands the response to
 * CombineRequestCallBack together with the caller's CombineBack. The instance methods pass this
 * manager into those helpers.
 */
package com.lecloud.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.test.usetime.UseTimeResult;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.RequestParams;
import com.lecloud.xutils.http.client.HttpRequest.HttpMethod;

import unnamed.AdInitTask;
import unnamed.AdDataTask;
import unnamed.CombineRequestCallBack;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AdManager {

    public static final boolean DEBUG = false;

    private static final String logTag = "VideoAdManager";

    public static final int CONNECTION_TIMEOUT = 5 * 1000;

    public static final int SO_TIMEOUT = 8 * 1000;
    public static final int P1 = 3;
    public static final int P2 = 32;
    public static final int P3 = 322;
    public static final int RETRY_COUNT = 0; // 重试次数

    public static final String SERVER_URL = "http://n.mark.videocloud.example/m3u8api/";

    /**
     * Receives the outcome of combineRequest as a code plus an AdModel.
     */
    public interface CombineBack {
        public void onEvent(int code, AdModel model);
    }

    public static void initAd(
            Context context,
            String byteArray) {
        new AdInitTask(context, byteArray).execute(new String[]{null, null});
    }

    /**
     * The "请求广告" timing tag is started before the task is created, so the measured interval begins
     * at the launch of the request.
     */
    public void getAdData(Context context, BaseAdReqParam adReqParam,
                          String mKey, AdCallBack adCallBack) {
        UseTimeResult.startByTag("请求广告");
        new AdDataTask(this, adReqParam, adCallBack, context, mKey).execute(new String[]{null, null, null});
    }

    public void combineRequest(Context context, String ahl, String vl, String atl, final CombineBack combineBack) {
        // Each of ahl, vl and atl becomes a POST body field only when it is non-null, so with all
        // three null the request carries no fields at all.
        final RequestParams params = new RequestParams();
        if (ahl != null) {
            params.addBodyParameter("ahl", ahl);
        }
        if (vl != null) {
            params.addBodyParameter("vl", vl);
        }
        if (atl != null) {
            params.addBodyParameter("atl", atl);
        }
        HttpUtils httpUtils = new HttpUtils();
        // Socket read timeout is 8000 ms and connection timeout 5000 ms, the same values
        // LeConstants declares.
        httpUtils.configSoTimeout(SO_TIMEOUT);
        httpUtils.configTimeout(CONNECTION_TIMEOUT);
        httpUtils.send(HttpMethod.POST, SERVER_URL, params, new CombineRequestCallBack(this, combineBack));
    }

}
