/*
 * Carries a recorded clip's path, duration in nanoseconds, width, height, rotation and
 * skin-beautifier strength, plus a follow-up intent and output video and thumbnail targets, from
 * one activity to the next. getFileUri packs the clip fields into a file URI's query parameters
 * and putExtra writes the rest as intent extras; the Intent constructor reads both back. The
 * object also holds a session create info, and the nested factory builds a VideoSessionClient that
 * loads the native media libraries. That factory registers the same client with Bootstrap, so
 * later fetches through it return that instance.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.asset.PackageAssetRepository;
import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.engine.session.Bootstrap;
import com.duanqu.qupai.engine.session.SessionClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.jackson.JSONSupportImpl;
import com.duanqu.qupai.jni.ApplicationGlue;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.media.TimeUnitUtil;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.workspace.SimpleWorkspace;

import javax.inject.Inject;

@PerActivity
public class EditorCreateInfo {

    String _Path;
    long _DurationNano;
    int _Width;
    int _Height;
    int _Rotation;

    /**
     * -1 is kept when no strength is set, and getFileUri writes it out unchanged as "-1".
     */
    int _SkinBeautifier = -1;

    private static final String KEY_OUTPUT_VIDEO_PATH = "OUTPUT_VIDEO_PATH";
    private static final String KEY_OUTPUT_THUMBNAIL_PATH = "OUTPUT_THUMBNAIL_PATH";
    private static final String KEY_OUTPUT_THUMBNAIL_WIDTH = "OUTPUT_THUMBNAIL_WIDTH";
    private static final String KEY_OUTPUT_THUMBNAIL_HEIGHT = "OUTPUT_THUMBNAIL_HEIGHT";

    public Intent _NextIntent;
    String _OutputVideoPath;
    String _OutputThumbnailPath;
    public int _OutputThumbnailWidth;
    public int _OutputThumbnailHeight;

    public String get_OutputVideoPath() {
        return _OutputVideoPath;
    }

    public String get_OutputThumbnailPath() {
        return _OutputThumbnailPath;
    }

    @Inject
    public EditorCreateInfo() {

    }

    /**
     * Rebuilds what getFileUri and putExtra wrote, so the intent needs non-null data carrying
     * every query key. parseInt and parseLong throw NumberFormatException on a missing or
     * non-numeric value. Missing thumbnail size extras fall back to 0, and missing path extras
     * give null.
     */
    public EditorCreateInfo(final Intent intent) {

        Uri uri = intent.getData();

        _Path = uri.getPath();

        // The value is nanoseconds, so "duration=3000000000" is a 3 second clip.
        _DurationNano = Long.parseLong(uri.getQueryParameter("duration"));
        _Width = Integer.parseInt(uri.getQueryParameter("width"));
        _Height = Integer.parseInt(uri.getQueryParameter("height"));
        _Rotation = Integer.parseInt(uri.getQueryParameter("rotation"));
        _SkinBeautifier = Integer.parseInt(uri.getQueryParameter("skin-beautifier"));

        _NextIntent = intent.getParcelableExtra("NEXT_INTENT");

        _OutputVideoPath = intent.getStringExtra(KEY_OUTPUT_VIDEO_PATH);
        _OutputThumbnailPath = intent.getStringExtra(KEY_OUTPUT_THUMBNAIL_PATH);
        _OutputThumbnailWidth = intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_WIDTH, 0);
        _OutputThumbnailHeight = intent.getIntExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT, 0);
    }

    /**
     * The query keys here must match the ones the Intent constructor parses, or the round trip
     * fails.
     */
    public Uri getFileUri() {
        return new Uri.Builder().scheme("file")
                .path(_Path)

                .appendQueryParameter("width", Integer.toString(_Width))
                .appendQueryParameter("height", Integer.toString(_Height))
                .appendQueryParameter("rotation", Integer.toString(_Rotation))

                .appendQueryParameter("duration", Long.toString(_DurationNano))

                .appendQueryParameter("skin-beautifier", Integer.toString(_SkinBeautifier))

                .build();
    }

    /**
     * Writes only the extras half; the clip fields travel in the URI from getFileUri, so a
     * receiving intent needs both to rebuild this object.
     */
    public void putExtra(final Intent intent) {

        intent.putExtra("NEXT_INTENT", this._NextIntent);
        intent.putExtra(KEY_OUTPUT_VIDEO_PATH, _OutputVideoPath);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_PATH, _OutputThumbnailPath);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_WIDTH, _OutputThumbnailWidth);
        intent.putExtra(KEY_OUTPUT_THUMBNAIL_HEIGHT, _OutputThumbnailHeight);
    }

    public void setPath(final String path) {
        this._Path = path;
    }

    public void setVideoSize(final int w, final int h) {

        _Width = w;
        _Height = h;
    }

    public void setSkinBeautifierStrength(final int value) {

        this._SkinBeautifier = value;
    }

    public void setRotation(final int value) {

        _Rotation = value;
    }

    public void setDurationNano(long v) {

        _DurationNano = v;
    }

    /**
     * Converts the stored nanoseconds to milliseconds, so 3000000000 gives 3000.
     */
    public long getDuration() {
        return (long) TimeUnitUtil.nanosToMilliseconds(_DurationNano);
    }

    public void setNextIntent(final Intent intent) {

        _NextIntent = intent;
    }

    /**
     * Returns this so output settings can be chained.
     */
    public EditorCreateInfo setOutputVideoPath(String outputVideoPath) {
        _OutputVideoPath = outputVideoPath;
        return this;
    }

    public EditorCreateInfo setOutputThumbnailPath(String outputThumbnailPath) {
        _OutputThumbnailPath = outputThumbnailPath;
        return this;
    }

    public EditorCreateInfo setOutputThumbnailSize(int W, int H) {
        _OutputThumbnailWidth = W;
        _OutputThumbnailHeight = H;
        return this;
    }

    private VideoSessionCreateInfo _SessionCreateInfo;

    public void setSessionCreateInfo(final VideoSessionCreateInfo csi) {

        _SessionCreateInfo = csi;
    }

    public VideoSessionCreateInfo get_SessionCreateInfo() {
        return _SessionCreateInfo;
    }

    public static final class SessionClientFactoryImpl extends SessionClientFactory { // for reflection


        @Override
        public VideoSessionClient createSessionClient(Context context,final VideoSessionCreateInfo info) {

            // Each call builds a new client, which loads libraries and initializes ApplicationGlue
            // again.
            VideoSessionClientImpl impl = new VideoSessionClientImpl(
                    context,
                    info
            );

            // Each call replaces the fetcher, so Bootstrap hands out the most recently created
            // client.
            Bootstrap.setVideoSessionClientFetcher(new Bootstrap.ServiceFetcher<VideoSessionClient>() {

                @Override
                public VideoSessionClient fetchService(Context context) {

                    return impl;
                }
            });

            return impl;
        }
    }

    private static class VideoSessionClientImpl extends VideoSessionClient {

        private final VideoSessionCreateInfo _CreateInfo;
        private final JSONSupport _JSON;

        private PackageAssetRepository repository;

        VideoSessionClientImpl(Context context,VideoSessionCreateInfo csi) {
            // The native libraries are loaded before ApplicationGlue.initialize runs.
            // System.loadLibrary ignores a library already loaded by the same class loader, so
            // creating more than one client does not reload them.
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("qupai-media-thirdparty");
            System.loadLibrary("qupai-media-jni");

            ApplicationGlue.initialize(context);

            _CreateInfo = csi;
            // Uses the application context's assets, so the repository keeps no reference to the
            // calling activity.
            AssetManager assetManager = context.getApplicationContext().getAssets();
            // One JSONSupport instance is shared by the asset repository, getJSONSupport and every
            // workspace this client creates.
            _JSON = new JSONSupportImpl();
            repository  = new PackageAssetRepository(assetManager,_JSON);
        }

        @Override
        public Class<? extends SessionClientFactory> getCreator() {

            return SessionClientFactoryImpl.class; // will new instance via reflection.
        }

        @Override
        public AssetRepository getAssetRepository() {
            return repository;
        }

        @Override
        public JSONSupport getJSONSupport() {

            return _JSON;
        }

        @Override public int getTheme() {

            return 0;
        }


        @Override
        public VideoSessionCreateInfo getCreateInfo() {

            return _CreateInfo;
        }

        @Override public WorkspaceClient createWorkspace(final Context context) {

            // Returns a new workspace on each call rather than caching one.
            return new SimpleWorkspace(context,_JSON);
        }
    }
}
