// Stand-in for the JCVideoPlayer fork (com.videoplayer.lib.JCVideoPlayer): a player view that plays its
// video through the platform's android.widget.VideoView under the controls layout its subclass names,
// toggles play/pause on a tap of the picture and tells the subclass each state change. (The served
// fm.jiecao player can't be its base: its init is public and it has no setStateAndUi.)
package com.videoplayer.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 5;

    /** The player playing now, released by {@link #releaseAllVideos()}. */
    private static JCVideoPlayer current;

    public int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected VideoView videoView;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout of the controls shown over the video. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        View.inflate(context, getLayoutId(), this);
        videoView.setOnClickListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setStateAndUi(CURRENT_STATE_ERROR);
                return true;
            }
        });
    }

    /** Sets the video to play and its title. */
    public void setUp(String url, String title) {
        this.url = url;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Starts loading and playing the video. */
    public void startVideoPlay() {
        if (current != null && current != this) current.release();
        current = this;
        videoView.setVideoPath(url);
        setStateAndUi(CURRENT_STATE_PREPARING);
    }

    /** Called on each state change; subclasses update their controls here. */
    protected void setStateAndUi(int state) {
        currentState = state;
    }

    @Override
    public void onClick(View v) {
        if (v != videoView) return;
        if (currentState == CURRENT_STATE_PLAYING) {
            videoView.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            videoView.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    void release() {
        videoView.stopPlayback();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Stops the video that is playing. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
