/*
 * A RecyclerView adapter that shows goods cards from listRsps. Each card gets the goods image, a
 * round shop avatar, the goods name, the shop name, a category tag and two prices prefixed with
 * "¥", with the market price struck through. The tag comes from matching the goods category id
 * against the separate shopclassListRsps list, and notifyData always replaces both lists together.
 * Tapping a card opens RecommendGoodsDetailsActivity and passes the goods id under
 * BaseConstant.SQUAREDETIAL_ID.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.responbean.GetShopclassListRsp;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendHotPicksAdapter extends RecyclerView.Adapter<RecommendHotPicksAdapter.ViewHolder> {

	/**
	 * Both lists start empty, so nothing shows before notifyData.
	 */
	private List<GetGoodsListRsp> listRsps=new ArrayList<>();
	private List<GetShopclassListRsp> shopclassListRsps=new ArrayList<>();

	Context context;
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context=parent.getContext();
		View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hotpicks_item,parent,false);
		ViewHolder viewHolder=new ViewHolder(view);
		// Holders are never returned to the pool, so each card keeps its own views.
		viewHolder.setIsRecyclable(false);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		GlideTools.GlideRounded(listRsps.get(position).pics,holder.picture,R.drawable.list_moren,10);
		GlideTools.GlideRound(listRsps.get(position).shopimg,holder.shopImg,R.drawable.shop_moren);
		holder.title.setText(listRsps.get(position).goodsname);
		holder.name.setText(listRsps.get(position).mshopname);
		// setTagData returns null when no category matches, and that shows as an empty tag.
		String data =setTagData(listRsps.get(position).goodscateid);
		holder.tag.setText(data==null?"":data);
		// The listener stores the bound position and reads the goods id from listRsps only when
		// the card is tapped.
		holder.hotpicksLayout.setOnClickListener(new onCliks(position));
		holder.marketPrice.setText("¥"+listRsps.get(position).marketPrice);
		holder.salePirce.setText("¥"+listRsps.get(position).salePirce);
		// Strike-through is added to the paint's existing flags.
		holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public int getItemCount() {
		return listRsps.size();
	}

	/**
	 * listRsps must not be null because getItemCount calls size() on it. shopclassListRsps may be
	 * null, which only leaves every tag empty.
	 */
	public void notifyData(List<GetGoodsListRsp> listRsps, List<GetShopclassListRsp> shopclassListRsps){
		this.listRsps=listRsps;
		this.shopclassListRsps=shopclassListRsps;
		notifyDataSetChanged();
	}

	/**
	 * Click handler holding one position; it looks up the goods id in the adapter's current list
	 * when tapped.
	 */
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
	 * Linear search where the first match wins. For example, with categories {cid 3, "A"} and {cid
	 * 5, "B"}, id 5 returns "B" and id 7 returns null. A null list also returns null.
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


	/**
	 * Looks up every card view once, when the holder is created.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView picture;
		ImageView shopImg;
		TextView title,name,tag;
		FrameLayout hotpicksLayout;
		TextView marketPrice,salePirce;

		public ViewHolder(View itemView) {
			super(itemView);
			b_2.e(itemView);
			picture= (ImageView) itemView.findViewById(R.id.picture);
			shopImg= (ImageView) itemView.findViewById(R.id.shopImg);
			title= (TextView) itemView.findViewById(R.id.title);
			name= (TextView) itemView.findViewById(R.id.name);
			tag= (TextView) itemView.findViewById(R.id.tag);
			hotpicksLayout= (FrameLayout) itemView.findViewById(R.id.hotpicksLayout);
			marketPrice= (TextView) itemView.findViewById(R.id.marketPrice);
			salePirce= (TextView) itemView.findViewById(R.id.salePirce);
		}

		@Override
		public void onClick(View view) {

		}
	}
}
