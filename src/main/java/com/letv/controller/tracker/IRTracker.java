/*
 * Reports video-play events to the iResearch tracker. The constructor sets up IRVideo with a UAID.
 * newVideoPlayInfo then builds the shared play record, using the videoUnique set beforehand. Each
 * sendVideoTracker call updates that record and sends the resulting URL on a new
 * TrackerSendThread.
 */
package com.letv.controller.tracker;

import android.content.Context;
import android.util.Log;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;
import cn.com.iresearch.mvideotracker.VideoPlayInfo;

import unnamed.TrackerSendThread;

public class IRTracker {
	private static final String TAG = "IRTracker";
	private final Context context;
	private String uaid;
	private IRVideo irVideo;
	private VideoPlayInfo videoPlayInfo;

	public static final String INIT = "init";
	public static final String PLAY = "play";
	public static final String PAUSE = "pause";
	public static final String END = "end";
	private String videoUnique;

	// Gives the send thread access to the tracker's context
	public static Context getContext(IRTracker tracker) {
		return tracker.context;
	}

	public IRTracker(Context context) {
		this.context = context;
		// The UAID comes from the library statically and is passed to init before any record is
		// built.
		uaid = IRVideo.getUaid();
		irVideo = new IRVideo(this.context);
		irVideo.init(uaid);
	}

	public void setVideoUnique(String videoUnique) {
		this.videoUnique = videoUnique;
	}

	/**
	 * Replaces the stored record on each call; sendVideoTracker does nothing until this has run at
	 * least once.
	 */
	public VideoPlayInfo newVideoPlayInfo() {
		videoPlayInfo = new VideoPlayInfo();
		videoPlayInfo.setVideoID(videoUnique);// 设置视频唯一ID
		videoPlayInfo.setUid(irVideo.getUid());// 用户id
		videoPlayInfo.setCustomVal("letv");
		videoPlayInfo.setAction(INIT);// 视频动作
		return videoPlayInfo;
	}

	/****
	 * @param playType
	 *            action 字段 表示监测点: "init", "play", "pause", "end"
	 * @param videoLength
	 *            视频长度
	 * @param playTime
	 *            播放时间*****/

	public void sendVideoTracker(String playType, long videoLength, long playTime) {
		if (videoPlayInfo == null) {
			Log.d(TAG, "VideoPlayInfo is null");
			return;
		}
		try {

			// The shared record is changed in place, so its action, length and time carry over
			// into later sends.
			videoPlayInfo.setAction(playType);
			videoPlayInfo.setVideoLength(videoLength);
			videoPlayInfo.setPlayTime(playTime);
			// Only END changes the parameter, to "B-0-0"; "init", "play", "pause" and any other
			// type keep "A-0-0".
			String urlParam = "A-0-0";
			if (playType.equals(PLAY)) {
				urlParam = "A-0-0";
			} else if (playType.equals(END)) {
				urlParam = "B-0-0";
			}
			String urlString = VVUtil.getUrl(context, videoPlayInfo, urlParam);
			// Each send starts its own thread, so exceptions during sending are not caught here.
			new TrackerSendThread(this, urlString, playType).start();
		} catch (Exception e) {
			// This also catches a null playType, which fails at equals and is only logged.
			Log.e(TAG, "sendVideoTracker Exception", e);
		}

	}
}
