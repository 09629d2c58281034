/*
 * Fetches one usage text from the server, chosen by a fixed id, and shows it as HTML in a single
 * TextView. The request goes out in onCreate once the view is bound, and the listener fills the
 * view when the reply arrives.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetMobileProtocalReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMobileProtocalRsp;

/**
 * 提问的使用条例
 */
public class ActivityMoileProtocal extends SlidingActivity {

    TextView content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moile_protocal);
        // Bound before the request is sent, because the reply callback writes into it.
        content = (TextView) findViewById(R.id.content);
        GetMobileProtocalReq req = new GetMobileProtocalReq();
        // 3 提问使用条例
        req.id = 3;
        App.getInstance().requestJsonData(req, new protocolListener(), null);
    }

    public void topBack(View v) {
        finish();
    }

    class protocolListener implements Response.Listener<BaseBeanRsp<GetMobileProtocalRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMobileProtocalRsp> rsp) {
            // The view is left unchanged unless the reply verifies and its first record has
            // content. Any further records are ignored.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0 && rsp.data.get(0).content != null) {
                content.setText(Html.fromHtml(rsp.data.get(0).content));
            }
        }
    }
}
