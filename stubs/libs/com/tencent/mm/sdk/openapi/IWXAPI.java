// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends the request to WeChat; false when it was not taken. */
    boolean sendReq(PayReq req);

    /** Hands the result that WeChat sent to the app's callback screen on to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
