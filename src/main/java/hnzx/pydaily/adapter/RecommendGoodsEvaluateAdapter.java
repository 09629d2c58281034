/*
 * A ListView-style BaseAdapter that shows the same review rows as the RecyclerView version: same
 * layout, same name masking, same picture grid and the same merchant-only goods name. Row views
 * are reused through convertView, and child views are looked up through VHUtil.ViewHolder.get.
 * Each inflated view gets its own grid adapter once, and later binds fetch it back from the grid.
 * notifyData replaces the list and redraws; a null list counts as empty.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetMerchantreplyListRsp;
import hnzx.pydaily.square.ShowPicDetailActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;
import hnzx.pydaily.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsEvaluateAdapter extends BaseAdapter {

	List<GetMerchantreplyListRsp.list> listBean=new ArrayList<>();
	boolean isMerchant;
	public RecommendGoodsEvaluateAdapter(boolean isMerchant){
		this.isMerchant=isMerchant;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called.
		return listBean!=null?listBean.size():0;
	}

	@Override
	public GetMerchantreplyListRsp.list getItem(int i) {
		return listBean.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		if (view==null) {
			// Inflated without a parent, and inflation happens only when there is no view to
			// reuse; later calls rebind the old view.
			view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recommend_evaluate,null);
			// Each row view has its own grid adapter, so rows don't show each other's pictures.
			((NoScrollGridView) VHUtil.ViewHolder.get(view,R.id.gridView)).setAdapter(new EvaluateGridViewAdapter());
		}
		ImageView headImg= VHUtil.ViewHolder.get(view,R.id.headImg);
		TextView details=VHUtil.ViewHolder.get(view,R.id.details);
		TextView time=VHUtil.ViewHolder.get(view,R.id.time);
		TextView name= VHUtil.ViewHolder.get(view,R.id.name);
		RatingBar startCount=VHUtil.ViewHolder.get(view,R.id.startCount);
		NoScrollGridView gridView= VHUtil.ViewHolder.get(view,R.id.gridView);
		// The cast works only because an EvaluateGridViewAdapter was set on the grid when the view
		// was inflated.
		EvaluateGridViewAdapter gridViewAdapter=(EvaluateGridViewAdapter) gridView.getAdapter();
		TextView taocan=VHUtil.ViewHolder.get(view,R.id.taocan);

		// For example, "abcd" becomes "a***d", "ab" becomes "a***", "a" becomes "a***" and ""
		// becomes "***". A null name is caught and shown as "***".
		String nameA = listBean.get(i).username;
		if (listBean.get(i).showname==0) {
			name.setText(listBean.get(i).username);
		}else {
			// Mask the user name, keeping only its first and last characters
			try {
				if (nameA.length()>2)
				{
					name.setText(nameA.substring(0, 1)+"***"+nameA.substring(nameA.length()-1));
				}else if(nameA.length()>1)
				{
					name.setText(nameA.substring(0, 1)+"***");
				}else
				{
					name.setText(nameA+"***");
				}
			}catch (Exception e){
				e.printStackTrace();
				name.setText("***");
			}
		}
		time.setText(listBean.get(i).commenttime);
		details.setText(listBean.get(i).comment);
		startCount.setRating(listBean.get(i).totalfen);
		GlideTools.GlideRound(listBean.get(i).portrait,headImg,R.drawable.dianzan_touxiang);
		// A fresh list for each row, stored in the field declared below getView.
		imgListArray = new ArrayList<>();
		// When imglist is empty, a reused view's grid adapter still holds the previous row's
		// pictures; hiding the grid below is what keeps them off screen.
		if (!TextUtils.isEmpty(listBean.get(i).imglist)){
			String[] split = listBean.get(i).imglist.split(",");
			for (int k=0;k<split.length;k++){
				imgListArray.add(split[k]);
			}
			gridViewAdapter.notifyData(imgListArray);
		}
		// The listener is replaced on every bind because the view may have served another row. It
		// captures i and re-reads that entry's imglist at click time.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<String> showPics=new ArrayList<String>();
				if (!TextUtils.isEmpty(listBean.get(i).imglist)){
					String[] split = listBean.get(i).imglist.split(",");
					for (int k=0;k<split.length;k++){
						showPics.add(split[k]);
					}
				}
				// The context comes from the grid that was clicked.
				Intent intent = new Intent(parent.getContext(), ShowPicDetailActivity.class);
				intent.putStringArrayListExtra("showpics",showPics);
				parent.getContext().startActivity(intent);
			}
		});
		// Reset to visible because a reused view may have been hidden for an earlier row without
		// pictures.
		gridView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(listBean.get(i).imglist)){
			gridView.setVisibility(View.GONE);
		}
		if (isMerchant){
			taocan.setVisibility(View.VISIBLE);
			taocan.setText(listBean.get(i).goodsname);
		}else {
			taocan.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Scratch list shared by all getView calls and rebuilt each time.
	 */
	ArrayList<String> imgListArray=new ArrayList<>();

	/**
	 * Keeps the caller's list itself rather than a copy; null is allowed because getCount handles
	 * it.
	 */
	public void notifyData(List<GetMerchantreplyListRsp.list> listBean){
		this.listBean=listBean;
		notifyDataSetChanged();
	}
}
