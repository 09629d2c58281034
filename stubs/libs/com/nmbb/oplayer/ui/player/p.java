// Stand-in for OPlayer's subtitle font list (com.nmbb.oplayer.ui.player.p).
package com.nmbb.oplayer.ui.player;

import android.graphics.Typeface;

public class p {

    /** The subtitle typeface at the index; the stand-in has the platform default only. */
    public static Typeface a(int index) {
        return Typeface.DEFAULT;
    }
}
