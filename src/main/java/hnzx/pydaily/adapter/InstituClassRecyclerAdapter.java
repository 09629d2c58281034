/*
 * Shows a column of class names in which checked entries are highlighted, and reports taps to a
 * Listener. A tap only passes the row position out. The highlight changes when the host calls
 * check with a cid, which flags the matching items and hands the list to setList.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.responbean.GetInstitutionsClasslistRsp;

public class InstituClassRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsClasslistRsp> {

    public InstituClassRecyclerAdapter(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }

    /**
     * Set by the constructor and called on every name tap without a null check, so a null listener
     * fails on the first tap.
     */
    Listener mListener;

    public interface Listener {
        void onClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_institu_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Despite the parameter name, the argument is compared with each item's cid, not its position.
     * With cids 3, 5 and 7, check(5) flags only the second item, and any items sharing that cid
     * would all be flagged.
     */
    public void check(int postion) {

        for (GetInstitutionsClasslistRsp testModel : mList) {
            testModel.isCheck = (testModel.cid == postion);
        }
        setList(mList);

        // Logs the name, cid and flag of every item under the "CH" tag.
        for (int i = 0; i < mList.size(); i++) {
            Log.d("CH", "classname" + mList.get(i).classname);
            Log.d("CH", "cid" + mList.get(i).cid);
            Log.d("CH", "isCheck" + mList.get(i).isCheck);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        GetInstitutionsClasslistRsp item = mList.get(position);
        viewHolder.name.setText(item.classname);

        // Every visual property is set for both states, because a recycled holder would otherwise
        // keep the previous row's white background, red text or trailing drawable.
        viewHolder.name.setBackgroundResource(item.isCheck?android.R.color.white:R.color.cf7f7f7);
        Resources resources=mContext.getResources();
        viewHolder.name.setTextColor(item.isCheck?resources.getColor(R.color.redtext):  resources.getColor(R.color.newsDescrip));
        viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,item.isCheck?resources.getDrawable(R.drawable.zw_jglb):null,null);
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position, not the cid; to highlight this row, a caller must
                // look up its cid before calling check.
                mListener.onClick(position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            b_2.e(view);
            name = (TextView) view.findViewById(R.id.classname);
        }
    }
}
