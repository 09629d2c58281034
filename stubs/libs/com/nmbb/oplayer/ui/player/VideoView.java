// Stand-in for OPlayer's VideoView (com.nmbb.oplayer.ui.player.VideoView): the surface the player
// service draws the video on. It reports its surface to a callback and sizes itself for a video mode.
package com.nmbb.oplayer.ui.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class VideoView extends SurfaceView {

    /** Surface callbacks. */
    public interface a_2 {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    /** Video modes of {@link #setVideoLayout}: 2 fills the space, any other keeps the video's shape. */
    public static final int VIDEO_LAYOUT_STRETCH = 2;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts reporting the surface to the callback. */
    public void a(Activity activity, final a_2 callback, boolean hardwareCodec) {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                callback.onSurfaceCreated(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                callback.onSurfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                callback.onSurfaceDestroyed(holder);
            }
        });
    }

    /**
     * Sizes the view inside its parent: mode 2 fills it, other modes fit the video's aspect (the user
     * ratio when above 0, else videoAspect, else width/height).
     */
    public void setVideoLayout(int mode, float userRatio, int videoWidth, int videoHeight, float videoAspect) {
        View parent = (View) getParent();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (parent == null || lp == null || parent.getWidth() == 0 || parent.getHeight() == 0) return;
        int width = parent.getWidth(), height = parent.getHeight();
        float aspect = userRatio > 0 ? userRatio : videoAspect > 0 ? videoAspect
                : videoHeight > 0 ? videoWidth / (float) videoHeight : 0;
        if (mode != VIDEO_LAYOUT_STRETCH && aspect > 0) {
            if (width / (float) height > aspect) width = (int) (height * aspect);
            else height = (int) (width / aspect);
        }
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }
}
