package hnzx.pydaily.news;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;

/**
 * Plays the article's VR video, whose address comes in the PATH extra, full screen with the
 * platform controls.
 */
public class VrVideoActivity extends AutoLayoutActivity {

    public static final String PATH = "path";

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_video);
        videoView = (VideoView) findViewById(R.id.vrVideoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra(PATH));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
