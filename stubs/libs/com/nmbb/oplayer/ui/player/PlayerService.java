// Stand-in for OPlayer's PlayerService (com.nmbb.oplayer.ui.player.PlayerService): a bound service that
// plays a video through the platform's android.media.MediaPlayer on the surface it is given, and
// reports opening, buffering, size and completion to its listener.
package com.nmbb.oplayer.ui.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceHolder;

public class PlayerService extends Service {

    /** The binder handed to clients. */
    public class a_2 extends Binder {
        public PlayerService a() {
            return PlayerService.this;
        }
    }

    /** Player events. */
    public interface b_2 {
        void onOpenStart();

        void onOpenSuccess();

        void onOpenFailed();

        void onDownloadRateChanged(int kbPerSec);

        void onBufferStart();

        void onBufferComplete();

        void onPlaybackComplete();

        void onCloseStart();

        void onCloseComplete();

        void onSubChanged(String text);

        void onSubChanged(byte[] pixels, int width, int height);

        void onVideoSizeChanged(int width, int height);

        void onHWRenderFailed();
    }

    private final a_2 binder = new a_2();
    private b_2 listener;
    private MediaPlayer player;
    private SurfaceHolder surface;
    private Uri uri;
    private boolean prepared;
    private boolean buffering;
    private boolean completed;
    private int bufferPercent;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        a();
        super.onDestroy();
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether a video is open and ready. */
    public boolean b() {
        return prepared;
    }

    /** The open video's address. */
    public Uri c() {
        return uri;
    }

    /** Draws on this surface from now on. */
    public void a(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    /** Lets go of the surface. */
    public void m() {
        surface = null;
        if (player != null) player.setDisplay(null);
    }

    /**
     * Opens the video; a start position between 0 and 1 seeks to that part of it once it is ready.
     */
    public void a(Uri video, String displayName, boolean saveUri, final float startPosition, b_2 events,
                  int parentId, boolean hardwareCodec) {
        a();
        listener = events;
        uri = video;
        listener.onOpenStart();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startPosition > 0 && startPosition < 1) a(startPosition);
                listener.onOpenSuccess();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (!prepared) listener.onOpenFailed();
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                    listener.onBufferStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                    listener.onBufferComplete();
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                listener.onPlaybackComplete();
            }
        });
        try {
            player.setDataSource(this, video);
            if (surface != null) player.setDisplay(surface);
            player.prepareAsync();
        } catch (Exception e) {
            listener.onOpenFailed();
        }
    }

    /** Starts or resumes playing. */
    public void l() {
        if (prepared) {
            completed = false;
            player.start();
        }
    }

    /** Pauses. */
    public void k() {
        if (prepared && player.isPlaying()) player.pause();
    }

    /** Stops playing. */
    public void j() {
        if (prepared) player.stop();
        prepared = false;
    }

    /** Closes the video and frees the player. */
    public void a() {
        if (player == null) return;
        if (listener != null) listener.onCloseStart();
        player.release();
        player = null;
        prepared = false;
        buffering = false;
        if (listener != null) listener.onCloseComplete();
    }

    public boolean n() {
        return prepared && player.isPlaying();
    }

    /** Whether the player is waiting for data. */
    public boolean h() {
        return buffering;
    }

    /** Whether the video played to its end. */
    public boolean x() {
        return completed;
    }

    /** The player's state as its callers name it (1: paused because the surface went away); nothing reads it back, so it is not kept. */
    public void a(int state) {
    }

    /** Seeks to a part (0..1) of the video. */
    public void a(float part) {
        if (prepared) player.seekTo((int) (part * player.getDuration()));
    }

    /** Duration in milliseconds. */
    public long r() {
        return prepared ? player.getDuration() : 0;
    }

    /** Position in milliseconds. */
    public long s() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Buffered percentage. */
    public float u() {
        return bufferPercent;
    }

    public int o() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int p() {
        return prepared ? player.getVideoHeight() : 0;
    }

    public float q() {
        return p() == 0 ? 0 : o() / (float) p();
    }

    public void a(float left, float right) {
        if (player != null) player.setVolume(left, right);
    }

    /** The platform player picks its own buffer size, so this is not used. */
    public void c(int bytes) {
    }

    /** The platform player has no quality setting, so this is not used. */
    public void d(int quality) {
    }

    /** The platform player has no deinterlace setting, so this is not used. */
    public void b(boolean deinterlace) {
    }

    /** Subtitles are not shown by the stand-in, so their settings are not used. */
    public void a(String encoding) {
    }

    public void a(boolean shown) {
    }

    public void b(String path) {
    }
}
