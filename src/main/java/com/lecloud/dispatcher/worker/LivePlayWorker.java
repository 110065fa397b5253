/*
 * Drives live-stream playback: playVideo stores the stream identifiers and starts authentication,
 * LiveAuth reports back through onWorkSuccess or onWorkFail, and the parsed streams are filtered
 * into streamMap keyed by rate type. Selecting a definition then builds a dispatch URL and hands
 * it to the CDE helper, or passes the URL through unchanged when the live event has already turned
 * into on-demand. The liveEnded flag, timeShift and streamMap are shared state across these steps,
 * and each new startAuth resets them before a fresh request. checkState later refreshes the media
 * timing when a stored stream is interrupted.
 */
package com.lecloud.dispatcher.worker;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.base.net.BaseHttpData;
import com.lecloud.dispatcher.auth.LiveAuth;
import com.lecloud.dispatcher.cde.CDEHelper;
import com.lecloud.dispatcher.cde.NodeCallBack;
import com.lecloud.dispatcher.play.entity.Stream;
import com.lecloud.dispatcher.play.entity.StreamInfoArray;
import com.lecloud.dispatcher.play.parser.NodeParser;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.LeLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class LivePlayWorker extends BasePlayWorker {

    private static final String TAG = "LivePlayWorker";
    /**
     * Kept from playVideo and reused on every re-authentication and as the live id passed to the
     * CDE request.
     */
    private String liveId;
    private String streamId;
    /**
     * Last authentication result; cleared at the start of each authentication so an old stream
     * list is not reused.
     */
    private StreamInfoArray streamInfoArray;
    protected boolean isLetv = false;
    // 跳转的时间戳
    private int timeShift = 0;
    /**
     * requestDispacher sends these with "rtmp" rewritten to "hls" when HLS is on.
     */
    private String urlParams = "&tag=live&platid=10&splatid=1080&format=1&expect=3&scheme=rtmp&ext=m3u8";
    /**
     * "{???}" is replaced by the timeShift value; for example, -30 gives "&timeshift=-30".
     */
    public static final String TIMESHIFT = "&timeshift={???}";
    /**
     * Playable streams keyed by rate type, insertion-ordered; only streams that pass the state
     * filter in onWorkSuccess are stored here.
     */
    private LinkedHashMap<String, Stream> streamMap;
    private ActionInfo actionInfo;
    private boolean liveEnded;//当前直播是否结束或者变点播
    private String authExtraF;//传给直播鉴权接口的附加参数
    private String authExtraG;//传给直播鉴权接口的附加参数

    public LivePlayWorker(Context context, JavaJsProxy jsProxy, ActionInfo actionInfo) {
        super(context, jsProxy);
        this.actionInfo = actionInfo;
        streamMap = new LinkedHashMap<String, Stream>();
    }

    /**
     * Entry point: all arguments are stored before startAuth, which reads them, so they must be
     * set on this instance first.
     */
    public void playVideo(String liveId, String streamId, boolean mIsHLS, boolean isLetv, String authExtraF, String authExtraG) {
        this.liveId = liveId;
        this.streamId = streamId;
        this.mIsHLS = mIsHLS;
        this.isLetv = isLetv;
        this.authExtraF = authExtraF;
        this.authExtraG = authExtraG;

        startAuth();
    }

    @Override
    protected void startAuth() {
        super.startAuth();
        // Recomputed on every authentication: it stays false unless the action info holds a live
        // entry for this id marked as ended.
        liveEnded = false;
        if (actionInfo != null && !TextUtils.isEmpty(liveId)) {
            LiveInfo liveInfo = actionInfo.getLiveInfoById(liveId);
            if (liveInfo != null) {
                liveEnded = liveInfo.isEnd();
            }
        }
        LeLog.dPrint(TAG, "点播开始鉴权:" + "liveid:" + liveId + " streamId:" + streamId + " isHls:" + mIsHLS
                + " 是否直播转点播:" + liveEnded);
        streamInfoArray = null;
        streamMap.clear();
        // Passes this worker as the callback, so the result arrives in onWorkSuccess or
        // onWorkFail.
        new LiveAuth().liveAuth(context, jsProxy, liveId, streamId, mIsHLS, mediaInfo, this, isLetv, authExtraF, authExtraG);
    }

    /**
     * seek到某一时间戳的位置进行播放。
     */
    public void playBySeekTime(int seektime) {
        // Keeps the current definition and only changes the time shift; a negative value reaches
        // the URL only on HLS.
        playVideoByDefinition(mDefinition, seektime);
    }

    @Override
    public void playVideoByDefinition(String definition) {
        playVideoByDefinition(definition, 0);
    }

    @Override
    public void playVideoByDefinition(String definition, int timeshift) {
        if (isDestoryed()) {
            return;
        }
        super.playVideoByDefinition(definition, timeshift);
        // Stored before the definition is validated, so a rejected definition still leaves this
        // time shift in place for the next dispatch.
        this.timeShift = timeshift;
        LeLog.dPrint(TAG, "播放清晰度为：" + definition + "的视频流");
        //选择调度地址
        if (!streamMap.containsKey(definition)) {
            LeLog.ePrint(TAG, "非法的直播码率：" + definition);
            //给出错误回调给上层
            workerCallback.onPlayError(new PlayError(1004, "视频没有该码率"));
            return;
        }

        String url = streamMap.get(definition).getStreamUrl();
        if (!TextUtils.isEmpty(url)) {
            if (CDEHelper.newInstance(context).cdeIsReady()) {
                // mDefinition is only updated once CDE is ready and the URL is present, so a
                // failed switch keeps the previous definition for getCurrentStreamId.
                mDefinition = definition;
                requestDispacher(url);
            } else {
                LeLog.ePrint(TAG, "鉴权成功，没有调用播放，由于CDE未初始化成功");
                workerCallback.onPlayError(new PlayError(1003, "CDE未初始化成功"));
            }
        } else {
            LeLog.ePrint(TAG, "对应的直播码率url为空");
            workerCallback.onPlayError(new PlayError(1004, "码率对应的播放地址为空"));
        }

    }

    /**
     * 格式为 yyyyMMddHHmmss 转成时间戳
     */
    public long parseTime(String time) {
        // A new formatter per call; on a parse failure the method returns 0 instead of throwing,
        // so callers receive epoch 0 for bad input.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        long t = 0;
        try {
            date = format1.parse(time);
            t = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public String getCurrentStreamId() {
        // Returns an empty string before any definition is chosen or after destory clears the map.
        if (mDefinition != null && streamMap.containsKey(mDefinition)) {
            return streamMap.get(mDefinition).getStreamId();
        }
        return "";
    }

    @Override
    protected void requestDispacher(String url) {
        super.requestDispacher(url);
        if (liveEnded) {
            LeLog.dPrint(TAG, "当前直播已经秒转为点播");
            // An ended live event skips the parameter suffix and the CDE dispatch, and the raw
            // stream URL is treated as the final play address.
            getUrlSuceeful(url, null);
        } else {
            String params = urlParams;
            if (mIsHLS) {
                // replace changes every "rtmp" in the suffix; here only "scheme=rtmp" matches, so
                // it becomes "scheme=hls".
                params = urlParams.replace("rtmp", "hls");
            }
            String newurl = url + params;
            // Example: HLS with timeShift -30 appends "&timeshift=-30" after "&ext=m3u8"; RTMP or
            // a zero or positive shift appends nothing.
            if (mIsHLS && timeShift < 0) {
                String timeshift = TIMESHIFT.replace("{???}", String.valueOf(timeShift));
                newurl = newurl + timeshift;
            }
            LeLog.dPrint(TAG, "调度地址:" + newurl);
            getCdeHelper().getUrl(newurl, getCurrentJsUUID(), mIsHLS, true, false, liveId, jsProxy, mediaInfo.getUserId(), this, new NodeParser(), new NodeCallBack(this, mediaInfo));
        }
    }

    @Override
    public void onWorkSuccess(Object object, BaseHttpData baseHttpData) {
        if (isDestoryed()) {
            return;
        }
        super.onWorkSuccess(object, baseHttpData);
        requestMeiziDone();
        streamInfoArray = (StreamInfoArray) object;
        String streamInfo = "";
        for (Stream stream : streamInfoArray.getStreams()) {
            // After the event has ended, any stream that had begun is kept; while it is live, only
            // streams in the playing state are kept, and all others are only logged.
            if (liveEnded && stream.getStreamState() != Stream.STATE_LIVE_NOT_BEGINING) {
                streamMap.put(stream.getRateType(), stream);
                videoRateMap.put(stream.getRateType(), stream.getRateName());
            } else if (!liveEnded && stream.getStreamState() == Stream.STATE_LIVE_PlAYING) {
                streamMap.put(stream.getRateType(), stream);
                videoRateMap.put(stream.getRateType(), stream.getRateName());
            } else {
                streamInfo += " 直播流信息->  " + "sreamId:" + stream.getStreamId() + " 清晰度:" + stream.getRateName() + " 状态:" + stream.getStreamState();
            }
        }
        //跟据错误码，回调上层错误信息
        if (videoRateMap.isEmpty()) {
            String errorTxt;
            // When nothing is playable and exactly one stream was returned, its state picks the
            // message; for example, a single stream in STATE_LIVE_END reports "直播已结束" with code
            // 54.
            if (streamInfoArray.getStreams().size() == 1) {
                int code = streamInfoArray.getStreams().get(0).getStreamState();
                if (code == Stream.STATE_LIVE_END) {
                    errorTxt = "直播已结束";
                } else if (code == Stream.STATE_LIVE_IDIE) {
                    errorTxt = "直播已中断";
                } else if (code == Stream.STATE_LIVE_NOT_BEGINING) {
                    errorTxt = "直播未开始";
                } else {
                    errorTxt = "没有可以播放的码率";
                }
            } else {
                errorTxt = "没有可以播放的码率";
            }
            LeLog.ePrint(TAG, "直播请求媒资完成 " + errorTxt + streamInfo);
            workerCallback.onPlayError(new PlayError(baseHttpData, 54, errorTxt));
            return;
        } else {
            boolean isPano = false;
            if (actionInfo != null) {
                isPano = actionInfo.isPano();
            }
            workerCallback.prepareVideoView(isPano);//直播准备视频窗口
        }

        LeLog.dPrint(TAG, "直播请求媒资完成，通知上层选取一个清晰度播放");

        mediaInfo.setVideoTitle(streamInfoArray.getTitle());
        mediaInfo.setAbTimeShift(streamInfoArray.getAbTimeShift());
        long liveBeginTime = 0l;
        try {
            // An unparsable or missing begin time is swallowed and leaves the value at 0.
            liveBeginTime = Long.parseLong(streamInfoArray.getLiveBeginTime());
        } catch (Exception e) {
        }
        mediaInfo.setLiveBeginTime(liveBeginTime);          // 直播开始的时间
        mediaInfo.setServerTime(streamInfoArray.getTimestamp());  //服务端的时间戳
        if (actionInfo != null) {
            mediaInfo.setCoverConfig(actionInfo.getCoverConfig());
            mediaInfo.setBusinessline(actionInfo.getBusinessline());
        }

        workerCallback.setMediaInfo(mediaInfo);
        workerCallback.onWorkSuccess();
        // 默认选取某个清晰度播放
        workerCallback.playByDefinition(videoRateMap, null);
    }


    @Override
    public void onWorkFail(PlayError baseError) {
        if (!isDestoryed()) {
            //鉴权或者调度失败
            workerCallback.onPlayError(baseError);
        }
    }

    /**
     * 广告播完后播放视频
     */
    @Override
    public void playAdDone() {
        if (isDestoryed()) {
            return;
        }
        super.playAdDone();
        // Resumes with the same rate map collected in onWorkSuccess.
        workerCallback.playByDefinition(videoRateMap, null);
    }

    @Override
    public void destory() {
        super.destory();
        if (streamMap != null) {
            streamMap.clear();
        }
    }

    /**
     * 检查直播流状态，直播中断时更新媒资的时间信息。
     */
    public void checkState(String streamId) {
        if (isDestoryed()) {
            return;
        }
        // The argument is used as a streamMap key, so it must match the rate-type keys stored in
        // onWorkSuccess.
        if (streamMap.containsKey(streamId)) {
            Stream stream = streamMap.get(streamId);
            int state = stream.getStreamState();
            if (state == Stream.STATE_LIVE_IDIE) {//直播中断
                long liveBeginTime = parseTime(stream.getStartTime());
                long liveEndTime = parseTime(stream.getEndTime());
                // Only without a time shift is the absolute shift forced to 1 and the current time
                // set to the begin time, which is a one-off notification.
                if (timeShift == 0) {
                    mediaInfo.setAbTimeShift(1L);
                    mediaInfo.setNotifyCurrentLiveTime(true);
                    mediaInfo.setCurrentLiveTime(liveBeginTime); // 如果是转点播，当前播放时间
                }
                mediaInfo.setLiveBeginTime(liveBeginTime);
                mediaInfo.setLiveEndTime(liveEndTime);

                if (actionInfo != null) {
                    mediaInfo.setCoverConfig(actionInfo.getCoverConfig());
                    mediaInfo.setBusinessline(actionInfo.getBusinessline());
                }
                workerCallback.setMediaInfo(mediaInfo);

                //防止缓存
                mediaInfo.setNotifyCurrentLiveTime(false);
                mediaInfo.setCurrentLiveTime(0);
            }
        }
    }
}
