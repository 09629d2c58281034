// Stand-in for the Qupai SDK's VideoSessionClient (com.duanqu.qupai.engine.session): what a recording
// session is given.
package com.duanqu.qupai.engine.session;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.WorkspaceClient;

public abstract class VideoSessionClient {

    public abstract Class<? extends SessionClientFactory> getCreator();

    public abstract AssetRepository getAssetRepository();

    public abstract JSONSupport getJSONSupport();

    public abstract int getTheme();

    public abstract VideoSessionCreateInfo getCreateInfo();

    public abstract WorkspaceClient createWorkspace(Context context);
}
