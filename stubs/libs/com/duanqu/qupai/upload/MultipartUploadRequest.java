// Stand-in for the Qupai SDK's request builder (com.duanqu.qupai.upload.MultipartUploadRequest). Its one
// use here is the SDK sign-in, a licence service that is not here: the sign-in always answers refused,
// through AuthService's error callback.
package com.duanqu.qupai.upload;

import java.net.MalformedURLException;
import java.net.URL;

public class MultipartUploadRequest {

    static final int AUTH_REFUSED = 401;

    public MultipartUploadRequest(String id, String url) throws MalformedURLException {
        new URL(url);
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        return this;
    }

    public MultipartUploadRequest setCustomUserAgent(String userAgent) {
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int retries) {
        return this;
    }

    public void startAuth() {
        AuthService.getInstance().onAuthError(AUTH_REFUSED, "sign-in refused");
    }
}
