/*
 * Loads one award's details, chosen by the int extra "awardid". It fills the goods name, validity,
 * consumption code, pickup address and description views from the first record of the reply. That
 * record is kept in getDrawAwarddetail so that tapping the QR-code row can pass it to
 * PrizeQrCodeActivity as an extra. The screen starts in MultiStateView state 3, moves to state 0
 * on any reply and to state 1 on failure, where a retry button repeats the same request.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetDrawAwarddetailReq;
import hnzx.pydaily.requestbean.PrizeQrCodeActivity;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawAwarddetailRsp;

//detail

public class PrizeContentActivity extends Activity implements View.OnClickListener {
    MultiStateView mMultiStateView;
    /**
     * Set only by a verified reply with a total above zero, and null until then. The QR-code tap
     * forwards whatever it holds at that moment.
     */
    GetDrawAwarddetailRsp getDrawAwarddetail;

    int awardid;

    private LinearLayout winnerqrcode;
    private TextView winnermeans;
    private TextView winneraddress;
    private TextView winnernumber;
    private TextView winningtime;
    private TextView winnergoods;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_content);

        // Falls back to 0 when the starting intent has no "awardid" extra, and the request is
        // still sent with that value.
        awardid = getIntent().getIntExtra("awardid", 0);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        winnerqrcode = (LinearLayout) findViewById(R.id.winnerqrcode);
        winnerqrcode.setOnClickListener(this);
        winnermeans = (TextView) findViewById(R.id.winnermeans);
        winneraddress = (TextView) findViewById(R.id.winneraddress);
        winnernumber = (TextView) findViewById(R.id.winnernumber);
        winningtime = (TextView) findViewById(R.id.winningtime);
        winnergoods = (TextView) findViewById(R.id.winnergoods);

        TextView title = (TextView) findViewById(R.id.topTitle);
        TextView backButton = (TextView) findViewById(R.id.back);
        TextView other = (TextView) findViewById(R.id.other);
        backButton.setOnClickListener(this);
        other.setOnClickListener(this);
        title.setText("我的奖品");
        title.setTextSize(20);
        other.setVisibility(View.VISIBLE);
        //可分享按钮
        other.setBackgroundResource(R.drawable.btn_share_white);
        mMultiStateView.setViewState(3);
        // Retry resends the same awardid, since nothing in the request changes between attempts.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                getData();
            }
        });
        getData();
    }

    void getData() {
        GetDrawAwarddetailReq getDrawAwarddetailReq = new GetDrawAwarddetailReq();
        getDrawAwarddetailReq.awardid = awardid;
        // Each call builds a fresh request holding only awardid. The reply goes to
        // detailListenerListener and a failure to errorListener.
        App.getInstance().requestJsonData(getDrawAwarddetailReq, new detailListenerListener(), new errorListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.winnerqrcode:
                // The record travels under the key "GetDrawAwarddetail". Passing it through
                // putExtra requires its type to be Serializable or Parcelable.
                startActivity(new Intent(this, PrizeQrCodeActivity.class).putExtra("GetDrawAwarddetail", getDrawAwarddetail));
                break;
        }
    }


    private class detailListenerListener implements Response.Listener<BaseBeanRsp<GetDrawAwarddetailRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawAwarddetailRsp> response) {
            // Only a verified reply with a positive total changes the views. Every field comes
            // from the same first record, with fixed prefixes added to the validity, code and
            // address texts.
            if (response.verification && response.total > 0) {
                getDrawAwarddetail = response.data.get(0);
                winnergoods.setText(response.data.get(0).goodsname);
                winningtime.setText("有效期至" + response.data.get(0).validperiod);
                winnernumber.setText("消费码：" + response.data.get(0).winnernumber);
                winneraddress.setText("领奖地址：" + response.data.get(0).getaddress);
                winnermeans.setText(response.data.get(0).goodsdesc);
            }
            // Runs for every reply, so an unverified reply still shows the content state with the
            // detail views unchanged.
            mMultiStateView.setViewState(0);
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(1);
        }
    }


}
