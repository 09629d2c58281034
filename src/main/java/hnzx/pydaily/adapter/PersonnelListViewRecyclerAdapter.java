/*
 * Binds a list of info items to single-title rows; the items and context live in
 * MyBaseRecyclerAdapter as mList and mContext. Tapping a title opens the news detail screen for
 * that item's infoid.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetInstitutionsGovernorListRsp;
import hnzx.pydaily.slidingback.IntentUtils;

public class PersonnelListViewRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsGovernorListRsp.Infolist> {
    public PersonnelListViewRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personnel_listview_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        final GetInstitutionsGovernorListRsp.Infolist mBaseBean =  mList.get(position);
        viewHolder.title.setText(mBaseBean.title);
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext,NewsDetailsActivity.class);
                // The click reads mList at the position captured when the row was bound, so the id
                // comes from whichever item holds that index at click time. The view's own context
                // is the one that starts the activity.
                intent.putExtra(BaseConstant.NEWS_ID,mList.get(position).infoid);
                IntentUtils.getInstance().startActivity(v.getContext(), intent);
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;



        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
