// Stand-in for the Qupai SDK's Bootstrap (com.duanqu.qupai.engine.session.Bootstrap): takes the fetcher
// that hands out the video session client; the recorder stand-in needs no session client, so it is not kept.
package com.duanqu.qupai.engine.session;

import android.content.Context;

public class Bootstrap {

    public interface ServiceFetcher<T> {
        T fetchService(Context context);
    }

    public static void setVideoSessionClientFetcher(ServiceFetcher<VideoSessionClient> f) {
    }
}
