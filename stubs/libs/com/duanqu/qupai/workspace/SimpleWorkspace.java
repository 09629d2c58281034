// Stand-in for the Qupai SDK's workspace (com.duanqu.qupai.workspace.SimpleWorkspace).
package com.duanqu.qupai.workspace;

import android.content.Context;

import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.WorkspaceClient;

public class SimpleWorkspace implements WorkspaceClient {

    public SimpleWorkspace(Context context, JSONSupport json) {
    }
}
