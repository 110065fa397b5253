/*
 * Runs the steps before live playback for an activity. playVideoByActionId stores the activity,
 * player and customer ids and sends a signed request for activity info, whose ActionInfoCallback
 * can store the result through setActionInfo. requestAd then either requests a preroll ad through
 * AdManager or, when no ad applies, hands the activity info straight to the DispacherCallback with
 * playByLive. After an ad, playAdDone records the ad time and makes the same playByLive call.
 * getWaterMark separately requests the activity config, and each request step does nothing once
 * the worker is destroyed.
 */
package com.lecloud.dispatcher.worker;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.ad.AdManager;
import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.config.LeCloudPlayerConfig;
import com.lecloud.dispatcher.play.parser.ActionParser;
import com.lecloud.dispatcher.play.util.SignUtils;
import com.lecloud.entity.ActionInfo;
import com.lecloud.js.action.LeActionRequestHelper;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;
import com.lecloud.leutils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionConfigCallback;
import unnamed.ActionInfoCallback;
import unnamed.AdDataCallback;
import unnamed.PlayerStatusListener;

public class ActionPlayWorker extends BaseWorkerRequestUseTime {

    public static final boolean    DEBUG_CUSTOMERID = true;

    private static final String    TAG              = "ActionPlayWorker";

    private AdManager              adManager;

    private String                 activityId;

    private String                 playerId;

    private String                 customerId;

    private static final String    ACTIVITY_INFO_URL     = "http://api.live.letvcloud.com/rtmp/getActivityInfoForPlayer";

    private Context                context;

    private DispacherCallback      callback;

    private ActionInfo             actionInfo;

    private JavaJsProxy            jsProxy;

    // Accessors for the request callbacks, which live outside this package
    public static ActionInfo setActionInfo(ActionPlayWorker worker, ActionInfo actionInfo) {
        worker.actionInfo = actionInfo;
        return actionInfo;
    }

    public static String getBusinessLine(ActionPlayWorker worker) {
        return worker.resolveBusinessLine();
    }

    public static ActionInfo getActionInfo(ActionPlayWorker worker) {
        return worker.actionInfo;
    }

    public static DispacherCallback getCallback(ActionPlayWorker worker) {
        return worker.callback;
    }

    public ActionPlayWorker(Context context, DispacherCallback callback, JavaJsProxy jsProxy) {
        this.context = context;
        this.callback = callback;
        adManager = new AdManager();
        this.jsProxy = jsProxy;
    }

    public void playVideoByActionId(String activityId, String playerId, String customerId) {

        this.activityId = activityId;
        this.playerId = playerId;
        this.customerId = customerId;

        requestActivityInfo();
    }

    private void requestActivityInfo() {
        // Stops here once destroyed, so a worker torn down before the request is built sends
        // nothing.
        if (!isDestoryed()) {
            Map<String, String> generalMap1 = new HashMap<String, String>();
            generalMap1.put("p", playerId);
            generalMap1.put("customerId", customerId);
            generalMap1.put("activityId", activityId);
            generalMap1.put("ver", "v4");
            generalMap1.put("key", SignUtils.getLiveKey(context));
            generalMap1.put("keyType", "2");
            generalMap1.put("cf", LeCloudPlayerConfig.getInstance().getCf());// 客户端标记
            List<UrlBody> urlBodyList = new ArrayList<UrlBody>();
            urlBodyList.add(new UrlBody(ACTIVITY_INFO_URL, "GET", generalMap1, null, 1, 5000, 1));
            LeJsHttp<?> liveJshttp = new LeJsHttp<>(context, "活动信息", jsProxy,
                    urlBodyList, new ActionInfoCallback(this), new ActionParser());
            liveJshttp.doWork();
        }
    }

    /**
     * Uses the activity's business line when it is non-empty and falls back to the player id
     * otherwise; actionInfo must already be set, since it is read without a null check.
     */
    private String resolveBusinessLine() {

        return !TextUtils.isEmpty(actionInfo.getBusinessline()) ? actionInfo.getBusinessline() : playerId;
    }

    /**
     * Returns null, meaning no ad, when actionInfo is missing, its ark is empty, or its ark is
     * "0". Otherwise it fills a live preroll request keyed by the ark, with the activity id as sid
     * and uuid, vlen, py and ext as dynamic params.
     */
    private BaseAdReqParam buildAdReqParam() {

        BaseAdReqParam adReqParam = null;

        if (actionInfo != null && !TextUtils.isEmpty(actionInfo.getArk()) && !actionInfo
                .getArk().equals("0")) {
            adReqParam = new BaseAdReqParam();
            adReqParam.arkId = actionInfo.getArk();
            adReqParam.adReqType = BaseAdReqParam.BaseAdReqType.REQ_Live;
            adReqParam.adZoneType = BaseAdReqParam.BaseLetvAdZoneType.PREROLL;
            adReqParam.dynamicParams = new HashMap<>();
            adReqParam.sid = activityId;
            String uuid = DataUtils.getData(DataUtils.getUUID(context));
            adReqParam.dynamicParams.put("uuid", uuid);
            adReqParam.dynamicParams.put("vlen", "0");
            adReqParam.dynamicParams.put("py", "LeCloud_Android_SDK_4.0");
            adReqParam.dynamicParams.put("ext", buildExtParam());
        }
        return adReqParam;
    }

    /**
     * Appends the customer id after a pipe when it is not null. Business line "bl" and customer
     * "42" give "bl|42", a null customer gives "bl", and an empty customer gives "bl|".
     */
    private String buildExtParam() {
        String extValue = resolveBusinessLine();
        if(customerId != null){
            extValue = extValue+"|"+customerId;
        }
        return extValue;
    }

    public void getWaterMark() {
        if (!isDestoryed()) {
            LeActionRequestHelper.requestActionConfig(jsProxy, activityId,
                    new ActionConfigCallback(this));
        }
    }

    public void requestAd() {
        if (!isDestoryed()) {
            BaseAdReqParam adReqParam = buildAdReqParam();
            // Both a built request and ads being enabled through setAD are needed; if either is
            // missing, playback starts at once with no ad.
            if (adReqParam != null && getAd()) {
                // Starts the ad timer before the request goes out, so playAdDone measures the time
                // from this point.
                startRequestAd();
                adReqParam.mIPlayerStatus = new PlayerStatusListener(this);
                adManager.getAdData(context, adReqParam, null, new AdDataCallback(this));
            } else {
                callback.playByLive(actionInfo);
            }
        }
    }

    @Override
    public void playAdDone() {
        // The destroyed check keeps a late ad completion from recording time or starting playback
        // on a torn-down worker.
        if (!isDestoryed()) {
            super.playAdDone();
            callback.playByLive(actionInfo);
        }
    }

}
