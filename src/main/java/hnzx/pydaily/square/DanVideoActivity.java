/*
 * Plays the video whose address comes in the VIDEOPATH extra in a JCVideoPlayer view, starting
 * playback as soon as the screen is created. All players are released when the user presses back
 * and again when the screen is destroyed.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.videoplayer.lib.JCVideoPlayer;

import hnzx.pydaily.R;
import hnzx.pydaily.live.view.JCVideoPlayerStandardShowShareButtonAfterFullscreen;

public class DanVideoActivity extends AppCompatActivity {
    String videoPath;
    /**
     * The intent extra key callers must use for the video address. setUp receives the address with
     * an empty title.
     */
    public static final String VIDEOPATH = "videoPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_video);
        JCVideoPlayerStandardShowShareButtonAfterFullscreen videoPlayerStandardShowView = (JCVideoPlayerStandardShowShareButtonAfterFullscreen) findViewById(R.id.videoPlayerStandardShowView);
        videoPath = getIntent().getStringExtra(VIDEOPATH);
        videoPlayerStandardShowView.setVisibility(View.VISIBLE);
        videoPlayerStandardShowView.setUp(videoPath, "");
        videoPlayerStandardShowView.startVideoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releasing on back as well as in onDestroy stops playback when the user leaves, not only
        // once the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }
}
