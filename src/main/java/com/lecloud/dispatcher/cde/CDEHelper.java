/*
 * Wraps the CMF/CDE helper as one shared instance that is initialised and started when first
 * requested and torn down by destroyCde. getUrl turns a media path into a playable address in one
 * of two ways. A live path with relateLocation false is encrypted by LinkShell and sent to a
 * dispatcher, and the reply goes to the caller's parser and callback. Any other path gets live or
 * VOD parameters appended and goes straight to the listener. cdeIsReady reports false once the
 * helper has been cleared.
 */
package com.lecloud.dispatcher.cde;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;
import com.lecloud.leutils.LeLog;
import com.lecloud.test.usetime.UseTimeResult;
import com.letvcloud.cmf.CmfHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CdeServerConnectionListener;

public class CDEHelper {

    public static final String TAG = CDEHelper.class.getSimpleName();
    private static CDEHelper instance;
    private CmfHelper cmfHelper;
    private final Context context;

    private CDEHelper(Context context) {
        this.context = context;

        initCmf(context);
        startCde();
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing helper whatever context is passed.
     */
    public static CDEHelper newInstance(Context context) {

        if (instance == null) {
            synchronized (CDEHelper.class) {
                if (instance == null) {
                    instance = new CDEHelper(context);
                }
            }
        }
        return instance;
    }



    public void stopCde() {
        if (cmfHelper != null) {
            cmfHelper.stop(false);
        }
    }

    /**
     * Clearing the static instance lets the next newInstance run init and start again.
     */
    public void destroyCde() {
        if (cmfHelper != null) {
            cmfHelper.stop(true);
        }
        cmfHelper = null;
        instance = null;
    }


    private void initCmf(Context context) {
        LeLog.d(TAG, "cde init()");
        CmfHelper.init(this.context, CDEParamsUtils.genCdeInitParams());
    }


    private void startCde() {
        LeLog.d(TAG, "startCde");
        cmfHelper = CmfHelper.getInstance();
        cmfHelper.setOnServerConnectionListener(new CdeServerConnectionListener(this));
        cmfHelper.start();
        LeLog.dPrint(TAG, "[startCde]");
    }

    /**
     * Needs a live cmfHelper; after destroyCde that reference is null.
     */
    public String getCDEVersion() {
        return cmfHelper.getCdeVersion();
    }

    /**
     * Returns an empty string for an empty input and null while the CDE is not ready, so callers
     * that check with TextUtils.isEmpty treat both as failure.
     */
    public String getLinkShellUrl(String originalUrl) {
        String linkShellUrl;

        if (TextUtils.isEmpty(originalUrl)) {
            linkShellUrl = "";
        } else if (!cdeIsReady() || cmfHelper == null) {
            linkShellUrl = null;
        } else {

            UseTimeResult.startByTag("linkShell");

            linkShellUrl = cmfHelper.getLinkShellUrl(originalUrl, true);
            UseTimeResult.endByTag("linkShell");
        }
        return linkShellUrl;
    }

    public void getUrl(String path, String uuid, boolean relateLocation, boolean isLive,
                       boolean relatePlayMode, String liveId, JavaJsProxy javaJsProxy, String custId,
                       WorkerListener listener, BaseJsonParser jsonParser, BaseCallback callback) {

        String linkShellUrl;
        // Only live playback without relateLocation goes through LinkShell and the dispatcher;
        // everything else is reported at once with a useCde flag in the bundle.
        if (isLive && !relateLocation) {


            //需要进行linkshell加密，获得加密后的调度地址，然后经过http访问获得实际播放地址，即location，最后播放
            linkShellUrl = getLinkShellUrl(path);
            LeLog.dPrint(TAG, "Linkshell_url:" + linkShellUrl + "linkshell status:" + (cmfHelper != null && cmfHelper.linkShellReady()));
            if (TextUtils.isEmpty(linkShellUrl)) {
                listener.onWorkFail(new PlayError(104, "LinkShell加密失败"));
            } else {
                String finalLinkShellUrl = linkShellUrl + "&" + CDEParamsUtils.genLiveParams(liveId, custId, uuid);
                requestDispatcher(finalLinkShellUrl, javaJsProxy, jsonParser, callback);
            }

        } else {
            String finalLinkShellUrl = path + "&" + (isLive ? CDEParamsUtils.genLiveParams(liveId, custId, uuid)
                    : CDEParamsUtils.genVodParams(liveId, custId, uuid));
            Bundle bundle = new Bundle();
            bundle.putBoolean("useCde", true);
            listener.getUrlSuceeful(finalLinkShellUrl, bundle);
        }
    }

    private void requestDispatcher(String finalLinkShellUrl, JavaJsProxy javaJsProxy, BaseJsonParser jsonParser,
                                   BaseCallback callback) {
        LeLog.dPrint(TAG, "linkshell加密后的调度地址" + finalLinkShellUrl);
        LeLog.dPrint(TAG, "访问网络 得到真实的播放地址");
        LeLog.dPrint(TAG, "开始访问调度服务器");


        // The URL is split into host and query variables so LeJsHttp can send them as a single
        // GET, with the response going to the caller's parser and callback.
        List<UrlBody> bodys = new ArrayList<UrlBody>();
        Map<String, String> variables = LeJsHttp.getVariables(finalLinkShellUrl);
        String ApiHost = LeJsHttp.getAPIHost(finalLinkShellUrl);
        UrlBody body = new UrlBody(ApiHost, "GET", variables, null, 1, 5000, 1);
        bodys.add(body);

        LeJsHttp http = new LeJsHttp(context, "调度", javaJsProxy, bodys, callback, jsonParser);
        http.doWork();
    }

    public void stopCdePlay(String location) {
        if (cmfHelper != null) {
            cmfHelper.stop(false);
        }
    }

    public boolean cdeIsReady() {
        return cmfHelper != null? cmfHelper.cdeReady():false;
    }
}
