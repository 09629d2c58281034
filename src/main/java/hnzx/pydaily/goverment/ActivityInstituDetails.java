/*
 * Shows an institution's header (name, subscription count, icon) straight from the intent bean and
 * attaches FragmentInfo under it on first creation. It then asks the server for the institution's
 * details and fills in the intro when the reply arrives. The static Bean is the state it shares
 * with its fragments. It is set before the fragment transaction, and getData reads its id.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetInstituDetailsReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstituDetailsRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.tools.GlideTools;

/**
 * 机构详情（"Bean"）：机构简介和它的资讯列表（FragmentInfo 读 Bean）
 */
public class ActivityInstituDetails extends SlidingActivity {

    /**
     * 当前打开的机构
     */
    public static GetInstitutionsListRsp Bean;
    TextView intro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the fragment is committed, so FragmentInfo reads the institution opened
        // now and not one left over from an earlier screen.
        Bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        setContentView(R.layout.activity_institu_details);
        ((TextView) findViewById(R.id.topTitle)).setText(Bean.name);
        ((TextView) findViewById(R.id.name)).setText(Bean.name);
        ((TextView) findViewById(R.id.ordernum)).setText("订阅量：" + Bean.ordernum);
        GlideTools.GlideGif(this, Bean.icon, (ImageView) findViewById(R.id.icon), R.drawable.zhibo_top_pic);
        intro = (TextView) findViewById(R.id.intro);
        // Skipped on re-creation, because the restored fragment is already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.infoContent, new FragmentInfo()).commit();
        }
        // Runs after intro is bound, since the reply callback writes straight into that view.
        getData();
    }

    void getData() {
        GetInstituDetailsReq req = new GetInstituDetailsReq();
        req.id = Bean.id;
        App.getInstance().requestJsonData(req, new detailsListener(), null);
    }

    public void topBack(View v) {
        finish();
    }

    class detailsListener implements Response.Listener<BaseBeanRsp<GetInstituDetailsRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstituDetailsRsp> rsp) {
            // Only the first record's intro is used. If the reply fails verification, has an empty
            // list or has no intro, the view keeps what the layout gave it.
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0 && rsp.data.get(0).intro != null) {
                // The intro arrives as HTML, so fromHtml turns its tags into styled text before it
                // is shown.
                intro.setText(Html.fromHtml(rsp.data.get(0).intro));
            }
        }
    }
}
