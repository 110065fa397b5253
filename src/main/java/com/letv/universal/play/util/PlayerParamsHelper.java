/*
 * Static setters that pass tuning values to a player only when it is a MediaPlayerPlus. For any
 * other IPlayer, or for null, each call does nothing and reports nothing. The int constants are
 * the decoder choices given to setDecoder.
 */
package com.letv.universal.play.util;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.playercore.MediaPlayerPlus;

/**
 * 播放器参数辅助类
 * 
 * 
 * 
 */
public class PlayerParamsHelper {
	public static int HARDWARE_DECODER = 0;
	public static int SOFTWARE_DECODER = 1;
	public static int SYSTEM_PLAYER_DECODER = 2;

	@Deprecated
	public static void setDecoder(IPlayer player, int decoder) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).setDecoder(decoder);
		}
	}

	/**
	 * Width and height are not passed on; the player is only told that the surface changed.
	 */
	public static void setViewSizeChange(IPlayer player, int width, int height) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).notifySurfaceChange();
		}
	}

	public static void setPreCache(IPlayer player, int cachePreSize) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).setCachePreSize(cachePreSize);
		}
	}

	public static void setMaxDelayTime(IPlayer player, int maxDelayTime) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).setMaxDelayTime(maxDelayTime);
		}

	}

	public static void setMaxCache(IPlayer player, int cacheMaxSize) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).setCacheMaxSize(cacheMaxSize);
		}
	}

	private static boolean isMediaPlayer(IPlayer player) {
		return player != null && player instanceof MediaPlayerPlus;
	}

	/**
	 * The argument order is reversed here: the player gets cacheSize first and the open flag
	 * second.
	 */
	public static void setWaterMark(IPlayer player, int open, int cacheSize) {
		if (isMediaPlayer(player)) {
			((MediaPlayerPlus) player).setCacheWatermark(cacheSize, open);

		}
	}

	public static void setDebugLevel(IPlayer player, int value) {
	}

}
