/*
 * Toggles playback of a voice message on click. A non-null mediaPlayer means it is playing, so a
 * click stops it. Otherwise the local file is played, or, if it is not there yet, VoiceRefreshTask
 * runs with this listener.
 */
package com.caldenex.message.utils;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

import java.io.File;

import unnamed.VoiceCompletionListener;
import unnamed.VoiceRefreshTask;

/**
 * 点击语音消息：播放本地语音文件，再点停止；文件还没下载时先取消息再刷新列表
 */
public class VoicePlayClickListener implements View.OnClickListener {

    public EMMessage message;
    public MediaPlayer mediaPlayer;
    private final String localPath;
    private final BaseAdapter adapter;

    public VoicePlayClickListener(EMMessage message, String localPath, BaseAdapter adapter) {
        this.message = message;
        this.localPath = localPath;
        this.adapter = adapter;
    }

    public static BaseAdapter getAdapter(VoicePlayClickListener listener) {
        return listener.adapter;
    }

    @Override
    public void onClick(View v) {
        if (mediaPlayer != null) {
            stopPlayVoice();
        } else if (new File(localPath).exists()) {
            playVoice();
        } else {
            new VoiceRefreshTask(this).execute();
        }
    }

    private void playVoice() {
        // A fresh player is made for each playback. stopPlayVoice releases it and clears the
        // field, which is what lets the next click start again.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
            // Registered before start so the end of playback is reported to
            // VoiceCompletionListener.
            mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
            mediaPlayer.start();
        } catch (Exception e) {
            stopPlayVoice();
        }
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
