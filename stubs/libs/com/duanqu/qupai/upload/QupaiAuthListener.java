// Stand-in for the Qupai SDK's sign-in listener (com.duanqu.qupai.upload.QupaiAuthListener).
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {
    void onAuthComplte(int responseCode, String accessToken);

    void onAuthError(int errorCode, String message);
}
