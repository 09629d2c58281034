/*
 * Fills a ListView with the other shops of a product, showing each shop's name and address.
 * Tapping the map area opens a map screen with that shop's longitude and latitude, and tapping the
 * details icon opens a call dialog for the shop's phone number. The data comes from notifyData,
 * which stores the given list and redraws.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.dialog.CallPhoneDialog;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.RecommendMapActivity;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendOtherShopAdapter extends BaseAdapter {

    private List<GetGoodsDetialRsp.OtherShop> listRsps = new ArrayList<>();

    @Override
    public int getCount() {
        // notifyData can store a null list, so null counts as zero rows.
        return listRsps != null ? listRsps.size() : 0;
    }

    @Override
    public GetGoodsDetialRsp.OtherShop getItem(int position) {
        return listRsps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no view to reuse; the view lookups below run on every
            // call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_othershop_item, null);
        }

        TextView shopNam = VHUtil.ViewHolder.get(convertView, R.id.shopname);
        TextView address = VHUtil.ViewHolder.get(convertView, R.id.address);
        ImageView details = VHUtil.ViewHolder.get(convertView, R.id.details);
        LinearLayout mapLayout = VHUtil.ViewHolder.get(convertView, R.id.mapLayout);

        shopNam.setText(getItem(position).sname);
        address.setText(getItem(position).address);
        // A new listener on each bind keeps the position and the parent's context; that context
        // must be an Activity, since the call dialog casts it.
        details.setOnClickListener(new itemClick(position, parent.getContext()));
        mapLayout.setOnClickListener(new itemClick(position, parent.getContext()));

        return convertView;
    }

    class itemClick implements View.OnClickListener {
        Context context;
        int position;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both views and branches on the id of the clicked view.
            switch (v.getId()) {
                case R.id.mapLayout:
                    Intent intent = new Intent(context, RecommendMapActivity.class);
                    intent.putExtra("lon", getItem(position).lon);
                    intent.putExtra("lat", getItem(position).lat);
                    IntentUtils.getInstance().startActivity(context, intent);
                    break;
                case R.id.details:
                    String mobile = getItem(position).tel;
                    // A number that is null or shorter than five characters is ignored, and no
                    // dialog opens.
                    if (mobile == null || mobile.length() < 5)
                        return;
                    // each shop has its own number, so the dialog is built for the clicked one
                    dialog = new CallPhoneDialog((Activity) context, mobile);
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * Holds the last call dialog created; each details click replaces it.
     */
    CallPhoneDialog dialog;

    public void notifyData(List<GetGoodsDetialRsp.OtherShop> listRsps) {
        this.listRsps = listRsps;
        notifyDataSetChanged();
    }
}
