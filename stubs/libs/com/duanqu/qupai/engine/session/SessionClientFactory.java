// Stand-in for the Qupai SDK's SessionClientFactory (com.duanqu.qupai.engine.session).
package com.duanqu.qupai.engine.session;

import android.content.Context;

public abstract class SessionClientFactory {

    public abstract VideoSessionClient createSessionClient(Context context, VideoSessionCreateInfo info);
}
