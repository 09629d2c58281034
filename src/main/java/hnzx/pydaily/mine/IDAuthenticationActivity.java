/*
 * Shows the user's ID-card verification status from a GetOnlineshopMyIDCardCheckRsp passed in the
 * "bean" intent extra. onCreate reads the extra before initView, which picks one of two layouts. A
 * state of 1 shows the masked real name and ID number with the yellow artwork; any other state
 * shows the other layout with the gray artwork.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMyIDCardCheckRsp;

/**
 *
 * 身份证 认证信息
 */
public class IDAuthenticationActivity extends FragmentActivity {

    private TextView title;
    private LinearLayout layout1,layout2;
    private TextView name,id,head,nickname,renzheng;
    GetOnlineshopMyIDCardCheckRsp mIdCardRsp=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_authentication);
        // Must run before initView, which reads state and the other fields from this object.
        if(getIntent().hasExtra("bean"))
        {
            mIdCardRsp=(GetOnlineshopMyIDCardCheckRsp)getIntent().getSerializableExtra("bean");
        }
        initView();
    }

    /**
     * 控件初始化
     */
    void initView()
    {

        layout1=(LinearLayout)findViewById(R.id.layout1);
        layout2=(LinearLayout)findViewById(R.id.layout2);

        name=(TextView)findViewById(R.id.name);
        id=(TextView)findViewById(R.id.id);
        head=(TextView)findViewById(R.id.head);
        nickname=(TextView)findViewById(R.id.nickname);
        renzheng=(TextView)findViewById(R.id.renzheng);

        title=(TextView)findViewById(R.id.title) ;
        title.setText("身份认证");

        if(mIdCardRsp.state==1)
        {
            nickname.setText(App.getInstance().getLoginUser().Locke);
            // Keeps only the last character of the real name behind two asterisks, so a
            // three-character name shows as "**" followed by its last character.
            name.setText("**"+mIdCardRsp.realname.substring(mIdCardRsp.realname.length()-1,mIdCardRsp.realname.length()));
            id.setText(chara(mIdCardRsp.IdCard));
            head.setBackgroundResource(R.drawable.renzheng_badge01);
            renzheng.setBackgroundResource(R.drawable.renzheng_yellow);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
        else
        {
            // Any state other than 1, including 0 or an unknown code, shows the unverified layout.
            head.setBackgroundResource(R.drawable.renzheng_badge02);
            renzheng.setBackgroundResource(R.drawable.renzheng_gray);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }

    }

    /**
     * 字符串脱敏：只保留前4位和后4位，中间用*遮挡
     */
    String chara(String name)
    {
        // For an 18-character ID, 4 characters plus 10 asterisks plus 4 characters gives an
        // 18-character string: "123456789012345678" becomes "1234**********5678". The input needs
        // at least 4 characters.
        return name.substring(0,4)+"**********"+name.substring(name.length()-4,name.length());
    }

    /**
     * 返回按钮
     */
    public void back(View v)
    {
        finish();
    }
}
