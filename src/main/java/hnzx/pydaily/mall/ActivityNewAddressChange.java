/*
 * Edits a shipping address passed as a serialized extra, or creates a new one when no extra is
 * given, and sends the result to the shop service. onCreate fills the form from the extra. save()
 * checks the fields in form order, shows a message for the first one that fails, and otherwise
 * builds the request from the form text. The screen closes only when the server answers state 1;
 * the address list then reloads in its onResume and shows the change.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.requestbean.BeanSetOnlineshopMyaddressdetail;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyaddresslist;
import hnzx.pydaily.responbean.SetOnlineshopMyaddressdetail;
import hnzx.pydaily.tools.RegexUtil;

/**
 * 修改收货地址（"GetUserAddressListBean"），没有这个参数时新增收货地址。
 */
public class ActivityNewAddressChange extends AutoLayoutActivity {

    /**
     * The address being edited, or null for a new one. save() sends its addressid, or 0 when it is
     * null.
     */
    GetOnlineshopMyaddresslist bean;
    EditText receivename, mobilephone, province, city, county, address;
    CheckBox isdefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address_change);
        // getSerializableExtra gives null when no extra was passed, which puts the screen in
        // new-address mode.
        bean = (GetOnlineshopMyaddresslist) getIntent().getSerializableExtra("GetUserAddressListBean");
        receivename = (EditText) findViewById(R.id.receivename);
        mobilephone = (EditText) findViewById(R.id.mobilephone);
        province = (EditText) findViewById(R.id.province);
        city = (EditText) findViewById(R.id.city);
        county = (EditText) findViewById(R.id.county);
        address = (EditText) findViewById(R.id.address);
        isdefault = (CheckBox) findViewById(R.id.isdefault);
        TextView title = (TextView) findViewById(R.id.title);
        if (bean != null) {
            title.setText("修改收货地址");
            receivename.setText(bean.receivename);
            mobilephone.setText(bean.mobilephone);
            province.setText(bean.province);
            city.setText(bean.city);
            county.setText(bean.county);
            address.setText(bean.address);
            // The default flag is an int, where 1 means checked.
            isdefault.setChecked(bean.isdefault == 1);
        } else {
            title.setText("新增收货地址");
        }
    }

    public void back(View v) {
        finish();
    }

    public void save(View v) {
        // Checks stop at the first failure, so each tap shows at most one message.
        if (TextUtils.isEmpty(receivename.getText())) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
        } else if (!RegexUtil.isCellphone(mobilephone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(province.getText()) || TextUtils.isEmpty(city.getText())
                || TextUtils.isEmpty(county.getText())) {
            Toast.makeText(this, "请输入所在地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address.getText())) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else {
            BeanSetOnlineshopMyaddressdetail req = new BeanSetOnlineshopMyaddressdetail();
            req.userid = App.getInstance().getLoginUser().userid;
            // 0 stands for a new address. An edit sends the existing id.
            req.addressid = bean != null ? bean.addressid : 0;
            req.receivename = receivename.getText().toString();
            req.mobilephone = mobilephone.getText().toString();
            req.province = province.getText().toString();
            req.city = city.getText().toString();
            req.county = county.getText().toString();
            req.address = address.getText().toString();
            // Maps the checkbox to 1 or 0, the same encoding onCreate reads.
            req.isdefault = isdefault.isChecked() ? 1 : 0;
            App.getInstance().requestOnlineShopJsonData(req, new saveListener(), new errorListener());
        }
    }

    class saveListener implements Response.Listener<BaseBeanRsp<SetOnlineshopMyaddressdetail>> {
        @Override
        public void onResponse(BaseBeanRsp<SetOnlineshopMyaddressdetail> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(ActivityNewAddressChange.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // The server's message is shown either way. Only state 1 closes the screen, so a
                // refused save keeps the form for correction.
                if (response.data.get(0).state == 1) {
                    finish();
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure leaves the form filled, so the user can tap save again.
            Toast.makeText(ActivityNewAddressChange.this, "保存失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
