/*
 * Shows instruction text fetched from the online shop for the type passed in the intent extra
 * "type", which defaults to 0. The type picks the title, and types 1 and any unknown value share
 * the rules title. The same type is sent as the request type, and the first returned item's info
 * is rendered as HTML in a scrollable TextView. A click on the back view closes the screen.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.GetOnlineshopInstructionsReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopInstructionsRsp;

public class RedPacketRuleActivity extends AutoLayoutActivity implements View.OnClickListener{

    private TextView topTitle;
    private TextView instructions;

    /**
     * Read from the intent in onCreate; RedPacketActivity passes 2.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_packet_rule);

        instructions= (TextView) findViewById(R.id.instructions);
        type=getIntent().getIntExtra("type",0);
        topTitle= (TextView) findViewById(R.id.topTitle);

        TextView back= (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        getTypeTitle(type);
        // Lets the TextView scroll its own content when the instructions are longer than its
        // height.
        instructions.setMovementMethod(ScrollingMovementMethod.getInstance());
        getData(type);
    }


    void getTypeTitle(int type){
        switch (type){
            case 1:
                topTitle.setText("红包规则");//（规则说明，1）
                break;
            case 2:
                topTitle.setText("红包使用说明");//（使用说明，2）
                break;
            case 3:
                topTitle.setText("优惠券使用说明");//（优惠卷使用说明，3）
                break;
            // Unknown types, including the default 0, show the rules title, but getData still
            // sends the raw type unchanged.
            default:
                topTitle.setText("红包规则");//（规则说明，1）
                break;
        }
        getData(type);
    }



    void getData(int type){
        GetOnlineshopInstructionsReq getOnlineshopInstructionsReq=new GetOnlineshopInstructionsReq();
        getOnlineshopInstructionsReq.type=type;
        App.getInstance().requestOnlineShopJsonData(getOnlineshopInstructionsReq,new instructionsListener(),null);
    }
    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click closes the screen without
        // checking the id.
        finish();
    }


    private class instructionsListener implements Response.Listener<BaseBeanRsp<GetOnlineshopInstructionsRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopInstructionsRsp> getOnlineshopResponse) {

            // Only the first item's info is used; an unverified or empty reply leaves the text as
            // it was.
            if (getOnlineshopResponse.verification&&getOnlineshopResponse.data!=null&&getOnlineshopResponse.data.size()>0){
                // A fixed sentence is removed from the info string before it is parsed as HTML and
                // shown.
                instructions.setText(
                        Html.fromHtml(
                                getOnlineshopResponse.
                                        data.get(0).info.replace("*本活动与苹果公司无关","")));
            }
        }
    }
}
