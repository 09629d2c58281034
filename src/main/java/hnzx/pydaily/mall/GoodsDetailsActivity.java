/*
 * Shows one shop product fetched by goodsid: name, prices, first image, HTML description, spec
 * choice, a comments tab and a favourite toggle. setData stores the product in details, which
 * firstImage and cartBean read; checkSku refuses until it is set. The attribute adapter calls
 * setStock when a spec combination is chosen, and setStock puts the matching SKU into sku. That
 * SKU's price and stock then drive adding to the locally stored cart through
 * ShopCartFragment.addCart, or building a one-row order for SubmitOrderActivity.
 */
package hnzx.pydaily.mall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.GoodsAttrAdapter;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.BeanGetGoodsDetails;
import hnzx.pydaily.requestbean.BeanSetGoodsCollection;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsCartDetails;
import hnzx.pydaily.responbean.GetGoodsDetails;
import hnzx.pydaily.responbean.SetGoodsCollection;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.AdreadAddUtils;
import hnzx.pydaily.tools.GlideTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品详情：规格选择、评价、收藏、加入购物车、立即购买
 */
public class GoodsDetailsActivity extends AutoLayoutActivity implements View.OnClickListener, GoodsAttrAdapter.stockListener {

    /**
     * Product id from the launching intent, 0 when absent. It is sent with the detail and
     * favourite requests and copied into cart rows.
     */
    int goodsid;
    GetGoodsDetails details;
    /**
     * 选中的规格
     */
    GetGoodsDetails.SkusBean sku;
    View goodsLayout, commentContent;
    ImageView img;
    TextView name, price, marketPrice, stock, description;
    CheckedTextView collect;
    GoodsAttrAdapter attrAdapter;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        //广告已读
        if (getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }
        goodsid = getIntent().getIntExtra("goodsid", 0);
        goodsLayout = findViewById(R.id.goodsLayout);
        commentContent = findViewById(R.id.commentContent);
        img = (ImageView) findViewById(R.id.img);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        // The market price is drawn struck through, next to the group price.
        marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        stock = (TextView) findViewById(R.id.stock);
        description = (TextView) findViewById(R.id.description);
        collect = (CheckedTextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cart).setOnClickListener(this);
        findViewById(R.id.addCart).setOnClickListener(this);
        findViewById(R.id.buy).setOnClickListener(this);
        RecyclerView attrList = (RecyclerView) findViewById(R.id.attrList);
        attrList.setLayoutManager(new LinearLayoutManager(this));
        attrList.setNestedScrollingEnabled(false);
        attrAdapter = new GoodsAttrAdapter(this);
        attrList.setAdapter(attrAdapter);
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                goodsLayout.setVisibility(checkedId == R.id.rbGoods ? View.VISIBLE : View.GONE);
                commentContent.setVisibility(checkedId == R.id.rbComment ? View.VISIBLE : View.GONE);
            }
        });
        getData();
    }

    void getData() {
        BeanGetGoodsDetails req = new BeanGetGoodsDetails();
        req.siteid = 10005;
        // Guests send userid 0, so the product still loads without a login.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        req.goodsid = goodsid;
        App.getInstance().requestOnlineShopJsonData(req, new detailsListener(), new errorListener());
    }

    void setData(GetGoodsDetails data) {
        details = data;
        name.setText(data.goodsname);
        // Shown with two decimals, so 9.5 becomes ¥9.50. It is replaced by the SKU price once a
        // SKU is chosen.
        price.setText("¥" + decimalFormat.format(data.groupprice));
        marketPrice.setText("¥" + decimalFormat.format(data.marketprice));
        GlideTools.Glide(this, firstImage(), img, R.drawable.shop_shangpin_moren);
        description.setText(Html.fromHtml(data.description == null ? "" : data.description));
        // 1 marks a product that is already a favourite, and onClick then sends no new favourite
        // request.
        collect.setChecked(data.iscollection == 1);
        // 没有规格的商品只有一个库存单位
        if ((data.attrs == null || data.attrs.size() == 0) && data.skus != null && data.skus.size() > 0) {
            showSku(data.skus.get(0));
        }
        attrAdapter.notifyDataChange(data.attrs);

        // The comments tab gets the product id and both comment counts as arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("goodsid", goodsid);
        bundle.putInt("totalcomment", data.totalcomment);
        bundle.putInt("imgcomment", data.imgcomment);
        Fragment fragment = new GoodsCommentsFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets this network callback replace the fragment even after the
        // activity state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.commentContent, fragment).commitAllowingStateLoss();
    }

    String firstImage() {
        // imagesurl is comma-separated, so "a.jpg,b.jpg" gives "a.jpg". An empty or null value
        // gives null, which goes on to the image loader and the cart row.
        return TextUtils.isEmpty(details.imagesurl) ? null : details.imagesurl.split(",")[0];
    }

    void showSku(GetGoodsDetails.SkusBean bean) {
        sku = bean;
        price.setText("¥" + decimalFormat.format(bean.groupprice));
        stock.setText("库存：" + bean.stock);
    }

    /**
     * 所有规格都选好后，找出对应的库存单位
     */
    @Override
    public void setStock(GetGoodsDetails.AttrsBean[] choiceAttrs, int i, int x) {
        // Joins the chosen value of each attribute with single spaces, so "Red" and "XL" give "Red
        // XL". The result is compared with each SKU's attrname.
        StringBuilder attrname = new StringBuilder();
        for (GetGoodsDetails.AttrsBean attr : choiceAttrs) {
            if (attrname.length() > 0) attrname.append(" ");
            // Only the first pvs entry is read, so each choiceAttrs entry must carry its chosen
            // value at index 0.
            attrname.append(attr.pvs.get(0).name);
        }
        // Reset first, so a combination with no SKU leaves sku null and shows stock 0, which
        // checkSku rejects.
        sku = null;
        stock.setText("库存：0");
        if (details.skus != null) {
            for (GetGoodsDetails.SkusBean bean : details.skus) {
                // If several SKUs share the name, the last match stays selected.
                if (attrname.toString().equals(bean.attrname)) {
                    showSku(bean);
                }
            }
        }
    }

    /**
     * 规格和库存是否可以下单
     */
    boolean checkSku() {
        if (details == null) {
            return false;
        }
        // The prompt names the attribute at the adapter's isNoSelectPosition.
        if (details.attrs != null && details.attrs.size() > 0 && !attrAdapter.isSelectAllAttr) {
            Toast.makeText(this, "请选择" + details.attrs.get(attrAdapter.isNoSelectPosition).name, Toast.LENGTH_SHORT).show();
            return false;
        }
        // This also catches a combination with no SKU, because setStock leaves sku null in that
        // case.
        if (sku == null || sku.stock < 1) {
            Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    GetGoodsCartDetails cartBean() {
        GetGoodsCartDetails bean = new GetGoodsCartDetails();
        bean.goodsid = goodsid;
        // Relies on checkSku having passed, so sku and details are set. The quantity starts at 1,
        // and addCart adds it to an existing row of the same SKU.
        bean.skuid = sku.skuid;
        bean.goodsname = details.goodsname;
        bean.goodsAttrName = sku.attrname;
        bean.groupprice = sku.groupprice;
        bean.marketprice = details.marketprice;
        bean.goodsNum = 1;
        bean.goodsurl = firstImage();
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.collect://收藏
                // A guest only gets a message; unlike buy, no login screen opens here.
                if (!App.getInstance().isLogin()) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                } else if (collect.isChecked()) {
                    Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
                } else {
                    BeanSetGoodsCollection req = new BeanSetGoodsCollection();
                    req.siteid = 10005;
                    req.userid = App.getInstance().getLoginUser().userid;
                    req.goodsid = goodsid;
                    App.getInstance().requestOnlineShopJsonData(req, new collectListener(), new collectErrorListener());
                }
                break;
            case R.id.cart://购物车
                startActivity(new Intent(this, GoodsCartActivity.class));
                break;
            case R.id.addCart://加入购物车
                if (checkSku()) {
                    // The cart is local and needs no login; login is asked for only at buy or
                    // settle.
                    ShopCartFragment.addCart(this, cartBean());
                    Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buy://立即购买
                if (checkSku()) {
                    if (App.getInstance().isLogin()) {
                        List<GetGoodsCartDetails> goods = new ArrayList<>();
                        goods.add(cartBean());
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        // The order screen gets the same JSON list format as the cart's settle,
                        // here with one row.
                        intent.putExtra("intro", JSON.toJSONString(goods));
                        startActivity(intent);
                    } else {
                        IntentUtils.getInstance().startActivity(this, new Intent(this, LoginActivity.class));
                    }
                }
                break;
        }
    }

    class detailsListener implements Response.Listener<BaseBeanRsp<GetGoodsDetails>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsDetails> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                setData(response.data.get(0));
            } else {
                // details stays null, so checkSku blocks adding to the cart and buying.
                Toast.makeText(GoodsDetailsActivity.this, "找不到数据！", Toast.LENGTH_LONG).show();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(GoodsDetailsActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
        }
    }

    class collectListener implements Response.Listener<BaseBeanRsp<SetGoodsCollection>> {
        @Override
        public void onResponse(BaseBeanRsp<SetGoodsCollection> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                if (response.data.get(0).state == 1) {
                    // The toggle is set only on state 1, while the server message is shown for
                    // every verified answer.
                    collect.setChecked(true);
                }
                Toast.makeText(GoodsDetailsActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class collectErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(GoodsDetailsActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
