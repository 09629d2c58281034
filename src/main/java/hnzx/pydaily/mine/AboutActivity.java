/*
 * Shows the about screen. On create it binds the views, wires the back button and asks the server
 * for about content with aboutorguide set to 1. The response listener fills the logo, title,
 * installed version and HTML body from the first record, and only then makes the scroll view
 * visible. An empty list shows a short toast instead. No error listener is passed, so a failed
 * request changes nothing on screen.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetMnewAboutorguideReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMnewAboutorguideRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VersionName;

public class AboutActivity extends SlidingActivity implements View.OnClickListener {

    private ScrollView contentLayout;

    private TextView aboutorguidetext;
    private TextView aboutorguidetitle;
    private TextView version;
    private ImageView logo;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        contentLayout = (ScrollView) findViewById(R.id.contentLayout);

        aboutorguidetext = (TextView) findViewById(R.id.aboutorguidetext);
        version = (TextView) findViewById(R.id.version);
        aboutorguidetitle = (TextView) findViewById(R.id.aboutorguidetitle);
        logo = (ImageView) findViewById(R.id.logo);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        getData();
    }

    void getData() {
        GetMnewAboutorguideReq request = new GetMnewAboutorguideReq();
        request.aboutorguide = 1;
        // The third argument is null, so no callback runs when the request fails.
        App.getInstance().requestJsonData(request, new dataListener(), null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetMnewAboutorguideRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMnewAboutorguideRsp> response) {
            // An unverified response is dropped without any message. A verified one uses only its
            // first record, however many are returned.
            if (response.verification) {
                if (response.data.size()>0) {
                    GlideTools.Glide(AboutActivity.this, response.data.get(0).aboutorguidetimage, logo, 0);
                    aboutorguidetitle.setText(response.data.get(0).aboutorguidetitle);
                    // The version text comes from the installed package, not from the response.
                    version.setText("当前版本：" + VersionName.getVersionName(AboutActivity.this));
                    // Html.fromHtml turns the body's markup into styled text instead of showing
                    // the tags.
                    aboutorguidetext.setText(Html.fromHtml(response.data.get(0).aboutorguidetext));
                    // Visibility is switched on only after every field is set, so the user never
                    // sees a half-filled page.
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(AboutActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
