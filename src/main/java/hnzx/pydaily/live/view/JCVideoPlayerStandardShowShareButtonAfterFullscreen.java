/*
 * A JCVideoPlayerStandard variant with its own layout, extra controls bound in init, and fixed
 * visibility applied in setStateAndUi after the base class updates the UI. Share, hide, count and
 * fullscreen stay gone, while the time labels, seek bar and back button stay visible in every
 * state. Clicks go to the base handler first, and back then finishes the hosting Activity.
 */
package hnzx.pydaily.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.videoplayer.lib.JCVideoPlayerStandard;

import hnzx.pydaily.R;

/**
 * lib使用继承的例子，JCVideoPlayer的使用参照普通的View使用，
 * 你可以在xml中直接使用，也可以在java代码里加入到某个viewgroup中
 *
 */
public class JCVideoPlayerStandardShowShareButtonAfterFullscreen extends JCVideoPlayerStandard {

    public ImageView shareButton;
    public ImageView hideButton;
    public TextView number;
    public TextView endVideo;
    public ImageView back;
    public TextView current, total;
    public SeekBar progress;
    public ImageView fullscreen;


    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowShareButtonAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every id looked up here must exist in this view's layout. Otherwise findViewById gives null
     * and the listener setup here, or the visibility calls in setStateAndUi, would fail.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        shareButton = (ImageView) findViewById(R.id.share);
        // This view is the listener, so these clicks reach onClick below; share and hide are
        // handled only by super.onClick.
        shareButton.setOnClickListener(this);
        hideButton = (ImageView) findViewById(R.id.hide);
        hideButton.setOnClickListener(this);
        number = (TextView) findViewById(R.id.number);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        current = (TextView) findViewById(R.id.current);
        total = (TextView) findViewById(R.id.total);
        progress = (SeekBar) findViewById(R.id.progress);
        fullscreen = (ImageView) findViewById(R.id.fullscreen);
        endVideo = (TextView) findViewById(R.id.endVideo);
    }

    @Override
    public int getLayoutId() {
        // Must contain every id bound in init.
        return R.layout.jc_layout_standard_with_share_button;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            // Requires the view's Context to be an Activity; any other Context makes the cast
            // throw ClassCastException.
            case R.id.back:
                ((Activity) getContext()).finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        // Runs after the base, so whatever visibility the base chose for these eight views is
        // overwritten for every state.
        super.setStateAndUi(state);
        hideButton.setVisibility(GONE);
        number.setVisibility(GONE);
        shareButton.setVisibility(GONE);

        fullscreen.setVisibility(GONE);
        current.setVisibility(VISIBLE);
        total.setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        back.setVisibility(VISIBLE);
    }

}
