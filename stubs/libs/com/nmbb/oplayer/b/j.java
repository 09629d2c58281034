// Stand-in for OPlayer's toast utility (com.nmbb.oplayer.b.j).
package com.nmbb.oplayer.b;

import android.content.Context;
import android.widget.Toast;

public class j {

    /** A short toast. */
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A long toast. */
    public static void b(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
