/*
 * Fills rows of goods with a picture sized to a third of the screen width, a brand or shop name, a
 * title tagged with a business circle or shop count, sale and struck-through market prices, a sold
 * count and a distance. addData replaces the backing list by reference and triggers a redraw.
 * Tapping a row opens GoodsDetailsActivity with that row's goodsid, through a listener made afresh
 * on each bind so a recycled view points at its current position.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

	List<GetGoodsListRsp> list = new ArrayList<>();

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public GetGoodsListRsp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_list_item, null);
		}
		convertView.setOnClickListener(new onClickItem(position,parent.getContext()));
		ImageView ivPic = VHUtil.ViewHolder.get(convertView, R.id.img);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
		// Three pictures share the screen width less 30dp; e.g. a 1080px screen where 30dp is 90px
		// gives 330px wide and 247px high.
		int w = (ScreenUtil.getScreenWidth(parent.getContext()) - DisplayUtil.dp2px(convertView.getContext(), 30.0F)) / 3;
		layoutParams.width = w;
		layoutParams.height = (int) (w * 0.75);
		TextView tvName = VHUtil.ViewHolder.get(convertView, R.id.name);
		TextView salePirce = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
		TextView marketPrice = VHUtil.ViewHolder.get(convertView, R.id.marketPrice);
		TextView circleName = VHUtil.ViewHolder.get(convertView, R.id.circleName);
		marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		TextView saleNumber = VHUtil.ViewHolder.get(convertView, R.id.saleNumber);
		TextView tvDistance = VHUtil.ViewHolder.get(convertView, R.id.distance);    //距离
		GlideTools.GlideGif(parent.getContext(), getItem(position).pics, ivPic, R.drawable.moren_icon);
		//品牌名称
		if (getItem(position).brandname != null && !getItem(position).brandname.equals("")) {
			tvName.setText(getItem(position).brandname);                    //品牌名称
		} else {
			// Falls back to the shop name when brandname is null or empty.
			tvName.setText(getItem(position).mshopname);
		}
		// With exactly one shop the title gets the business-circle name in brackets if present;
		// otherwise the shop count leads, e.g. 3 gives 【3店通用】.
		if (getItem(position).shopCount == 1) {
			if (!TextUtils.isEmpty(getItem(position).bsCircleName)) {
				circleName.setText("【" + getItem(position).bsCircleName + "】" + getItem(position).goodsname);
			}else {
				circleName.setText(getItem(position).goodsname);
			}
		} else {
			circleName.setText("【" + getItem(position).shopCount + "店通用】 " + getItem(position).goodsname);
		}
		salePirce.setText("¥" + getItem(position).salePirce);
		marketPrice.setText("¥" + getItem(position).marketPrice);
		// Counts of 10000 or more are shown in units of ten thousand, e.g. 25000 gives 2.5万; zero
		// or less shows blank.
		saleNumber.setText(getItem(position).buypeople > 0 ? ("已售" + (getItem(position).buypeople >= 10000 ? getItem(position).buypeople / 10000.0 + "万" :
				getItem(position).buypeople)) : "");
		// 1000000 or more hides the distance; below 500 it shows in metres, else in km, e.g. an
		// integer 800 gives 800 / 100 = 8, then 0.8km.
		if(getItem(position).distance>=1000000){
			tvDistance.setVisibility(View.GONE);
		}else {
			tvDistance.setVisibility(View.VISIBLE);
			tvDistance.setText(getItem(position).distance >= 500 ? getItem(position).distance / 100 / 10.0 + "km" : getItem(position).distance + "m");
		}
		return convertView;
	}

	public void addData(List<GetGoodsListRsp> _list) {
		this.list = _list;
		notifyDataSetChanged();
	}

	/**
	 * Holds the position captured at bind; onClick reads getItem at click time, so after addData
	 * the item now at that index is opened.
	 */
	class onClickItem implements View.OnClickListener{
		int position;
		Context context;
		public onClickItem(int position,Context context) {
			this.position = position;
			this.context = context;
		}
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(view.getContext(), GoodsDetailsActivity.class);
			intent.putExtra("goodsid", getItem(position).goodsid);
			intent.putExtra("coulmntype", getItem(position).goodsid);
			view.getContext().startActivity(intent);
		}
	}

}
