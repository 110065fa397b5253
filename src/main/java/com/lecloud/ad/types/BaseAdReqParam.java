/*
 * Collects ad request settings in public fields and converts them into the ad library's
 * ArkAdReqParam. Callers fill the fields, including the dynamicParams map, and then call
 * getArkAdReqParam; arkId, sid, adReqType and a few dynamicParams entries reach the result, plus a
 * PlayerStatusDelegate built around this object.
 */
package com.lecloud.ad.types;

import android.content.Context;

import com.letv.adlib.sdk.types.ArkAdReqParam;

import java.util.HashMap;
import java.util.Map;

import unnamed.PlayerStatusDelegate;

public class BaseAdReqParam {
    /**
     * Each constant's value() returns its declared number, which here equals its position in the
     * declaration, from REQ_Vod at 0 to REQ_Offline at 3.
     */
    public static enum BaseAdReqType {
        REQ_Vod(0),
        REQ_Live(1),
        REQ_Loop(2),
        REQ_Offline(3);
        private int _value;

        private BaseAdReqType(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }

    }

    public static enum BaseLetvAdZoneType {
        SPLASH_SCREEN(0),
        FOCUS(1),
        BANNER(2),
        ALERT(3),
        KEYWORD(4),
        PREROLL(5),
        PAUSE(6),
        OVERLAY(7),
        FLOATBALL(8),
        TYPEBRAND(9),
        TYPETITLE(10),
        TEXTLINK(11);
        private int _value;

        private BaseLetvAdZoneType(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    public String arkId;
    public String sid;
    public BaseAdReqType adReqType = BaseAdReqType.REQ_Vod;
    public String streamId;
    /**
     * Must be set before getArkAdReqParam is called, since that method dereferences it directly;
     * the keys it reads are vid, vlen, uuid, py, androidId and ext.
     */
    public Map<String, String> dynamicParams;
    public IPlayerStatus mIPlayerStatus;
    public boolean isUseToPlay = true;
    public BaseLetvAdZoneType adZoneType = BaseLetvAdZoneType.PREROLL;
    public boolean isDisableAd = false;
    public boolean isDisableOfflineAd = false;
    public boolean isVIP = false;
    public boolean isFromPush = false;

    public boolean isHotVideo = false;

    public boolean isTryLook = false;
    public boolean isVipMovie = false;

    public boolean isDisableAVD = false;

    public String uid;

    public boolean isFromQrCode = false;
    /**
     * 播放离线视频
     */
    public boolean isOfflineAd = false;

    /**
     * 是否横屏
     */
    public boolean isLandscape = false;

    //播放一组pre roll
    public boolean needMultiPreRoll = true;

    public ArkAdReqParam getArkAdReqParam() {
        ArkAdReqParam mArkAdReqParam = new ArkAdReqParam();
        mArkAdReqParam.arkId = arkId;
        // Each request type maps to the library constant of the same name; a null adReqType falls
        // through to the else branch and becomes REQ_Vod.
        if (BaseAdReqType.REQ_Vod == adReqType) {
            mArkAdReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Vod;
        } else if (BaseAdReqType.REQ_Live == adReqType) {
            mArkAdReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Live;
        } else if (BaseAdReqType.REQ_Loop == adReqType) {
            mArkAdReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Loop;
        } else if (BaseAdReqType.REQ_Offline == adReqType) {
            mArkAdReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Offline;
        } else {
            mArkAdReqParam.adReqType = ArkAdReqParam.AdReqType.REQ_Vod;
        }

        // The zone is always PREROLL here; the adZoneType field is not consulted.
        mArkAdReqParam.adZoneType = ArkAdReqParam.LetvAdZoneType.PREROLL;

        mArkAdReqParam.iPlayerStatusDelegate = new PlayerStatusDelegate(this);
        mArkAdReqParam.dynamicParams = new HashMap<String, String>();
        // A key absent from dynamicParams yields null for the matching field; for example, with
        // only vid set, uuid, vlen, ext and androidId are all null, and androidId is still stored
        // in the new map under its key with a null value.
        String vidStr = dynamicParams.get("vid");
        String vlenStr = dynamicParams.get("vlen");
        String uuidStr = dynamicParams.get("uuid");
        String pyStr = dynamicParams.get("py");
        String androidIdStr = dynamicParams.get("androidId");
        mArkAdReqParam.ext = dynamicParams.get("ext");
        // The request's streamId is taken from sid; the streamId field is not read here.
        mArkAdReqParam.streamId = sid;
        mArkAdReqParam.uuid = uuidStr;
        mArkAdReqParam.vlen = vlenStr;
        mArkAdReqParam.vid = vidStr;
        mArkAdReqParam.dynamicParams.put("androidId", androidIdStr);
        return mArkAdReqParam;
    }

    public Context context;

    /**
     * Returns null when either argument is null, otherwise the given request object unchanged.
     */
    public ArkAdReqParam setIPlayerStatus(ArkAdReqParam mArkAdReqParam, IPlayerStatus mIPlayerStatus) {
        if (null == mArkAdReqParam || null == mIPlayerStatus) {
            return null;
        }
        return mArkAdReqParam;
    }
}
