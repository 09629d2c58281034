/*
 * Confirms a finished order: it reads the order details from the launching Intent, titles the
 * screen as either a participation or a payment success, and lists goods below. onCreate shows the
 * product name and order id, then requests the first goods page through getData. The
 * goodsListListener hands the accumulated goodsAll list to GoodsAdapter.
 * ActivityManger.finishAllActivity is called at the end of onCreate and again on the back button.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.GoodsAdapter;
import hnzx.pydaily.requestbean.GetGoodsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentSuccessActivity extends Activity implements View.OnClickListener {
    //1 参与成功  其他 支付成功
    int type;
    int goodid;
    String orderId;
    String counts;
    String productName;
    int pageSize=2;
    int pageIndex=1;
    GoodsAdapter adapter;
    List<GetGoodsListRsp> goodsAll=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // Missing extras default to 0 for the ints and null for the strings, so any type other
        // than 1, including a missing one, gets the payment-success title.
        type=getIntent().getIntExtra("type",0);
        goodid=getIntent().getIntExtra("goodid", 0);
        orderId=getIntent().getStringExtra("orderId");
        counts=getIntent().getStringExtra("counts");
        productName=getIntent().getStringExtra("productName");
        TextView title=(TextView)findViewById(R.id.title);
        TextView back=(TextView)findViewById(R.id.back);
        LinearLayout contentLayout=(LinearLayout)findViewById(R.id.contentLayout);
        NoScrollListView listView=(NoScrollListView)findViewById(R.id.listView);
        TextView shopping=(TextView)findViewById(R.id.shopping);
        TextView vieworders=(TextView)findViewById(R.id.vieworders);
        TextView num=(TextView)findViewById(R.id.num);
        TextView product=(TextView)findViewById(R.id.product);
        TextView intro=(TextView)findViewById(R.id.intro);
        back.setOnClickListener(this);
        vieworders.setOnClickListener(this);
        shopping.setOnClickListener(this);
        // Only type 1 replaces the intro text; otherwise the layout's own intro text stays.
        if(type==1) {
            title.setText("参与成功");
            intro.setText("恭喜你，参与成功！");
        }
        else
            title.setText("支付成功");
        product.setText(productName);
        num.setText(orderId);
        adapter=new GoodsAdapter();
        listView.setAdapter(adapter);
        getData(1);
        ActivityManger.finishAllActivity();
    }
    private void getData(int pageindex){
        GetGoodsListReq req=new GetGoodsListReq();
        // pageSize 2 limits the request to two goods, and place is fixed at 3.
        req.pageSize=pageSize;
        req.pageIndex=pageindex;
        req.place=3;
        App.getInstance().requestJsonData(req, new goodsListListener(), null);
    }
    private class goodsListListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if(response.verification){
                // pageIndex is never changed in this class, so the first branch is the one taken
                // and goodsAll is replaced by the response list.
                if(pageIndex==1)
                    goodsAll=response.data;
                else
                    goodsAll.addAll(response.data);
                adapter.addData(goodsAll);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back calls ActivityManger.finishAllActivity before finish, while the shopping and
        // view-orders buttons only finish this screen.
        switch (view.getId()){
            case R.id.back:
                ActivityManger.finishAllActivity();
                finish();
                break;
            case R.id.shopping:
                finish();
                break;
            case R.id.vieworders:
                finish();
                break;
        }
    }
}
