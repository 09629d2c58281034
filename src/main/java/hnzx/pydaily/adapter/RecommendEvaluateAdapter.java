/*
 * A RecyclerView adapter that shows a list of user reviews, one row per entry in listBean. Each
 * row gets the reviewer name, which is masked unless showname is 0, plus the time, the comment
 * text, the star rating, a round avatar, a grid of the review's pictures and, in merchant mode,
 * the goods name. notifyData swaps in a new list and rebinds every row. Tapping any picture in a
 * row opens ShowPicDetailActivity with all of that review's pictures. Holders are marked
 * non-recyclable, so each holder keeps the grid adapter it built for itself.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetMerchantreplyListRsp;
import hnzx.pydaily.square.ShowPicDetailActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommendEvaluateAdapter extends RecyclerView.Adapter<RecommendEvaluateAdapter.ViewHolder>{

	/**
	 * Starts empty so getItemCount returns 0 until notifyData supplies data.
	 */
	List<GetMerchantreplyListRsp.list> listBean=new ArrayList<>();
	Context context;

	ArrayList<String> imgListArray=new ArrayList<>();
	/**
	 * Fixed at construction; decides in every bind whether the goods-name line is shown.
	 */
	boolean isMerchant;
	public RecommendEvaluateAdapter(boolean isMerchant){
		this.isMerchant=isMerchant;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Kept so the picture click listener can start an activity; it is set only once a holder
		// has been created.
		context=parent.getContext();
		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_evaluate,parent,false);
		ViewHolder viewHolder=new ViewHolder(v);
		// The RecyclerView will not put this holder back into its pool, so rows do not reuse each
		// other's views.
		viewHolder.setIsRecyclable(false);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		String name = listBean.get(position).username;
		// Only a showname of exactly 0 shows the full name; any other value masks it.
		if (listBean.get(position).showname==0) {
			holder.name.setText(listBean.get(position).username);
		}else {
			// Mask the user name, keeping only its first and last characters
			try {
				// For example, "abcd" becomes "a***d", "ab" becomes "a***" and "a" becomes "a***".
				// A null name throws inside the try, and the name view then keeps whatever text it
				// already had.
				if (name.length()>2)
				{
					holder.name.setText(name.substring(0, 1)+"***"+name.substring(name.length()-1));
				}else if(name.length()>1)
				{
					holder.name.setText(name.substring(0, 1)+"***");
				}else
				{
					holder.name.setText(name+"***");
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		holder.time.setText(listBean.get(position).commenttime);
		holder.details.setText(listBean.get(position).comment);
		holder.startCount.setRating(listBean.get(position).totalfen);
		GlideTools.GlideRound(listBean.get(position).portrait,holder.headImg,R.drawable.dianzan_touxiang);
		// A new list is made on each bind, so this call never changes a list handed to an earlier
		// row; the field only holds the most recent row's pictures.
		imgListArray = new ArrayList<>();
		if (!TextUtils.isEmpty(listBean.get(position).imglist)){
			// For example, "p1.jpg,p2.jpg" gives two grid cells. When imglist is empty, the grid
			// adapter is left untouched and the grid is hidden further down.
			String[] split = listBean.get(position).imglist.split(",");
			for (int i=0;i<split.length;i++){
				imgListArray.add(split[i]);
			}
			holder.gridViewAdapter.notifyData(imgListArray);
		}
		// The listener captures the bound position and re-splits imglist from listBean at click
		// time, so it reads whatever list is current then.
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
				ArrayList<String> showPics=new ArrayList<String>();
				if (!TextUtils.isEmpty(listBean.get(position).imglist)){
					String[] split = listBean.get(position).imglist.split(",");
					for (int i=0;i<split.length;i++){
						showPics.add(split[i]);
					}
				}
				Intent intent = new Intent(context, ShowPicDetailActivity.class);
				intent.putStringArrayListExtra("showpics",showPics);
				context.startActivity(intent);
			}
		});
		// Visibility is reset to visible first, so a row with pictures is shown even if the view
		// was hidden before.
		holder.gridView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(listBean.get(position).imglist)){
			holder.gridView.setVisibility(View.GONE);
		}
		if (isMerchant){
			holder.taocan.setVisibility(View.VISIBLE);
			holder.taocan.setText(listBean.get(position).goodsname);
		}else {
			holder.taocan.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		return listBean.size();
	}

	/**
	 * Keeps the caller's list itself rather than a copy. getItemCount calls size() on it, so it
	 * must not be null.
	 */
	public void notifyData(List<GetMerchantreplyListRsp.list> listBean){
		this.listBean=listBean;
		notifyDataSetChanged();
	}
	/**
	 * Looks up the row's views once and attaches a grid adapter that belongs to this holder alone.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView headImg;
		TextView details,time,name,taocan;
		RatingBar startCount;
		NoScrollGridView gridView;
		EvaluateGridViewAdapter gridViewAdapter;
		public ViewHolder(View itemView) {
			super(itemView);
			b_2.e(itemView);
			headImg= (ImageView)itemView.findViewById(R.id.headImg);
			details= (TextView)itemView.findViewById(R.id.details);
			time= (TextView)itemView.findViewById(R.id.time);
			name= (TextView)itemView.findViewById(R.id.name);
			startCount= (RatingBar)itemView.findViewById(R.id.startCount);
			gridView= (NoScrollGridView)itemView.findViewById(R.id.gridView);
			gridViewAdapter=new EvaluateGridViewAdapter();
			gridView.setAdapter(gridViewAdapter);
			taocan= (TextView)itemView.findViewById(R.id.taocan);
		}

		@Override
		public void onClick(View view) {

		}
	}
}
