// Stand-in for the Qupai SDK's recorder screen. The camera is a device that is not here: the screen
// answers with the recording a run fed it through {@link #recordedVideo} and {@link #recordedThumbnail}
// (copied to the output paths of the create info, RESULT_OK with an EditorResult), or with
// RESULT_CANCELED when nothing was fed, and closes.
package com.duanqu.qupai.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duanqu.qupai.editor.EditorResult;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecorderActivity extends Activity {

    /** The video file the camera "records" next and its thumbnail. Only test code sets them; one recording uses them up. */
    public static String recordedVideo;
    public static String recordedThumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditorCreateInfo info = new EditorCreateInfo(getIntent());
        if (recordedVideo == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                copy(recordedVideo, info.get_OutputVideoPath());
                if (recordedThumbnail != null) copy(recordedThumbnail, info.get_OutputThumbnailPath());
                setResult(RESULT_OK, new Intent()
                        .putExtra(EditorResult.XTRA_PATH, info.get_OutputVideoPath())
                        .putExtra(EditorResult.XTRA_THUMBNAIL, info.get_OutputThumbnailPath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
            recordedVideo = null;
            recordedThumbnail = null;
        }
        finish();
    }

    private static void copy(String from, String to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        out.close();
    }
}
