// Stand-in for the Qupai SDK's Bootstrap (com.duanqu.qupai.engine.session.Bootstrap): holds the fetcher
// that hands out the video session client.
package com.duanqu.qupai.engine.session;

import android.content.Context;

public class Bootstrap {

    public interface ServiceFetcher<T> {
        T fetchService(Context context);
    }

    private static ServiceFetcher<VideoSessionClient> fetcher;

    public static void setVideoSessionClientFetcher(ServiceFetcher<VideoSessionClient> f) {
        fetcher = f;
    }
}
