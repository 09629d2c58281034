// Stand-in for the Umeng social SDK's share image (com.umeng.socialize.media.j), by URL or by resource
// id. The stand-in's share sends text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class j {

    public j(Context context, String url) {
    }

    public j(Context context, int resId) {
    }
}
