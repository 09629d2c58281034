// Stand-in for OPlayer's intent utility (com.nmbb.oplayer.b.g).
package com.nmbb.oplayer.b;

import android.content.Intent;
import android.net.Uri;

public class g {

    /** The video address the intent carries. */
    public static Uri a(Intent intent) {
        return intent.getData();
    }
}
