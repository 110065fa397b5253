/*
 * Handles the reply of a CDN node request for playback. A numeric errCode of 0 or 445 leads to
 * using the first node's location, after the reply's server time is stored on the media info and
 * the listener is asked to refresh it. Code 444, any other code, a non-numeric code, an empty node
 * list or an empty reply each end in onWorkFail. Network failures become events by Volley error
 * type, and isNeedRetry asks for a retry whenever no nodes came back, except on code 444.
 */
package com.lecloud.dispatcher.cde;

import com.lecloud.base.net.BaseNeedRetryCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.play.entity.Node;
import com.lecloud.dispatcher.play.entity.NodeInfoList;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.event.DispatcherEvent;
import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

import java.util.List;

/**
 * CDN回调
 *
 */
public class NodeCallBack extends BaseNeedRetryCallback<NodeInfoList> {

    private static final String LOG_TAG = NodeCallBack.class.getSimpleName();

    /**
     * 回调
     */
    private WorkerListener listener;
    /**
     * 视频媒体信息
     */
    private MediaInfo mediaInfo;

    public NodeCallBack(WorkerListener listener, MediaInfo mediaInfo) {
        this.listener = listener;
        this.mediaInfo = mediaInfo;
    }


    @Override
    public void onSuccess(ResultJson<NodeInfoList> result) {
        if (result != null && result.getData() != null) {
            String errCode = result.getData().getErrCode();
            String errMs = result.getData().getErrMsg();
            int errCodeInt;
            // A null or non-numeric errCode throws here and is reported as event 473 instead of
            // reaching the switch.
            try {
                errCodeInt = Integer.valueOf(errCode);
            } catch (Exception e) {
                LeLog.ePrint(LOG_TAG, "CDN节点请求成功了，但是拿到的erCode不是数字");
                listener.onWorkFail(new PlayError(this)
                        .setEvent(473)
                        .setErrorCode(errCode).setErrorMs("CDN节点请求成功了，但是拿到的erCode不是数字" + errMs));
                return;
            }

            List<Node> nodelist = result.getData().getNodelist();

            switch (errCodeInt) {
                case 0:
                    break;
                // Overload protection is reported as error 105 and, per isNeedRetry, is not
                // retried.
                case 444:
                    LeLog.ePrint(LOG_TAG, "CDN过载保护 ,直播无法播放");
                    listener.onWorkFail(new PlayError(105, "点播视频过载保护中,无法播放"));
                    return;
                // A lowered bitrate still plays, so this case goes on to the node list just like
                // code 0.
                case 445:
                    LeLog.dPrint(LOG_TAG, "服务器自动降解码率，但是视频是可以播放的");
                    break;
                default:
                    listener.onWorkFail(new PlayError(this).setEvent(473)
                            .setErrorCode(errCode).setErrorMs(errMs));
                    return;
            }

            //所有正常情况，即可播放
            if (nodelist != null && nodelist.size() > 0) {
                String location = nodelist.get(0).getLocation();
                LeLog.dPrint(NodeCallBack.class.getSimpleName(), "url:" + location);

                //设置服务器时间
                mediaInfo.setServerTime(result.getData().getCurtime());
                listener.refreshMediaInfo();
                listener.getUrlSuceeful(location, null);
            } else {
                LeLog.ePrint(LOG_TAG, "CDN请求成功了，但是奇怪的是没有拿到播放地址....");
                listener.onWorkFail(new PlayError(this).setEvent(473)
                        .setErrorCode(errCode).setErrorMs(errMs));
            }

        } else {
            LeLog.ePrint(LOG_TAG, "CDN节点请求成功了，但是拿不到任何的结果");
            listener.onWorkFail(new PlayError(this).setEvent(473).setErrorMs("CDN 请求到的数据为空"));
        }
    }

    @Override
    public void onFail(VolleyError t) {
        LeLog.ePrint(LOG_TAG, "CDN 请求网络失败:\n" + DispatcherEvent.parseVolleyError(t), t);
        // Event 470 is for generic network errors, 471 for timeouts and 472 for auth failures.
        int event = 470;

        if (t instanceof TimeoutError) {
            event = 471;
        } else if (t instanceof AuthFailureError) {
            event = 472;
        }
        PlayError error = new PlayError(this);
        error.setEvent(event);
        error.setHttpCode(t);
        listener.onWorkFail(error);
    }

    private boolean hasNodes(ResultJson<NodeInfoList> result) {
        return result != null && result.getData() != null && result.getData().getNodelist() != null &&
                result.getData().getNodelist().size() > 0;
    }

    @Override
    public boolean isNeedRetry(ResultJson<NodeInfoList> result) {

        boolean willRetry;
        // A missing reply or an unparsable code stays -1 and falls to the default case. Example:
        // code "0" with two nodes returns false, a null reply returns true, and "444" returns
        // false even with no nodes.
        String errCode = "-1";
        if (result != null && result.getData() != null) {
            errCode = result.getData().getErrCode();
        }

        int errCodeInt = -1;
        try {
            errCodeInt = Integer.valueOf(errCode);
        } catch (Exception e) {
        }

        LeLog.dPrint(LOG_TAG, "CDN 请求errCode值是:" + errCode);

        switch (errCodeInt) {
            case 444:
                willRetry = false;
                break;
            default:
                willRetry = !hasNodes(result);
                break;
        }
        return willRetry;
    }
}
