/*
 * Plays a stream address in the platform VideoView, with controls from a MediaController; all the
 * work happens in initView, which reads the "data" bundle.
 */
package com.caldenex.start.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;

/**
 * Plays the stream LiveActivity hands over in the extra "data" (playMode 4101 live, path the
 * stream address) on the platform's VideoView.
 */
public class PlayActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getLayout() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        Bundle data = getIntent().getBundleExtra("data");
        // The controller is set before start, and requestFocus gives the view focus so key presses
        // can reach it.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(data.getString("path")));
        videoView.start();
        videoView.requestFocus();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
}
