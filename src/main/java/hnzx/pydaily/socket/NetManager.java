package hnzx.pydaily.socket;

import hnzx.pydaily.App;

/**
 * Network state for the live-room socket, from App's connectivity check.
 */
public class NetManager {
    private static final NetManager INSTANCE = new NetManager();

    public static NetManager instance() {
        return INSTANCE;
    }

    public boolean isNetworkConnected() {
        return App.getInstance().isNetworkConnected(App.getInstance());
    }
}
