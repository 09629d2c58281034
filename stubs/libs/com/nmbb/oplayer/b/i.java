// Stand-in for OPlayer's string utility (com.nmbb.oplayer.b.i).
package com.nmbb.oplayer.b;

import java.util.Locale;

public class i {

    /** Whether the text is null or empty. */
    public static boolean b(String text) {
        return text == null || text.length() == 0;
    }

    /** A time in milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String c(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
