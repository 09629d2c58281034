/*
 * Shows the shipping status and tracking history of one shop order passed in the "order" extra.
 * onCreate binds the views, sizes the goods thumbnail, loads the first goods image and calls
 * getData, which sends a logistics request keyed by the order id. LogisticsListener fills the
 * status, courier and waybill lines from the first result and swaps its tracking list into data.
 * LogisticsAdapter reads that shared list in reverse, tinting the top row with buleColor.
 */
package hnzx.pydaily.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.BeanGetOnlineshopOrderLogistics;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyorderlist;
import hnzx.pydaily.responbean.GetOnlineshopOrderLogistics;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCheckLogistics extends SlidingActivity {
    /**
     * Null unless the extra is present, yet onCreate reads ordergoods and getData reads ordersid.
     * The activity therefore requires the "order" extra with at least one goods entry.
     */
    GetOnlineshopMyorderlist order = null;
    /**
     * Starts false on each new instance, so the setup block runs on that instance's first
     * onCreate.
     */
    boolean isFrist;
    TextView title, num, textView1, textView2, textView3, back;
    ImageView iamgeView;
    ListView listView;
    LogisticsAdapter adapter;
    /**
     * Starts empty. The listener replaces it with the response's list, which may be null; getCount
     * guards that case.
     */
    List<GetOnlineshopOrderLogistics.Wuliumsg> data = new ArrayList<>();
    int buleColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_logistics);
        // Without braces, only the assignment is conditional.
        if (getIntent().hasExtra("order"))
            order = (GetOnlineshopMyorderlist) getIntent().getSerializableExtra("order");
        title = (TextView) findViewById(R.id.title);
        num = (TextView) findViewById(R.id.num);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        back = (TextView) findViewById(R.id.back);
        iamgeView = (ImageView) findViewById(R.id.iamgeView);
        listView = (ListView) findViewById(R.id.listView);
        if (!isFrist) {
            isFrist = true;
            title.setText("查看物流");
            // The side is ScreenUtil.getScreenWidth divided by 5 with integer division: 1080 gives
            // a 216 by 216 thumbnail, and the count label gets the same width.
            iamgeView.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 5;
            iamgeView.getLayoutParams().height = ScreenUtil.getScreenWidth(this) / 5;
            num.getLayoutParams().width = ScreenUtil.getScreenWidth(this) / 5;
            GlideTools.Glide(this, order.ordergoods.get(0).goodsimg, iamgeView, R.drawable.moren_icon);
            // Counts entries in ordergoods, so three entries show "3件商品".
            num.setText(order.ordergoods.size() + "件商品");
            // The adapter is attached before getData so the response has something to notify.
            adapter = new LogisticsAdapter();
            listView.setAdapter(adapter);
            buleColor = Color.parseColor("#28A7E1");
            getData();
        }
    }

    /**
     * 获取物流信息
     */
    void getData() {
        BeanGetOnlineshopOrderLogistics requset = new BeanGetOnlineshopOrderLogistics();
        requset.ordersid = order.ordersid;
        App.getInstance().requestOnlineShopJsonData(requset, new LogisticsListener(), null);
    }

    public void back(View v) {
        finish();
    }

    class LogisticsListener implements Response.Listener<BaseBeanRsp<GetOnlineshopOrderLogistics>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopOrderLogistics> rsp) {
            // On a failed verification only a toast with rsp.error appears, and the screen keeps
            // its layout text.
            if (rsp.verification) {
                // A null or empty result changes nothing and the list stays empty.
                if (rsp.data != null && rsp.data.size() > 0) {
                    GetOnlineshopOrderLogistics info = rsp.data.get(0);
                    // A sendstate other than 0, 1 or 2 leaves textView1 unchanged.
                    switch (info.sendstate) {
                        case 0:
                            textView1.setText("客官莫急，货物准备中~");
                            break;
                        case 1:

                            textView1.setText(Html.fromHtml("物流信息：<font color=\"#A01F24\">已发货"));
                            break;
                        case 2:

                            textView1.setText(Html.fromHtml("物流信息：<font color='#A01F24'>已签收"));
                            break;
                    }
                    // A null company or waybill number shows the label with an empty value.
                    textView2.setText("快递公司：" + (info.logisticscompany != null ? info.logisticscompany : ""));
                    textView3.setText("运单编号：" + (info.cardnumber != null ? info.cardnumber : ""));
                    // Swaps the list reference rather than copying entries; a null list shows as
                    // zero rows through getCount.
                    ActivityCheckLogistics.this.data = rsp.data.get(0).wuliumsg;
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(ActivityCheckLogistics.this, rsp.error, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private class LogisticsAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return data != null ? data.size() : 0;
        }

        // 倒序显示，最新的物流信息在最上面
        @Override
        public GetOnlineshopOrderLogistics.Wuliumsg getItem(int position) {
            // With 4 entries, position 0 reads index 3 and position 3 reads index 0.
            return data.get(data.size() - position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_logistics_item, null);
                holder = new ViewHolder();
                holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
                holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                // Records the layout's own colours on first inflation, so a recycled row that was
                // tinted can be restored.
                holder.messageColor = holder.message.getCurrentTextColor();
                holder.timeColor = holder.time.getCurrentTextColor();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GetOnlineshopOrderLogistics.Wuliumsg data = getItem(position);
            holder.message.setText(data.AcceptStation);
            holder.time.setText(data.AcceptTime);

            // The else branch must reset colour and marker, because a recycled view may come from
            // a tinted row 0.
            if (position == 0) {
                holder.message.setTextColor(buleColor);
                holder.time.setTextColor(buleColor);
                holder.textView1.setVisibility(View.VISIBLE);
            } else {
                holder.message.setTextColor(holder.messageColor);
                holder.time.setTextColor(holder.timeColor);
                // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
                holder.textView1.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Stored as the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView textView1, textView2, message, time;
            int messageColor, timeColor;
        }
    }


}
