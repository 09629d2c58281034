/*
 * Collects a real name and an identity card number, checks them on the device, and submits them to
 * the online-shop service for verification. onCreate wires the views and keeps the submit button
 * disabled until the agreement check box is ticked. It then asks for the type 4 instructions text
 * through getData. Tapping submit runs sure(), which stops at the first failing check and
 * otherwise sends the request. idCardCheckListener then reads the nameStr and numStr fields that
 * sure() stored and, when the server reports state 1, returns them to the caller in the result
 * intent.
 */
package hnzx.pydaily.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.nmbb.oplayer.b.i;
import com.nmbb.oplayer.b.j;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanGetOnlineshopInstructions;
import hnzx.pydaily.requestbean.BeanSetOnlineshopMyIDCardCheck;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopInstructionsBean;
import hnzx.pydaily.responbean.SetOnlineshopMyIDCardCheck;
import hnzx.pydaily.tools.MatcherPattern;

/**
 * 身份信息填写
 *
 */

public class IDSureActivity extends Activity implements View.OnClickListener {
    TextView title,message,tip,sure;
    CheckedTextView check;
    EditText name,idNumber;
    String nameStr,numStr;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idsure);
        title= (TextView) findViewById(R.id.title);
        message= (TextView) findViewById(R.id.message);
        tip= (TextView) findViewById(R.id.tip);
        // Kept invisible until instructionsListener receives at least one instructions entry.
        tip.setVisibility(View.INVISIBLE);
        check= (CheckedTextView) findViewById(R.id.check);
        check.setOnClickListener(this);
        name= (EditText) findViewById(R.id.name);
        idNumber= (EditText) findViewById(R.id.idNumber);
        sure= (TextView) findViewById(R.id.sure);
        // Submit starts disabled; onClick keeps it enabled exactly while the check box is checked.
        sure.setEnabled(false);
        sure.setOnClickListener(this);

        title.setText("身份认证");
        title.setTextColor(getResources().getColor(R.color.textGray));
        getData();
    }
    public void back(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check:
                // The checked state is flipped here by the code, and the submit button follows it,
                // so submitting is possible only while the box is checked.
                if (check.isChecked()){
                    check.setChecked(false);
                    sure.setEnabled(false);
                }else {
                    check.setChecked(true);
                    sure.setEnabled(true);
                }
                break;
            case R.id.sure:
                sure();
                break;

        }
    }
    /**
     * Checks run in order, and only the first failure's message is passed to j.a; the request goes
     * out only when every check passes. The inputs are stored in fields rather than locals because
     * idCardCheckListener reads them when the response arrives. A second tap with edited text
     * before that response would therefore return the newer values.
     */
    void sure(){
        nameStr= name.getText().toString();
        numStr= idNumber.getText().toString();

        if (i.b(nameStr)){
            j.a((Context)this,"姓名不能为空");
        }else if (nameStr.length()<2 || nameStr.length()>16 || MatcherPattern.mathcher("[^\\u4e00-\\u9fa5]",nameStr)){
            j.a((Context)this,"填写的姓名有误");
        } else if (i.b(numStr)){
            j.a((Context)this,"身份证号不能为空");
        }else if (numStr.length()!=18){
            if (numStr.length()>18)j.a((Context)this,"填写的身份证号过长，请核实");
            else j.a((Context)this,"填写的身份证号过短，请核实");
        }else if (!MatcherPattern.mathcherIDNum("^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$",numStr)){
            j.a((Context)this,"填写的身份证号有误");
        }else {

            BeanSetOnlineshopMyIDCardCheck bean=new BeanSetOnlineshopMyIDCardCheck();
            bean.IdCard=numStr;
            bean.realname=nameStr;
            // Assumes a logged-in user, since userid is read straight from getLoginUser().
            bean.userid= App.getInstance().getLoginUser().userid;

            App.getInstance().requestOnlineShopJsonData(bean,new idCardCheckListener(),null);
        }

    }
    void getData(){
        BeanGetOnlineshopInstructions bean=new BeanGetOnlineshopInstructions();
        // The service is asked for instructions of type 4, and the reply is handled by
        // instructionsListener.
        bean.type=4;
        App.getInstance().requestOnlineShopJsonData(bean,new instructionsListener(),null);
    }
    //获取须知
    class instructionsListener implements Response.Listener<BaseBeanRsp<GetOnlineshopInstructionsBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopInstructionsBean> response) {
            // Only a verified response with at least one entry changes the screen: the first
            // entry's info is rendered as HTML into message and the tip becomes visible. Any other
            // response leaves the screen unchanged.
            if (response.verification){
                if (response.data!=null && response.data.size()>0){
                    tip.setVisibility(View.VISIBLE);
                    GetOnlineshopInstructionsBean b=response.data.get(0);
                    message.setText(Html.fromHtml(b.info));
                }
            }
        }
    }
    //身份认证
    private class idCardCheckListener implements Response.Listener<BaseBeanRsp<SetOnlineshopMyIDCardCheck>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopMyIDCardCheck> response) {
            if (response.verification){
                if (response.data!=null && response.data.size()>0){
                    // The server message is shown whatever the state. Only state 1 closes the
                    // screen, so on any other state the user stays here and can edit and resubmit.
                    Toast.makeText(IDSureActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    if (response.data.get(0).state==1){
                        // Returns the submitted name and number as a two-element string array
                        // under the class-name key, with result code 0, to the activity that
                        // started this one.
                        String d[]={nameStr,numStr};
                        Intent intent =new Intent(IDSureActivity.class.getName());
                        intent.putExtra(IDSureActivity.class.getName(),d);
                        IDSureActivity.this.setResult(0,intent);
                        finish();
                    }
                }
            }
        }
    }

}
