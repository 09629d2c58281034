// Stand-in for OPlayer's screen utility (com.nmbb.oplayer.b.c).
package com.nmbb.oplayer.b;

import android.content.Context;

public class c {

    /** Screen width in pixels. */
    public static int c(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
