/*
 * Shows the signed-in user's level page: avatar, name, level stars, a progress bar towards the
 * next level and a level-explanation text. Most values come from App's stored login user when the
 * screen opens. The upgrade and difference texts and an HTML rules page arrive later from a Volley
 * request. onWindowFocusChanged sizes the level badge only after layout, once its width is known.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.GetMemberLevelinfoBean;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberLevelinfo;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.CircularImage;
import hnzx.pydaily.view.InstructionsView;

public class UserLevelActivity extends Activity {
    TextView nowLevel, nextLevel, memberupgrade, name, title, different, LV_tv;
    ProgressBar progressBar;
    CircularImage head;
    LinearLayout lvLayout;
    InstructionsView instructionsView;
    WebView integrallevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        nowLevel = (TextView) findViewById(R.id.nowLevel);
        nextLevel = (TextView) findViewById(R.id.nextLevel);
        memberupgrade = (TextView) findViewById(R.id.memberupgrade);
        different = (TextView) findViewById(R.id.different);
        LV_tv = (TextView) findViewById(R.id.LV_tv);
        integrallevel = (WebView) findViewById(R.id.integrallevel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        instructionsView = (InstructionsView) findViewById(R.id.instructionsView);
        head = (CircularImage) findViewById(R.id.head);
        lvLayout = (LinearLayout) findViewById(R.id.lvLayout);
        afterViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LV_tv.setText("Lv" + App.getInstance().getLoginUser().userlevel);
        // Badge style by level: above 10 uses style three, 6 to 10 style two, and 5 or below style
        // one. For example, level 8 gives style two.
        LV_tv.setBackgroundResource(App.getInstance().getLoginUser().userlevel > 5 ? App.getInstance().getLoginUser().userlevel > 10 ? R.drawable.level_style_three : R.drawable.level_style_two : R.drawable.level_style_one);
        int width = LV_tv.getWidth();
        Log.e("width", width + "");
        // Height is set to the measured width to make the badge square; this runs on focus change
        // because the width is only known after layout.
        LV_tv.getLayoutParams().height = width;
    }

    void afterViews() {
        title.setText("我的等级");
        title.setTextColor(getResources().getColor(R.color.textGray));
        // The avatar is two ninths of the screen width, so a 1080px screen gives 120 * 2 = 240px
        // on each side.
        int width = ScreenUtil.getScreenWidth(this) / 9;
        FrameLayout.LayoutParams mlayoutParams = (FrameLayout.LayoutParams) head.getLayoutParams();
        mlayoutParams.width = width * 2;
        mlayoutParams.height = width * 2;
        GlideTools.Glide(this, App.getInstance().getLoginUser().portrait, head, R.drawable.gerenxinxi_touxiang);
        name.setText(App.getInstance().getLoginUser().Locke);
        int vstarNum;
        // Same star rule as the profile screen: above 30 gives 5, otherwise level % 5, with 0 on a
        // positive level becoming 5. Each star is added as a new ImageView.
        if(App.getInstance().getLoginUser().userlevel>30)vstarNum=5;
        else vstarNum = App.getInstance().getLoginUser().userlevel % 5;
        if (vstarNum== 0&&App.getInstance().getLoginUser().userlevel>0) vstarNum =5;
        for (int i = 0; i < vstarNum; i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(MineFragment.level(App.getInstance().getLoginUser().userlevel));
            lvLayout.addView(image);
        }
        nowLevel.setText("LV"+App.getInstance().getLoginUser().userlevel);
        nextLevel.setText("LV"+(App.getInstance().getLoginUser().userlevel+1));
        // Percent of the current level's integral range already earned. With min 100, max 300 and
        // 150 points it is 50 / 200 * 100 = 25, and intValue drops any fraction.
        int progressLevel = new Double((App.getInstance().getLoginUser().itegral-App.getInstance().getLoginUser().minintegral)*1.0/(App.getInstance().getLoginUser().maxintegral-App.getInstance().getLoginUser().minintegral)*100).intValue();
        // Points still needed: max minus current, so the example above gives "还差150分升级".
        String a = "还差"+(App.getInstance().getLoginUser().maxintegral-App.getInstance().getLoginUser().itegral)+"分升级";
        progressBar.setProgress(progressLevel);
        instructionsView.setProgress(progressLevel,a);
        setWebView(integrallevel);
        App.getInstance().requestJsonData(new GetMemberLevelinfoBean(), new goodsListListener(), null);
    }


    public void back(View v){
        finish();
    }
    private void setWebView(WebView web) {
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    //包装成HTML页面，限制图片宽度
    public String getSing_Column(String singer) {

        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><style type=\"text/css\">").append("img{max-width:100%;height:auto;} ").append("</style></head><body>").append(singer).append("</body></html>");
        return sb.toString();
    }
    //获取详情
    class goodsListListener implements  Response.Listener<BaseBeanRsp<GetMemberLevelinfo>>{

        @Override
        public void onResponse(BaseBeanRsp<GetMemberLevelinfo> response) {
            if(response.verification&&response.data!=null&&response.data.size()>0){
                memberupgrade.setText(response.data.get(0).memberupgrade);
                different.setText(response.data.get(0).different);
                integrallevel.loadDataWithBaseURL(null, getSing_Column(response.data.get(0).integrallevel), "text/html", "UTF-8", null);
            }
        }
    };

}
