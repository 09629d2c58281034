package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsDetails;
import hnzx.pydaily.view.flowlayout.FlowLayout;
import hnzx.pydaily.view.flowlayout.TagAdapter;
import hnzx.pydaily.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists a goods' attributes as rows, each a title over a tag flow of its values, and keeps one
 * chosen value per row in choiceAttrs, indexed by row position. notifyDataChange must supply the
 * attributes first; it also resets choiceAttrs to an all-null array of the same length. Selecting
 * a tag, or binding a row with a single value, fills that row's slot; once no slot is null the
 * hosting activity is told through stockListener.setStock.
 */
public class GoodsAttrAdapter extends RecyclerView.Adapter<GoodsAttrAdapter.ViewHolder> {

	Context context;
	List<GetGoodsDetails.AttrsBean> datas;
	public int isNoSelectPosition = 0;
	GetGoodsDetails.AttrsBean[] choiceAttrs;
	public boolean isSelectAllAttr;
	stockListener stockListener;
	/**
	 * The activity passed in must implement stockListener or this cast throws ClassCastException.
	 */
	public GoodsAttrAdapter(Activity context) {
		stockListener = ((stockListener) context);
	}

	@Override
	public GoodsAttrAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Taken from the first parent and reused to build every tag view.
		if (context == null) context = parent.getContext();
		ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_attr_item, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final GoodsAttrAdapter.ViewHolder holder, final int position) {
		final GetGoodsDetails.AttrsBean bean = datas.get(position);
		holder.title.setText(bean.name);
		holder.flowLayout.setAdapter(new TagAdapter<GetGoodsDetails.AttrsBean.PvsBean>(bean.pvs) {
			@Override
			public View getView(FlowLayout parent, int pos, GetGoodsDetails.AttrsBean.PvsBean pvsBean) {
				CheckedTextView text = new CheckedTextView(context);
				text.setText(pvsBean.name);
				text.setTextColor(context.getResources().getColorStateList(R.color.goods_attr_color));
				text.setBackgroundResource(R.drawable.shape_goods_attr_item);
				// A lone value is drawn checked to match the automatic choice made further down.
				if (pos == 0 && bean.pvs != null && bean.pvs.size() < 2) text.setChecked(true);
				return text;
			}
		});
		holder.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Only the first selected index is used, so each row keeps one value.
				int choiceAttrPosition = selectPosSet.iterator().next();
				List<GetGoodsDetails.AttrsBean.PvsBean> PvsBeanList = new ArrayList<>();
				PvsBeanList.add(bean.pvs.get(choiceAttrPosition));
				// The slot gets a new bean copying cpid and name, whose pvs hold just the chosen
				// value.
				choiceAttrs[position] = new GetGoodsDetails.AttrsBean();
				choiceAttrs[position].cpid = bean.cpid;
				choiceAttrs[position].name = bean.name;
				choiceAttrs[position].pvs = PvsBeanList;
				if (attrIsSelectAll()){
					isSelectAllAttr = true;
					stockListener.setStock(choiceAttrs,position,choiceAttrPosition);
				}
			}
		});
		// An attribute with a single value is chosen automatically
		if (bean.pvs != null && bean.pvs.size() < 2) {
			// A single value is chosen without a tap and reported to the listener as index 0.
			List<GetGoodsDetails.AttrsBean.PvsBean> PvsBeanList = new ArrayList<>();
			PvsBeanList.add(bean.pvs.get(0));
			choiceAttrs[position] = new GetGoodsDetails.AttrsBean();
			choiceAttrs[position].cpid = bean.cpid;
			choiceAttrs[position].name = bean.name;
			choiceAttrs[position].pvs = PvsBeanList;
			if (attrIsSelectAll()){
				isSelectAllAttr = true;
				stockListener.setStock(choiceAttrs,position,0);
			}
		}
		// Rebinding may find all slots filled already; the flag is set here without calling the
		// listener again.
		if (attrIsSelectAll()){
			isSelectAllAttr = true;
		}
	}

	/**
	 * Returns true only when every slot is filled; at the first null it records that index, e.g.
	 * slots [set, null, null] store 1. An empty array gives true.
	 */
	boolean attrIsSelectAll() {
		for (int i = 0; i < choiceAttrs.length; i++) {
			if (choiceAttrs[i] == null) {
				isNoSelectPosition = i;
				return false;
			}
		}
		return true;
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	public void notifyDataChange(List<GetGoodsDetails.AttrsBean> list) {
		if (list != null) {
			this.datas = list;
			this.choiceAttrs = new GetGoodsDetails.AttrsBean[list.size()];
			notifyDataSetChanged();
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title;
		private TagFlowLayout flowLayout;

		public ViewHolder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.title);
			flowLayout = (TagFlowLayout) view.findViewById(R.id.flowLayout);
		}

	}

	public GetGoodsDetails.AttrsBean[] getChoiceAttrs() {
		return choiceAttrs;
	}

	/**
	 * i is the row whose choice completed the set and x the chosen value's index within that row.
	 */
	public interface stockListener{
		void setStock(GetGoodsDetails.AttrsBean[] choiceAttrs,int i,int x);
	}

}
