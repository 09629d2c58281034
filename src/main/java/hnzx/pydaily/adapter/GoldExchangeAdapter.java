/*
 * Shows an order list as rows of date, first item's product name, its price as a negative amount
 * and a flag icon. addData swaps in the caller's list by reference and asks the view to redraw;
 * getView reuses inflated rows and looks up child views through VHUtil.ViewHolder.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOrderListRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeAdapter extends BaseAdapter {

	List<GetOrderListRsp> list = new ArrayList<>();

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GetOrderListRsp getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gold_details_item, null);
		}
		TextView usetime = VHUtil.ViewHolder.get(convertView, R.id.usetime);
		TextView Source = VHUtil.ViewHolder.get(convertView, R.id.Source);
		TextView Score = VHUtil.ViewHolder.get(convertView, R.id.Score);
		TextView tvFlagIcon = VHUtil.ViewHolder.get(convertView, R.id.iconHomeGoldChange);
		String dateTime = getItem(position).createtime;
		// Keeps the first ten characters with slashes turned into dashes; a shorter string shows
		// blank.
		usetime.setText(dateTime.length() >= 10 ? dateTime.substring(0, 10).replace("/", "-") : "");
		// Only the first order item is read, so each order needs at least one item.
		Source.setText(getItem(position).orderItem.get(0).ProductName);
		Score.setText("-" + getItem(position).orderItem.get(0).actualprice);
		// A flag of 0 picks one background and any other value the other, while -1 then hides the
		// icon entirely.
		tvFlagIcon.setBackgroundResource(getItem(position).orderItem.get(0).isHomeGoldChange == 0?R.drawable.wo_icon04:R.drawable.family_jinbi);
		tvFlagIcon.setVisibility(getItem(position).orderItem.get(0).isHomeGoldChange == -1?View.GONE:View.VISIBLE);
		return convertView;
	}

	public void addData(List<GetOrderListRsp> _list) {
		this.list = _list;
		notifyDataSetChanged();
	}

}
