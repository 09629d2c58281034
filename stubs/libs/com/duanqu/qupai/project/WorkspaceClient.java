// Stand-in for the Qupai SDK's workspace type (com.duanqu.qupai.project.WorkspaceClient).
package com.duanqu.qupai.project;

public interface WorkspaceClient {
}
