/*
 * Lists the ways to earn coins. A single integral-role request with isgold 1 fills a ListView
 * through GoldAdapter, and each row shows a title and "+N金币". The request runs once in onCreate,
 * with the logged-in user's id, or 0 when no one is logged in.
 */
package hnzx.pydaily.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanGetMemberIntegralrole;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberIntegralroleBean;
import hnzx.pydaily.tools.VHUtil;

/**
 * 赚金币: the ways to earn coins (get.member.integralrole with isgold 1), one row each with the
 * coins it gives.
 */
public class GainGoldActivity extends SlidingActivity {
    ListView goldList;
    GoldAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_gold);
        ((TextView) findViewById(R.id.title)).setText("赚金币");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goldList = (ListView) findViewById(R.id.goldList);
        adapter = new GoldAdapter(this);
        goldList.setAdapter(adapter);

        BeanGetMemberIntegralrole bean = new BeanGetMemberIntegralrole();
        // A logged-out user sends uid 0 rather than reading a login user.
        bean.uid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        bean.isgold = 1;
        // No error listener is passed, and only the success listener updates the list.
        App.getInstance().requestJsonData(bean, new integralroleListener(), null);
    }

    class integralroleListener implements Response.Listener<BaseBeanRsp<GetMemberIntegralroleBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberIntegralroleBean> response) {
            // Each verified, non-null list replaces the adapter's items through setList.
            if (response.verification && response.data != null) {
                adapter.setList(response.data);
            }
        }
    }

    class GoldAdapter extends MyBaseAdapter<GetMemberIntegralroleBean> {

        GoldAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is supplied; VHUtil.ViewHolder.get then
            // looks up the row's views.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_gain_gold_item, parent, false);
            }
            TextView goldTitle = VHUtil.ViewHolder.get(convertView, R.id.goldTitle);
            TextView goldNum = VHUtil.ViewHolder.get(convertView, R.id.goldNum);
            goldTitle.setText(getItem(position).title);
            // integral is shown with a plus sign and the coin unit, so 5 becomes "+5金币".
            goldNum.setText("+" + getItem(position).integral + "金币");
            return convertView;
        }
    }
}
