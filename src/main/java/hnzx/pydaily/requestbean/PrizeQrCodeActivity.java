/*
 * Shows a prize code screen. onCreate reads a GetDrawAwarddetailRsp that the launching Intent
 * passed under the key "GetDrawAwarddetail". When that extra is present, it fills the merchant,
 * goods, validity, number and code-image views from it. The activity is the click listener of the
 * back view only, so onClick simply finishes.
 */
package hnzx.pydaily.requestbean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetDrawAwarddetailRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

/**
 * 二维码
 */

public class PrizeQrCodeActivity extends Activity implements View.OnClickListener {


    /**
     * Set once in onCreate from the Intent extra. It stays null when no extra was passed, and then
     * the detail views keep their layout defaults.
     */
    GetDrawAwarddetailRsp getDrawAwarddetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_qr_code);
        TextView winnerNumber=(TextView)findViewById(R.id.winnernumber);
        TextView winnerTime=(TextView)findViewById(R.id.winnertime);
        ImageView winnerCode=(ImageView)findViewById(R.id.winnercode);
        TextView winnerGoods=(TextView)findViewById(R.id.winnergoods);
        TextView winnerName=(TextView)findViewById(R.id.winnername);
        // Width and height get the same value, so the image is square at half the screen width.
        // For example, a 1080-pixel-wide screen gives 540 by 540, and the int cast drops any
        // fraction.
        winnerCode.getLayoutParams().width=(int)(ScreenUtil.getScreenWidth(this)*0.5);
        winnerCode.getLayoutParams().height=(int)(ScreenUtil.getScreenWidth(this)*0.5);
        getDrawAwarddetail=(GetDrawAwarddetailRsp)getIntent().getSerializableExtra("GetDrawAwarddetail");
        TextView textView=(TextView)findViewById(R.id.topTitle);
        TextView back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        textView.setText("二维码");
        textView.setTextSize(20);
        if(getDrawAwarddetail!=null) {
            winnerName.setText(getDrawAwarddetail.merchantName);
            winnerGoods.setText(getDrawAwarddetail.goodsname);
            winnerTime.setText("有效期至" + getDrawAwarddetail.validperiod);
            winnerNumber.setText(getDrawAwarddetail.winnernumber);
            // GlideTools receives the code URL, the target view and the code_null drawable.
            GlideTools.Glide(this,getDrawAwarddetail.QRCodeUrl,winnerCode,R.drawable.code_null);

        }
    }
    @Override
    public void onClick(View v) {
       finish();
    }
}
