/*
 * Lists the user's reward records in a RecyclerView. Each row shows the reporter's round portrait,
 * "您赞赏了" followed by the reporter name, the news title, and the amount prefixed with "-￥".
 * notifyData replaces the list on page 1 and appends on other pages, then redraws everything.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetReporterRewardlogRsp;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的打赏列表
 */
public class MyAwardAdapter extends RecyclerView.Adapter<MyAwardAdapter.ViewHolder> {

    Context context;

    private List<GetReporterRewardlogRsp> listRsps = new ArrayList<>();

    @Override
    public MyAwardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myaward_list_item, parent, false);
        return new MyAwardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAwardAdapter.ViewHolder holder, int position) {
        GetReporterRewardlogRsp rsps = listRsps.get(position);
        GlideTools.GlideRound(rsps.reporterportrait,holder.head,R.drawable.pinglun_photo);
        holder.name.setText("您赞赏了" + rsps.reportername);
        holder.content.setText(rsps.newsname);
        // The reward text is used as received, so "5" shows as -￥5, with no number formatting.
        holder.money.setText("-￥" + rsps.reward);
    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    /**
     * 刷新数据
     */
    public void notifyData(List<GetReporterRewardlogRsp> listRsps, int page) {
        // On page 1 the caller's list object becomes the backing list, so appending later pages
        // grows that same object.
        if (page == 1) {
            this.listRsps = listRsps;
        } else {
            this.listRsps.addAll(listRsps);
        }
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;
        TextView name;
        TextView content;
        TextView money;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
