// Stand-in for OPlayer's MediaController (com.nmbb.oplayer.ui.player.MediaController): the control bars
// over the video (back, title, people count, share, hide; play/pause, seek bar, time, full screen),
// built in code and driving the player interface its screen implements.
package com.nmbb.oplayer.ui.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nmbb.oplayer.b.i;

public class MediaController extends FrameLayout {

    /** The player the controls drive. */
    public interface b_2 {
        int getBufferPercentage();

        long getCurrentPosition();

        long getDuration();

        boolean isPlaying();

        void pause();

        void seekTo(long position);

        void start();

        void previous();

        void next();

        float scale(float delta);

        void toggleVideoMode(int mode);

        void stop();

        long goForward();

        void removeLoadingView();

        void share();

        void goBack();

        void hide();

        void quanping();
    }

    static final long SHOW_TIME = 3000;

    private b_2 player;
    private final LinearLayout controls;
    private final TextView title;
    private final TextView number;
    private final TextView playPause;
    private final SeekBar seek;
    private final TextView time;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            controls.setVisibility(GONE);
        }
    };

    public MediaController(Context context, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = bar(context);
        top.addView(button(context, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.goBack();
            }
        }));
        title = text(context);
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        number = text(context);
        top.addView(number);
        top.addView(button(context, "分享", new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.share();
            }
        }));
        top.addView(button(context, "隐藏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.hide();
            }
        }));
        controls.addView(top);
        controls.addView(new View(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = bar(context);
        playPause = button(context, "暂停", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) player.pause();
                else player.start();
                c();
            }
        });
        bottom.addView(playPause);
        seek = new SeekBar(context);
        seek.setMax(1000);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) player.seekTo(player.getDuration() * progress / 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        bottom.addView(seek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        time = text(context);
        bottom.addView(time);
        bottom.addView(button(context, "全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.quanping();
            }
        }));
        controls.addView(bottom);
    }

    public void setMediaPlayer(b_2 player) {
        this.player = player;
    }

    public void setFileName(String name) {
        title.setText(name);
    }

    public void setNumber(String text) {
        number.setText(text);
    }

    public void setSeekIsVisible(boolean visible) {
        seek.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** The control bars. */
    public View getmMediaController() {
        return controls;
    }

    /** Shows the controls for a few seconds. */
    public void setTimer() {
        controls.setVisibility(VISIBLE);
        c();
        removeCallbacks(hideControls);
        postDelayed(hideControls, SHOW_TIME);
    }

    /** Sets the height of the controls; full is true in full screen. */
    public void setHeight(int height, boolean full) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    /** Brings play/pause, seek bar and time up to date with the player. */
    public void c() {
        if (player == null) return;
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        playPause.setText(player.isPlaying() ? "暂停" : "播放");
        seek.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
        seek.setSecondaryProgress(player.getBufferPercentage() * 10);
        time.setText(i.c(position) + "/" + i.c(duration));
    }

    private static LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x7c000000);
        return bar;
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setSingleLine();
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    private static TextView button(Context context, String label, OnClickListener click) {
        TextView button = text(context);
        button.setText(label);
        button.setOnClickListener(click);
        return button;
    }
}
