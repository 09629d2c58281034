/*
 * Turns the donation screen into a per-unit purchase of a physical reward shipped to the user's
 * address, where the amount is rewardmoney times a chosen count. It reuses WelfareActivity's flow
 * by overriding layout, initViews and setTotalFee, and fills the inherited count, totalFee and
 * addessid that sure() sends with the payment request. An address list fetched at start supplies
 * the shipping address, and payment is refused until one has been set.
 */
package hnzx.pydaily.square;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanGetOnlineshopMyaddresslist;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyaddresslist;

import java.text.DecimalFormat;

/**
 * 网页里寄送实物的公益筹款：每份"rewardmoney"元，选份数，寄到默认收货地址
 */
public class WelfAddressActivity extends WelfareActivity {

    /**
     * Two decimals for every price shown, e.g. 12.5 displays as 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    float price;
    TextView countView, total, address;

    @Override
    int layout() {
        return R.layout.activity_welf_address;
    }

    @Override
    void initViews() {
        // rewardmoney must be a numeric extra; Float.parseFloat throws on null or non-numeric
        // text.
        price = Float.parseFloat(getIntent().getStringExtra("rewardmoney"));
        ((TextView) findViewById(R.id.price)).setText("每份 ¥" + decimalFormat.format(price));
        countView = (TextView) findViewById(R.id.count);
        total = (TextView) findViewById(R.id.total);
        address = (TextView) findViewById(R.id.address);
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.plus).setOnClickListener(this);
        setCount();
        BeanGetOnlineshopMyaddresslist req = new BeanGetOnlineshopMyaddresslist();
        // Precondition: a user is logged in, since userid is read from getLoginUser() here.
        req.userid = App.getInstance().getLoginUser().userid;
        // With no error listener, a failed request leaves addessid null, so setTotalFee keeps
        // refusing payment.
        App.getInstance().requestOnlineShopJsonData(req, new addressListener(), null);
    }

    void setCount() {
        countView.setText(String.valueOf(count));
        // Total is unit price times count, e.g. price 9.9 and count 3 shows 29.70.
        total.setText("合计：¥" + decimalFormat.format(price * count));
    }

    @Override
    boolean setTotalFee() {
        if (addessid == null) {
            Toast.makeText(this, "请先添加收货地址", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The amount charged is the same product shown in the total.
        totalFee = price * count;
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:
                // Count never drops below 1; plus has no upper limit.
                if (count > 1) {
                    count--;
                    setCount();
                }
                break;
            case R.id.plus:
                count++;
                setCount();
                break;
            default:
                // Back and confirm fall through to WelfareActivity's handling.
                super.onClick(v);
                break;
        }
    }

    /**
     * 用默认地址，没有默认的用第一个
     */
    class addressListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyaddresslist>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyaddresslist> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                // Starts with the first address and switches to the first one marked isdefault 1,
                // if any.
                GetOnlineshopMyaddresslist bean = rsp.data.get(0);
                for (GetOnlineshopMyaddresslist item : rsp.data) {
                    if (item.isdefault == 1) {
                        bean = item;
                        break;
                    }
                }
                addessid = bean.addressid;
                address.setText(bean.receivename + " " + bean.mobilephone + "\n" + bean.province + " " + bean.city + " " + bean.county + " " + bean.address);
            }
        }
    }
}
