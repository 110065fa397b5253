/*
 * Base for play workers that receive WorkerListener events from the request pipeline and forward
 * them to a registered DispacherCallback, while timing each stage in the inherited fields.
 * startAuth starts the Meizi clock and clears the rate map. playVideoByDefinition and
 * requestDispacher start the dispatch clock, and getUrlSuceeful closes it and hands the play URL
 * on. The CDE URL reported by onStartCdeUrl is kept so stopVideo can stop that CDE play once. The
 * forwarding methods drop events after destory.
 */
package com.lecloud.dispatcher.worker;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.ad.AdManager;
import com.lecloud.base.net.BaseHttpData;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.cde.CDEHelper;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.DataUtils;
import com.lecloud.leutils.LeLog;

import java.util.LinkedHashMap;

public abstract class BasePlayWorker extends BaseWorkerRequestUseTime implements WorkerListener {
    protected BaseHttpData      baseHttpData;
    /**
     * 播放地址
     */
    protected String            videoUrl;
    /**
     * Set by registerCallback; the forwarding methods use it without a null check, so it must be
     * registered before any events arrive.
     */
    public DispacherCallback workerCallback;
    private static final String TAG = BasePlayWorker.class.getSimpleName();

    public Context              context;
    public JavaJsProxy          jsProxy;
    public AdManager            adManager;

    private String              jsUuidPrefix;
    /**
     * Starts at -1 so the constructor's refreshJsUUid makes the first id prefix_0; each later
     * refresh gives prefix_1, prefix_2 and so on.
     */
    private int                 jsUuidCounter = -1;
    public String               arkId;
    public String               defaultDefinition;
    public LinkedHashMap<String, String> videoRateMap = new LinkedHashMap<String, String>();
    protected boolean           mIsHLS        = false;
    public MediaInfo            mediaInfo;
    /**
     * 选择的码率
     */
    public String mDefinition;
    protected String startCdeUrl;

    public BasePlayWorker(Context context, JavaJsProxy jsProxy) {
        this.context = context;
        this.jsProxy = jsProxy;
        this.adManager = new AdManager();
        jsUuidPrefix = DataUtils.createJsUUID(context);
        refreshJsUUid();
        mediaInfo = new MediaInfo();
    }

    public CDEHelper getCdeHelper() {

        return CDEHelper.newInstance(context);
    }

    public void registerCallback(DispacherCallback callback) {
        this.workerCallback = callback;
    }

    public void startAuth() {
        // 计时
        requestMeiziTime = 0;
        // Resets both durations so a new auth run does not report times left over from the
        // previous one.
        requestDispacherTime = 0;
        startRequestMeiziTime = System.currentTimeMillis();
        // 清除所有码率和对应的地址
        if (videoRateMap != null) {
            videoRateMap.clear();
        }
    }

    public void setmIsHLS(boolean isHls) {
        this.mIsHLS = isHls;
    }

    public void playVideoByDefinition(String definition) {
        startRequestDispacherTime = System.currentTimeMillis();
        resetAdState();
    }

    public void playVideoByDefinition(String definition, int introStartPosition) {
        startRequestDispacherTime = System.currentTimeMillis();
        resetAdState();
    }

    private void resetAdState() {
        // Only while a CDE play is still recorded (startCdeUrl non-null) are the Meizi time, ad
        // time and joint flag reset; after stopVideo the earlier values stay.
        if (startCdeUrl != null) {
            requestMeiziTime = 0;
            requestAdTime = 0;
            adJoint = 0;
        }
    }

    public void requestDispacher(String definition) {
        // Stops the current CDE play before a new dispatch request, so the old stream is not left
        // running.
        stopVideo();
        requestDispacherTime = 0;
        startRequestDispacherTime = System.currentTimeMillis();
    }

    @Override
    public void onWorkSuccess(Object result, BaseHttpData baseHttpData) {
        this.baseHttpData = baseHttpData;
    }

    @Override
    public void onWorkWarning(int code, String message) {
        if (!isDestoryed()) {
            this.workerCallback.onPlayWarning(code, message);
        }
    }

    @Override
    public void setArkId(String arkId) {
        this.arkId = arkId;
    }

    @Override
    public void getUrlSuceeful(String videoUrl, Bundle bundle) {
        if (!isDestoryed()) {
            // Time since the dispatch clock started: a clock started at 1000 ms with the URL
            // arriving at 1350 ms gives 350.
            requestDispacherTime = System.currentTimeMillis() - startRequestDispacherTime;
            // The URL passes through WorkerUtils.reloadUrl, and the rewritten value is what gets
            // stored and forwarded.
            this.videoUrl = WorkerUtils.reloadUrl(videoUrl);
            LeLog.dPrint(TAG, "获取到播放url:" + this.videoUrl);
            workerCallback.playVideoByUrl(this.videoUrl, bundle);
        }
    }

    @Override
    public void onStartRequestCdn(String cdeUrl) {
        LeLog.dPrint(TAG, "[onStartRequestCdn]:" + cdeUrl);
    }

    @Override
    public void onStartCdeUrl(String cdeUrl) {
        this.startCdeUrl = cdeUrl;
        LeLog.d(TAG, "[onStartCdeUrl] " + cdeUrl);
    }

    public void stopVideo() {
        stopCdePlay2();
    }

    @Override
    public void destory() {
        // The base flag is set first, so callbacks arriving during or after teardown are ignored.
        super.destory();
        LeLog.d(TAG, "play worker destory");
        stopVideo();
        videoRateMap.clear();
    }

    /**
     * cde 关闭
     */
    private void stopCdePlay2() {

        if (startCdeUrl != null) {
            LeLog.d(TAG, "[stopCdePlay]" + startCdeUrl);
            getCdeHelper().stopCdePlay(startCdeUrl);
            // Clearing the URL makes repeated stopVideo calls, such as from requestDispacher and
            // then destory, send only one stop.
            startCdeUrl = null;
        }
    }

    public String getCurrentJsUUID() {
        return jsUuidPrefix + "_" + jsUuidCounter;
    }

    public void refreshJsUUid() {
        // Counts up even without a JS context; the new id is pushed only when jsProxy and its SDK
        // provider context both exist.
        ++jsUuidCounter;
        if (jsProxy != null && jsProxy.getSdkPrividerJsContext() != null) {
            jsProxy.getSdkPrividerJsContext().setJsUUID(getCurrentJsUUID());
        }
    }

    @Override
    public void refreshMediaInfo() {
        if (!isDestoryed()) {
            workerCallback.setMediaInfo(mediaInfo);
        }
    }

    @Override
    public void setBusinessline(String businessline) {

    }

    @Override
    public void setCustomerId(String customerId) {

    }

    @Override
    public void setDefaultDefinition(String defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    @Override
    public void prepareVideoView(boolean isPreparePlayer) {
        if (!isDestoryed()) {
            workerCallback.prepareVideoView(isPreparePlayer);
        }
    }
}
