/*
 * Gives one new-message alert: a 500 ms vibration plus the default notification sound, with
 * StopSoundThread started to end the sound.
 */
package com.caldenex.message.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import unnamed.StopSoundThread;

/**
 * 新消息提醒：振动并播放系统提示音，3秒后停止
 */
public class HXNotifier {

    /**
     * Created lazily on the first alert and reused afterwards.
     */
    public Ringtone soundPlayer;
    private final Context appContext;

    public HXNotifier(Context context) {
        appContext = context.getApplicationContext();
    }

    public void viberateAndPlayTone() {
        ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        if (soundPlayer == null) {
            soundPlayer = RingtoneManager.getRingtone(appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // getRingtone can return null. A tone that is already playing is not restarted, so quick
        // successive messages give one sound.
        if (soundPlayer != null && !soundPlayer.isPlaying()) {
            soundPlayer.play();
            new StopSoundThread(this).start();
        }
    }
}
