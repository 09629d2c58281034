/*
 * Lists hot search keywords as tappable rows and forwards each tap to a hotListener by position.
 * notifyData swaps in a new list and redraws, and each row shows only the entry's searchkey.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetHotSearchListBean;
import hnzx.pydaily.responbean.GetInteractColumnlistRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HotSearchListAdapter extends BaseAdapter {

    /**
     * Starts empty; after notifyData it holds the caller's list, and a null list yields zero rows.
     */
    List<GetHotSearchListBean> arrayList = new ArrayList<>();
    GetInteractColumnlistRsp interactColumnListBean;
    /**
     * May be null, in which case taps are ignored.
     */
    hotListener listener ;

    public HotSearchListAdapter(GetInteractColumnlistRsp interactColumnListBean, hotListener listener) {
        this.interactColumnListBean = interactColumnListBean;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetHotSearchListBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_toplist_search_item,null);
        }
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        // The listener is rebuilt on each bind, so a recycled row reports the position it
        // currently shows.
        convertView.setOnClickListener(new onClickItem(position,parent.getContext()));
        title.setText(getItem(position).searchkey);
        return convertView;
    }


    public void notifyData(List<GetHotSearchListBean> listDate) {
        this.arrayList = listDate;
        notifyDataSetChanged();
    }

    class onClickItem implements View.OnClickListener{
        int position;
        Context context;

        public onClickItem(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Only the position is reported; the entry itself is not passed to the listener.
            if (HotSearchListAdapter.this.listener!= null)
            HotSearchListAdapter.this.listener.onClickItem(position);
        }
    }

    public interface hotListener{
        void onClickItem(int position);
    }
}
