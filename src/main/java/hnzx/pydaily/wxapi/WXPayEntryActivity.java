package hnzx.pydaily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hnzx.pydaily.network.GetData;

/**
 * 微信支付回调: WeChat opens this screen with the pay result; a paid order is told to the screen that
 * asked for it with the in-app "WXPaySuccess" broadcast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, GetData.APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WXPaySuccess"));
        }
        finish();
    }
}
