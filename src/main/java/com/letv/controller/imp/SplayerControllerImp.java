/*
 * Drives one player instance for the UI: start, stop, seek, pause and the position queries go
 * straight to it. When no player is set, the guarded methods do nothing and the queries return
 * false or -1. attachObserver stores the player's observable, and the state notifications later go
 * through that stored observable.
 */
package com.letv.controller.imp;

import com.letv.controller.interfacev1.ISplayerController;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.UIObserver;

public class SplayerControllerImp implements ISplayerController {
	private final static String TAG = "BasePlayController";
	/**
	 * Null until setPlayer is called.
	 */
	private ISplayer player;
	/**
	 * Set only in attachObserver; getObserver returns null and the state notifications cannot work
	 * until that has run with a player present.
	 */
	private PlayObservable playObservable;

	public void setPlayer(ISplayer player) {
		this.player = player;
	}

	@Override
	public void stop() {
		if (player != null) {
			player.stop();
		}

	}

	@Override
	public void start() {
		if (player != null) {
			player.start();
		}
	}

	@Override
	public void seekTo(long postion) {
		if (player != null)
			player.seekTo(postion);
	}

	@Override
	public void resume() {
		// Resuming uses the same start call as start().
		if (player != null) {
			player.start();
		}
	}

	@Override
	public void pause() {
		if (player != null) {
			player.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	@Override
	public long getPosition() {
		// -1 marks "no player", which keeps it apart from a real position of 0.
		return player != null ? player.getCurrentPosition() : -1;
	}

	@Override
	public long getDuration() {
		return player != null ? player.getDuration() : -1;
	}

	@Override
	public long getBufferPercentage() {
		return player != null ? player.getBufferPercentage() : -1;
	}

	@Override
	public boolean canSeekForward() {
		// Both seek directions report true whatever the player or stream.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public void attachObserver(UIObserver uiobserver) {
		if (player != null) {
			// Fetched from the player again on every attach, replacing any stored observable.
			playObservable = player.getPlayObservable();
			playObservable.addUIObserver(uiobserver);
		}
	}

	@Override
	public void setDefination(int defintion) {
		// No null check here, so setPlayer must have been called first.
		player.playedByDefination(defintion);
	}

	@Override
	public void resetPlay() {
		// The reset is always tagged "replay".
		player.resetPlay("replay");
	}

	@Override
	public boolean isPlayCompleted() {
		return player != null ? player.isComplete() : false;
	}

	@Override
	public PlayObservable getObserver() {
		return playObservable;
	}

	@Override
	public void setScreenResolution(int oritention) {
		// The orientation value is forwarded unchanged as an observer state.
		playObservable.notifyObserverState(oritention);

	}

	@Override
	public void setVolume() {
		// Sends the fixed state code 2002 to the observers.
		playObservable.notifyObserverState(2002);
	}
}
