/*
 * Flattens comments and their replies into one RecyclerView list. notifyData collects each comment
 * with its reply list in insertion order, and formatData lays them out as a comment, its replies,
 * then the next comment. getItemViewType tells the two kinds apart by class. The view type values
 * are the layout ids themselves, so onCreateViewHolder inflates them directly and ViewHolder looks
 * up the matching set of views. When isInstituComment is 1, comments hide the hot/new badge and
 * the like count.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetDiscussList1Rsp;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表，评论与其回复分组显示
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    /**
     * Using layout ids as view types lets onCreateViewHolder pass viewType straight to inflate.
     */
    private static final int TYPE_GROUP = R.layout.layout_comment_group_zhengwu;
    private static final int TYPE_CHILD = R.layout.layout_comment_child;


    /**
     * A mixed list of GetDiscussList1Rsp comments and parentcomment replies, rebuilt from
     * linkedHashMap by formatData; e.g. comment A with replies a1 and a2, plus comment B with
     * none, gives [A, a1, a2, B].
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Keeps comments in the order they were added across pages; putting a comment that is already
     * a key replaces its replies but keeps its place.
     */
    private LinkedHashMap<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> linkedHashMap = new LinkedHashMap<>();
    Context mContext;
    int isInstituComment;

    public CommentAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.mViewType) {
            case TYPE_CHILD:
                GetDiscussList1Rsp.parentcomment parentcomment = (GetDiscussList1Rsp.parentcomment) list.get(position);
                // Replies fall back to "游客" only when username is null, while comments also do so
                // for an empty name.
                holder.username1.setText(parentcomment.username == null ? "游客" : parentcomment.username);
                holder.discusstime1.setText(parentcomment.discusstime);
                holder.comment1.setText(parentcomment.comment);
                holder.ding1.setText(parentcomment.support + "赞");
                break;
            case TYPE_GROUP:
                GetDiscussList1Rsp getDiscussList1Rsp = (GetDiscussList1Rsp) list.get(position);
                if (isInstituComment==1){
                        holder.ishot.setVisibility(View.GONE);
                    }else {
                        // Only the first row gets a badge: hot_comment when ishot is true,
                        // new_comment otherwise. Every other comment row gets resource 0, which
                        // removes any background a recycled row carried.
                        holder.ishot.setBackgroundResource(position== 0?getDiscussList1Rsp.ishot?R.drawable.hot_comment:R.drawable.new_comment:0);
                    }
                GlideTools.GlideRound(getDiscussList1Rsp.portrait,holder.head,R.drawable.bg_user_icon);
                holder.username.setText(TextUtils.isEmpty(getDiscussList1Rsp.username) ? "游客" : getDiscussList1Rsp.username);
                holder.discusstime.setText(getDiscussList1Rsp.discusstime);
                holder.comment.setText(getDiscussList1Rsp.comment);
                if (isInstituComment == 1){
                    holder.ding.setVisibility(View.GONE);
                }else {
                    holder.ding.setText(getDiscussList1Rsp.support + "赞");
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private boolean isGroup(int position) {
        return list.get(position) instanceof GetDiscussList1Rsp;
    }

    /**
     * An empty list changes nothing, not even on page 1, though isInstituComment is still updated.
     * A non-empty page 1 clears earlier comments, and later pages append.
     */
    public void notifyData(List<GetDiscussList1Rsp> list, int page,int isInstituComment) {
        this.isInstituComment = isInstituComment;
        if (list.size()!=0) {
            if (page == 1) {
                linkedHashMap.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                GetDiscussList1Rsp getDiscussList1Rsp = list.get(i);
                // 组数据插入；
                linkedHashMap.put(getDiscussList1Rsp, getDiscussList1Rsp.parentcomment);
            }

            // 进行布局分配，多布局支持
            formatData();
            // Refreshes the whole list, since formatData rebuilt every position.
            super.notifyDataSetChanged();
        }
    }

    // 整理RecyclerView数据结构
    private void formatData() {
        // The list is cleared and refilled from the map, so it always mirrors linkedHashMap.
        list.clear();
        for (Map.Entry<GetDiscussList1Rsp, List<GetDiscussList1Rsp.parentcomment>> parentMap : linkedHashMap.entrySet()) {
            list.add(parentMap.getKey());
            list.addAll((Collection) parentMap.getValue());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        ImageView head;
        TextView username;
        TextView comment;
        TextView discusstime;
        TextView ding;
        ImageView ishot;
        TextView username1;
        TextView comment1;
        TextView discusstime1;
        TextView ding1;
        int mViewType;

        public ViewHolder(View itemView, int mViewType) {
            super(itemView);
            b_2.e(itemView);
            this.mItemView = itemView;
            this.mViewType = mViewType;
            // Reply rows use the same view ids as comment rows but store them in the fields ending
            // in 1, which onBindViewHolder reads for TYPE_CHILD.
            if (mViewType == TYPE_GROUP) {
                head = (ImageView) itemView.findViewById(R.id.head);
                username = (TextView) itemView.findViewById(R.id.username);
                discusstime = (TextView) itemView.findViewById(R.id.discusstime);
                comment = (TextView) itemView.findViewById(R.id.comment);
                ding = (TextView) itemView.findViewById(R.id.ding);
                ishot = (ImageView) itemView.findViewById(R.id.ishot);
            } else {
                username1 = (TextView) itemView.findViewById(R.id.username);
                comment1 = (TextView) itemView.findViewById(R.id.comment);
                discusstime1 = (TextView) itemView.findViewById(R.id.discusstime);
                ding1 = (TextView) itemView.findViewById(R.id.ding);
            }
        }
    }
}
