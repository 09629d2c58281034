package hnzx.pydaily.live.view;

import android.content.Context;

import java.io.File;

/**
 * Files of the host's recorder.
 */
public class FileUtils {

    /** A new, unused path for a recorded video in the app's files folder. */
    public static String newOutgoingFilePath(Context context) {
        File dir = new File(context.getFilesDir(), "video");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
