/*
 * Runs on-demand playback: playVideo packs the caller's identifiers into a Config, and startAuth
 * creates a GPC result callback and sends the GPC request built from that Config and a fixed
 * parameter map. Dispatch URLs arrive Base64-encoded and are decoded to UTF-8 text before the base
 * class handles them. DRM status is judged from the video's store path.
 */
package com.lecloud.dispatcher.worker;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.config.LeCloudPlayerConfig;
import com.lecloud.dispatcher.gpc.BaseVodPlayWorker;
import com.lecloud.dispatcher.gpc.GpcHelper;
import com.lecloud.dispatcher.gpc.GpcResultCallback;
import com.lecloud.dispatcher.play.entity.Config;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.js.webview.JavaJsProxy;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import unnamed.GpcRetryCallback;

/**
 * 点播Worker
 */

@TargetApi(9)
public class VodPlayWorker extends BaseVodPlayWorker {

    /**
     * Gives code outside the class a way to re-issue the private GPC request on a given worker.
     */
    public static void resetAdState(VodPlayWorker worker) {
        worker.resetAdState();
    }

    public VodPlayWorker(Context context, JavaJsProxy jsProxy) {
        super(context, jsProxy);
    }

    /**
     * 请求视频播放
     */
    public void playVideo(String userUnique, String videoUnique, String userKey, String checkCode, String payerName, String businessline, String customerId) {
        mConfig = new Config();
        mConfig.setUserKey(userKey);
        mConfig.setUserUnique(userUnique);
        mConfig.setVideoUnique(videoUnique);
        mConfig.setCheckCode(checkCode);
        mConfig.setPayerName(payerName);
        mConfig.setBusinessline(businessline);
        mConfig.setCustomerId(customerId);
        startAuth();
    }

    @Override
    protected void startAuth() {
        super.startAuth();
        // The callback must exist before the request below, which passes it as the receiver of the
        // GPC result.
        gpcCallback = new GpcResultCallback(mediaInfo, this, new GpcRetryCallback(this));
        resetAdState();
    }

    /**
     * Needs mConfig, so it only works after playVideo has set it; each call sends a new request
     * with playid "0" and platform "android".
     */
    private void resetAdState() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("p", mConfig.getBusinessline());
        map.put("playid", "0");
        map.put("pf", "android");
        map.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        new GpcHelper().request(context, jsProxy, mConfig, map, gpcCallback);
    }

    @Override
    protected void requestDispacher(String url) {
        // Decodes with the default Base64 flags; the decoded UTF-8 string is what the base
        // dispatcher receives.
        super.requestDispacher(new String(Base64.decode(url, Base64.DEFAULT), Charset.forName("UTF-8")));
    }

    @Override
    public boolean isDrmVideo(Video video) {
        String storePath;
        // Example: a store path "abc_s.mp4" returns true, while "abc.mp4", an empty path or a null
        // video returns false.
        if (video != null && !TextUtils.isEmpty((storePath = video.getStorePath())) && storePath.indexOf("_s.") != -1) {
            return true;
        }
        return false;
    }

}
