/*
 * Lists the other branches of a goods item: the GetGoodsDetialRsp in the "OtherShop" extra
 * supplies its othershop list to a ListView adapter.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.RecommendOtherShopAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;

/**
 * 商品的其他分店：地址看地图，电话可拨打
 */
public class RecommendOtherShopActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_othershop);
        ((TextView) findViewById(R.id.topTitle)).setText("其他分店");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSerializableExtra returns null when the extra is missing; the adapter is attached
        // either way, so the list then stays empty.
        GetGoodsDetialRsp goods = (GetGoodsDetialRsp) getIntent().getSerializableExtra("OtherShop");
        RecommendOtherShopAdapter adapter = new RecommendOtherShopAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        if (goods != null) {
            adapter.notifyData(goods.othershop);
        }
    }
}
