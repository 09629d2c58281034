// Stand-in for the WeChat SDK's response (com.tencent.mm.sdk.modelbase.BaseResp): the result WeChat hands back.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    /** 0 when paid. */
    public int errCode;
}
