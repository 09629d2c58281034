/*
 * Loads the current red-packet campaign for the logged-in user and shows its title and HTML intro.
 * The open button starts disabled and is enabled only after a campaign has arrived, which keeps
 * open() from running while detail is null. Opening sends the campaign's rpid. State 1 shows
 * RedPacketDialog with the returned end time and price; any other state shows the server message.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.RedPacketDialog;
import hnzx.pydaily.requestbean.BeanGetOnlineshopRedpacketdetail;
import hnzx.pydaily.requestbean.BeanSetOnlineshopRedpacketdetail;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopRedpacketdetail;
import hnzx.pydaily.responbean.SetOnlineshopRedpacketdetail;

/**
 * 抢红包：当前的红包活动，拆开后弹出红包金额
 */
public class ActivityGrabRedPacket extends AutoLayoutActivity {

    /**
     * Campaign from the last successful detail response; open() reads its rpid.
     */
    GetOnlineshopRedpacketdetail detail;
    TextView redTitle, intro, open;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_packet);
        redTitle = (TextView) findViewById(R.id.redTitle);
        intro = (TextView) findViewById(R.id.intro);
        open = (TextView) findViewById(R.id.open);
        // Stays disabled until detailListener stores a campaign, because open() dereferences
        // detail.
        open.setEnabled(false);
        getData();
    }

    public void back(View v) {
        finish();
    }

    void getData() {
        BeanGetOnlineshopRedpacketdetail req = new BeanGetOnlineshopRedpacketdetail();
        req.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestOnlineShopJsonData(req, new detailListener(), new errorListener());
    }

    //拆红包
    public void open(View v) {
        BeanSetOnlineshopRedpacketdetail req = new BeanSetOnlineshopRedpacketdetail();
        req.userid = App.getInstance().getLoginUser().userid;
        req.rpid = detail.rpid;
        // errorListener is shared with the detail request, so both failures show the same network
        // message.
        App.getInstance().requestOnlineShopJsonData(req, new openListener(), new errorListener());
    }

    class detailListener implements Response.Listener<BaseBeanRsp<GetOnlineshopRedpacketdetail>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopRedpacketdetail> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                detail = response.data.get(0);
                redTitle.setText(detail.title);
                // A null intro becomes an empty string before it reaches Html.fromHtml.
                intro.setText(Html.fromHtml(detail.intro == null ? "" : detail.intro));
                open.setEnabled(true);
            } else {
                // With no campaign, the button stays disabled and the packet cannot be opened.
                redTitle.setText("暂无红包活动");
            }
        }
    }

    class openListener implements Response.Listener<BaseBeanRsp<SetOnlineshopRedpacketdetail>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopRedpacketdetail> response) {
            // An unverified or empty answer shows nothing, and the button stays enabled for
            // another try.
            if (response.verification && response.data != null && response.data.size() > 0) {
                SetOnlineshopRedpacketdetail data = response.data.get(0);
                if (data.state == 1) {
                    new RedPacketDialog(ActivityGrabRedPacket.this, data.endtime, data.price).show();
                } else {
                    Toast.makeText(ActivityGrabRedPacket.this, data.msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed load leaves the button disabled, while a failed open leaves it enabled so
            // the user can tap again.
            Toast.makeText(ActivityGrabRedPacket.this, "网络连接出错", Toast.LENGTH_SHORT).show();
        }
    }
}
