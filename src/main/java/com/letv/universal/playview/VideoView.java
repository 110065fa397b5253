/*
 * A SurfaceView that owns one player and runs its life cycle from surface callbacks. When the
 * surface is created it builds a player for the stored data source and prepares it asynchronously.
 * When the surface is destroyed it releases the player and keeps the playback position. Player
 * events become notifications on an ObservablePlus, which callers join through addCallback. The
 * player pauses when the screen turns off and starts again when the user unlocks. setDataSource
 * must be called before the surface exists, or preparation throws.
 */
package com.letv.universal.playview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lecloud.leutils.LeLog;
import com.lecloud.receiver.ScreenObserver;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.ObservablePlus;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.playercore.MediaPlayerPlus;
import com.letv.universal.widget.ReSurfaceView;

import java.util.Observer;

public class VideoView extends ReSurfaceView implements SurfaceHolder.Callback,
		ScreenObserver.ScreenStateListener{

	private static final String TAG = "VideoView";

	private IPlayer player;
	private ObservablePlus observable;
	/**
	 * Position to seek to when the next player is prepared. setDataSource sets it and stop
	 * refreshes it, so a recreated surface continues where playback stopped.
	 */
	private long startPosition = 0;
	private String dataSource;

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "[videoView][onConfigurationChanged]");
		super.onConfigurationChanged(newConfig);
		// -1 keeps the current layout mode and 0 selects the video's own aspect ratio, so the
		// layout is simply recomputed for the new parent size.
		setVideoLayout(-1, 0);
	}

	private ScreenObserver screenObserver;
	public VideoView(Context context) {
		super(context);
		initView(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setKeepScreenOn(true);
		getHolder().addCallback(this);
		observable = new ObservablePlus();
		screenObserver = new ScreenObserver(context);
		screenObserver.startObserver(this);
	}

	public void setDataSource(String dataSource) {
		setDataSource(dataSource, 0);
	}

	public void setDataSource(String dataSource, long startPosition) {
		this.startPosition = startPosition;
		this.dataSource = dataSource;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (screenObserver != null) {
			screenObserver.stopObserver();
			screenObserver = null ;
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Passing null removes every subscriber instead of adding one.
	 */
	public void addCallback(Observer observer) {
		if (observer == null) {
			observable.deleteObservers();
		} else
			observable.addObserver(observer);
	}

	private void preparePlayer(Surface surface) {
		Log.d(TAG, "[videoView] createOnePlayer");
		// An existing instance is reused, otherwise a new MediaPlayerPlus is created; in both
		// cases init runs before any settings are applied.
		if (player == null) 
			player = new MediaPlayerPlus();
		player.init();
		PlayerParamsHelper.setDecoder(player,
				PlayerParamsHelper.HARDWARE_DECODER);
		player.setOnPlayStateListener(playStateListener);
		player.setDisplay(surface);
		if (dataSource == null) {
			throw new RuntimeException("url is null");
		}
		((MediaPlayerPlus)player).setContext(getContext());
		player.setDataSource(dataSource);
		// A seek is requested only for a positive saved position, and always before prepareAsync
		// is called.
		if (startPosition > 0) {
			player.seekTo(startPosition);
		}
		player.prepareAsync();
	}

	private void setSurfaceViewChange(int width, int height) {
		if (player != null) {
			PlayerParamsHelper.setViewSizeChange(player, width, height);
		}
	}

	public void stop() {
		if (player != null) {
			LeLog.d(TAG, "stop()");
			// The position is read before reset so that the next surfaceCreated can continue from
			// it.
			startPosition = player.getCurrentPosition();
			// status 5: playback completed, restart from the beginning next time
			if (player.getStatus() == 5) {
				startPosition = 0;
			}
			player.reset();
			player.pause();
			player.stop();
			player.release();
			player = null;
		}
	}

	public IPlayer getPlayer() {
		return this.player;
	}

	/**
	 * For seek, prepare and completion, observers get a Bundle whose "state" is a StateInfo.Status
	 * ordinal. For info and error events they get a plain Integer.
	 */
	OnPlayStateListener playStateListener = new OnPlayStateListener() {

		@Override
		public void onSeekComplete(IPlayer mp) {
			observable
					.notifyObserverState(StateInfo.Status.STATUS_SEEKEND_SUCCESS.ordinal());
		}

		@Override
		public void onPrepared(IPlayer mp) {
			observable
					.notifyObserverState(StateInfo.Status.STATUS_LOAD_EXTRA_SUCCESS
							.ordinal());
		}

		@Override
		public void onInfo(IPlayer mp, int what, int extra) {
			// Only bandwidth, cache speed and audio/video status messages are passed on, each as
			// its extra value. The other listed codes and any unlisted code are dropped.
			switch (what) {
			case SystemPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
			case SystemPlayer.MEDIA_INFO_CACHE_SPEED:
				observable.notifyObserverPlus(extra);
				break;
			case SystemPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			case SystemPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			case MediaPlayerPlus.LePlayer.IMSG_AUDIO_CACHED:
			case MediaPlayerPlus.LePlayer.IMSG_VIDEO_CACHED:
			case MediaPlayerPlus.LePlayer.IMSG_GET_VIDEO_FRAME:
			case MediaPlayerPlus.LePlayer.IMSG_START_LFM:
			case MediaPlayerPlus.LePlayer.IMSG_FRAME_DOWNLOAD:
				break;
			case MediaPlayerPlus.LePlayer.IMSG_VIDEO_STATUS_INFO:
			case MediaPlayerPlus.LePlayer.IMSG_AUDIO_STATUS_INFO:
				observable.notifyObserverPlus(extra);
				break;
			}
		}

		@Override
		public void onError(IPlayer mp, int what, int extra) {
			// Only the error code is sent; the extra value is dropped.
			observable.notifyObserverPlus(what);
		}

		@Override
		public void onCompletion(IPlayer mp) {
			observable.notifyObserverState(StateInfo.Status.STATUS_COMPLETED
					.ordinal());
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check stops a live player from being prepared a second time if this callback
		// repeats.
		if (player == null) {
			LeLog.d(TAG, "surfaceCreated()");
			preparePlayer(holder.getSurface());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		setSurfaceViewChange(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LeLog.d(TAG, "surfaceDestroyed()");
		if (player != null) {
			stop();
		}
		LeLog.d(TAG, " ok!");
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
		 // Turning the screen off pauses playback, and onUserPresent starts it after unlock;
		 // onScreenOn by itself does nothing.
		 if (player != null) {
			 player.pause();
		 }
	}

	@Override
	public void onUserPresent() {
		 if (player != null) {
			 player.start();
		 }
	}
}
