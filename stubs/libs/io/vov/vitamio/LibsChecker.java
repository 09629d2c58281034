// Stand-in for Vitamio's native library check (io.vov.vitamio.LibsChecker). Playback hands on to the
// platform's MediaPlayer, which needs no libraries of its own, so the check passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
