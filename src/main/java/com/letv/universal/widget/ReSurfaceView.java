/*
 * SurfaceView that hands all video sizing to a VideoViewSizeHelper, which every constructor
 * creates, and implements ILeVideoView by forwarding each call to it. The helper changes this
 * view's layout params when the video size or layout mode changes. onMeasure reads the video size
 * stored in the helper.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ReSurfaceView extends SurfaceView implements ILeVideoView {

	private VideoViewSizeHelper sizeHelper;

	public ReSurfaceView(Context context) {
		super(context);
		sizeHelper = new VideoViewSizeHelper(context, this);
	}

	public ReSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		sizeHelper = new VideoViewSizeHelper(context, this);
	}

	public ReSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sizeHelper = new VideoViewSizeHelper(context, this);
	}
	
	/**
	 * getDefaultSize returns the video dimension only for an UNSPECIFIED spec. For AT_MOST or
	 * EXACTLY the parent's size wins, so the layout params set by the helper decide the real size.
	 * Until a video size arrives the fallback is 0.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    int width = getDefaultSize(sizeHelper.mVideoWidth, widthMeasureSpec);
	    int height = getDefaultSize(sizeHelper.mVideoHeight, heightMeasureSpec);
	    setMeasuredDimension(width, height);
	}

	@Override
	public void setVideoLayout(int layoutMode, float scale) {
		sizeHelper.setVideoLayout(layoutMode, scale);
	}

	@Override
	public void onVideoSizeChange(int mVideoWidth, int mVideoHeight) {
		sizeHelper.onVideoSizeChange(mVideoWidth, mVideoHeight);

	}

	@Override
	public void onVideoSizeChange(int layoutMode, int mVideoWidth, int mVideoHeight) {
		sizeHelper.onVideoSizeChange(layoutMode, mVideoWidth, mVideoHeight);

	}

	@Override
	public void setVideoContainer(ViewGroup videoContainer) {
		sizeHelper.setVideoContainer(videoContainer);
	}

	@Override
	public View getMysef() {
		return this;
	}

}
