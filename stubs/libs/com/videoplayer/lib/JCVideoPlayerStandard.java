// Stand-in for the JCVideoPlayer fork's standard player (com.videoplayer.lib.JCVideoPlayerStandard): the
// player with a controls layout, given by its subclass; see JCVideoPlayer.
package com.videoplayer.lib;

import android.content.Context;
import android.util.AttributeSet;

public abstract class JCVideoPlayerStandard extends JCVideoPlayer {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
