/*
 * Plays a help video streamed from a fixed remote address, with the standard media controls
 * attached. Views are bound in onCreate, and all playback setup happens in initView.
 */
package com.caldenex.newdevice.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;

/**
 * Description：帮助教学视频
 */
public class HelpVidoAct extends BaseActivity {
    @Bind(R.id.video_view)
    VideoView videoView;

    @Override
    public int getLayout() {
        return R.layout.activity_vido_help;
    }

    @Override
    public void initView() {
        Uri videoURI = Uri.parse("http://media.example:8081/help/video/2.mp4");
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(videoURI);
        // start is called right after the URI is set, so playback begins once the stream has been
        // prepared.
        videoView.start();
        videoView.requestFocus();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
