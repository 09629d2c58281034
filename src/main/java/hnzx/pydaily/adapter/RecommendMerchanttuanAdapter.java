/*
 * A BaseAdapter that shows GetMerchanttuanListRsp items as rows. Each row gets a picture, the
 * name, the group price, the market price struck through and a category tag looked up by classid
 * in shopclassListRsps. Prices are shown exactly as received, with no currency prefix. notifyData
 * replaces both lists at once, and tapping a row opens RecommendGoodsDetailsActivity with the
 * item's goodsid.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetMerchanttuanListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendMerchanttuanAdapter extends BaseAdapter {

	private List<GetMerchanttuanListRsp> listRsps=new ArrayList<>();
	List<GetShopclassListRsp> shopclassListRsps=new ArrayList<>();


	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listRsps!=null?listRsps.size():0;
	}

	@Override
	public GetMerchanttuanListRsp getItem(int i) {
		return listRsps.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view==null) {
			// Inflated only when there is no view to reuse; otherwise the old row view is rebound.
			view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recommend_item,null);
		}

		ImageView picture= VHUtil.ViewHolder.get(view,R.id.picture);
		TextView title=VHUtil.ViewHolder.get(view,R.id.title);
		TextView salePirce=VHUtil.ViewHolder.get(view,R.id.salePirce);
		TextView tag=VHUtil.ViewHolder.get(view,R.id.tag);
		TextView marketPrice=VHUtil.ViewHolder.get(view,R.id.marketPrice);
		FrameLayout layout=VHUtil.ViewHolder.get(view,R.id.recommendItemLayout);

		GlideTools.GlideNofit(listRsps.get(i).img,picture,R.drawable.list_moren);
		title.setText(listRsps.get(i).name);
		// The group price fills the sale-price view.
		salePirce.setText(listRsps.get(i).GroupPrice);
		marketPrice.setText(listRsps.get(i).MarketPrice);
		// Strike-through is added to the paint's existing flags.
		marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// A new listener replaces the one left from any earlier row, so a tap opens the item now
		// at i.
		layout.setOnClickListener(new onCliks(i));

		// An unmatched or missing category leaves the tag blank.
		String data =setTagData(listRsps.get(i).classid);
		tag.setText(data==null?"":data);
		return view;
	}

	/**
	 * shopclassListRsps may be null; setTagData then returns null for every row.
	 */
	public void notifyData(List<GetMerchanttuanListRsp> listRsps, List<GetShopclassListRsp> shopclassListRsps){
		this.listRsps=listRsps;
		this.shopclassListRsps=shopclassListRsps;
		notifyDataSetChanged();
	}

	class onCliks implements View.OnClickListener{
		int position;
		public onCliks(int position){
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
			intent.putExtra(BaseConstant.SQUAREDETIAL_ID,listRsps.get(position).goodsid);
			v.getContext().startActivity(intent);
		}
	}


	/**
	 * Returns the name of the first category whose cid equals id, or null when there is no match
	 * or the list is null.
	 */
	String setTagData(int id){
		if (shopclassListRsps!=null) {
			for (int i = 0; i < shopclassListRsps.size(); i++) {
				if (shopclassListRsps.get(i).cid == id) {
					return shopclassListRsps.get(i).cname;
				}
			}
		}else {
			return null;
		}
		return null;
	}

}
