/*
 * Plays the system's default alarm sound in a loop on the alarm stream, and holds a silence-until
 * time in memory. One instance is kept per application context. init always stops and releases any
 * earlier player before it builds a new one, so at most one alarm plays at a time and stop can
 * always reach it. The silence time is never written to storage, so it is 0 whenever a new
 * instance is created.
 */
package com.caldenex.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

/**
 * Plays the fever alarm sound, and keeps the time before which the alarm stays silent.
 */
public class MediaPlayerUtil {

    private static MediaPlayerUtil instance;

    private final Context context;
    private MediaPlayer player;
    /**
     * Milliseconds; stays 0 until setTime is called and is lost when the instance is replaced.
     */
    private long time;

    private MediaPlayerUtil(Context context) {
        this.context = context;
    }

    /** One instance per application; a new application (process) starts with no silence time. */
    public static synchronized MediaPlayerUtil getInstance(Context context) {
        // The instance is rebuilt whenever the given context's application context is a different
        // object from the one held, and the rebuilt instance starts with time 0.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MediaPlayerUtil(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts the alarm sound, repeating until stop. */
    public void init() {
        // Without this step, a second init would overwrite the only reference to a still-looping
        // player, and that player could then never be stopped.
        stop();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            player.setLooping(true);
            // The synchronous prepare must finish before start; a failure here or in the lines
            // above lands in the catch.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // On any failure the half-built player is released and the field is cleared, so no
            // sound plays and a later stop does nothing.
            player.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /** The alarm stays silent until this time (ms). */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
