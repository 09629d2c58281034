/*
 * Shows a paged comment thread as one flat RecyclerView list in which each top-level comment
 * (group) is followed by its replies (children). notifyData merges each page into an
 * insertion-ordered map from group to reply list, and formatData flattens that map into list.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read that flat list. Clicking a row
 * opens an action dialog: one kind when the comment belongs to the logged-in user, another
 * otherwise, and both are handed ShowDetailActivity.REFRESH.
 */
package hnzx.pydaily.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.DialogShowDetailDiscusItemChoice;
import hnzx.pydaily.dialog.DialogShowDetailDiscusItemChoiceSelf;
import hnzx.pydaily.responbean.GetInteractCommentlistv1Rsp;
import hnzx.pydaily.square.ShowDetailActivity;
import hnzx.pydaily.tools.GlideTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShowDiscussAdapter extends RecyclerView.Adapter<ShowDiscussAdapter.ViewHolder> {

    /**
     * View types are the layout resource ids themselves, so onCreateViewHolder can inflate
     * viewType directly and ViewHolder can tell which views to look up.
     */
    private static final int TYPE_CHILD = R.layout.layout_discuss_list_item_child;
    private static final int TYPE_GROUP = R.layout.layout_discuss_list_item_group;

    /**
     * Groups in arrival order, mapped to their replies. Putting a group equal to one already
     * present keeps its original place and only replaces its reply list.
     */
    private LinkedHashMap<GetInteractCommentlistv1Rsp,List<GetInteractCommentlistv1Rsp.ParentcommentBean>> linkedHashMap = new LinkedHashMap<>();
    /**
     * Flat rows derived from linkedHashMap, in which GetInteractCommentlistv1Rsp objects are
     * groups and ParentcommentBean objects are children. formatData rebuilds it whole rather than
     * editing it piecemeal.
     */
    private List<Object> list = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false),viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.mViewType){
            case TYPE_CHILD:
                // The cast matches the holder's type because both are decided by the class of the
                // same list element.
                GetInteractCommentlistv1Rsp.ParentcommentBean childBean = (GetInteractCommentlistv1Rsp.ParentcommentBean) list.get(position);
                holder.itemView.setOnClickListener(new childClick(childBean));
                // Missing names fall back to a fixed guest label, and the reply suffix is worded
                // slightly differently in the two cases.
                holder.childUser.setText(TextUtils.isEmpty(childBean.username)?"游客 回复 ： ":childBean.username+" 回复:");
                holder.headname.setText(TextUtils.isEmpty(childBean.headname)?"游客":childBean.headname);
                holder.childPinglun.setText(childBean.comment);
                break;
            case TYPE_GROUP:
                GetInteractCommentlistv1Rsp groupBean = (GetInteractCommentlistv1Rsp) list.get(position);
                holder.itemView.setOnClickListener(new groupClick(groupBean));
                // The divider above a group is hidden only for the first row, so no line sits at
                // the top of the list.
                if (position==0){
                    holder.linelayout.setVisibility(View.GONE);
                }else{
                    holder.linelayout.setVisibility(View.VISIBLE);
                }
                GlideTools.GlideRound(groupBean.portrait,holder.groupHead,R.drawable.pinglun_photo);
                holder.groupZan.setText(String.valueOf(groupBean.support));
                holder.groupZan.setOnClickListener(new zanClick(groupBean));
                holder.groupName.setText(TextUtils.isEmpty(groupBean.username)?"游客":groupBean.username);
                holder.groupTime.setText(date(groupBean.discusstime));
                holder.groupPinglun.setText(groupBean.comment);
                break;
        }
    }

    private class childClick implements View.OnClickListener {
        GetInteractCommentlistv1Rsp.ParentcommentBean parentcommentBean;
        childClick(GetInteractCommentlistv1Rsp.ParentcommentBean parentcommentBean) {
            this.parentcommentBean = parentcommentBean;
        }

        @Override
        public void onClick(View v) {
            // -1 stands for logged out. A logged-in user whose id matches the reply's owner gets
            // the self dialog, which receives only the comment id.
            int userid = -1;
            if (App.getInstance().isLogin())userid = App.getInstance().getLoginUser().userid;
            if (userid == parentcommentBean.userid){
                new DialogShowDetailDiscusItemChoiceSelf(v.getContext(),Integer.parseInt(parentcommentBean.commentid), ShowDetailActivity.REFRESH).show();
            }else{
                // Both ids go through Integer.parseInt, so a non-numeric id throws
                // NumberFormatException when the row is tapped.
                new DialogShowDetailDiscusItemChoice(v.getContext(),Integer.parseInt(parentcommentBean.newsid),Integer.parseInt(parentcommentBean.commentid), ShowDetailActivity.REFRESH).show();
            }
        }
    }

    private class zanClick implements View.OnClickListener {
        GetInteractCommentlistv1Rsp rsp;
        zanClick(GetInteractCommentlistv1Rsp groupBean) {
            rsp = groupBean;
        }

        @Override
        public void onClick(View v) {

        }
    }

    private class groupClick implements View.OnClickListener {
        GetInteractCommentlistv1Rsp rsp;
        groupClick(GetInteractCommentlistv1Rsp groupBean) {
            rsp = groupBean;
        }

        @Override
        public void onClick(View v) {
            // Same owner check as childClick, with -10000 as the logged-out value.
            int userid = -10000;
            if (App.getInstance().isLogin())userid = App.getInstance().getLoginUser().userid;
            if (userid == rsp.userid){
                new DialogShowDetailDiscusItemChoiceSelf(v.getContext(),Integer.parseInt(rsp.commentid), ShowDetailActivity.REFRESH).show();
            }else{
                new DialogShowDetailDiscusItemChoice(v.getContext(),Integer.parseInt(rsp.newsid),Integer.parseInt(rsp.commentid), ShowDetailActivity.REFRESH).show();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * pageIndex 1 means a fresh first page, so the map is cleared before the new groups go in.
     * Later pages add to the map, so groups already seen keep their slot and the whole list is
     * re-flattened each time.
     */
    public void notifyData(List<GetInteractCommentlistv1Rsp> data, int pageIndex) {
        // An empty first page clears everything; an empty later page keeps what is already shown.
        if (data.size()==0){
            if (pageIndex==1){
                linkedHashMap.clear();
                list.clear();
            }
            super.notifyDataSetChanged();
            return;
        }
        if (pageIndex==1){
            linkedHashMap.clear();
        }
        for (int i=0;i<data.size();i++){
            GetInteractCommentlistv1Rsp groupBean = data.get(i);
            linkedHashMap.put(groupBean,groupBean.parentcomment);
        }
        // Flattening before the redraw keeps list consistent with the map that rows are bound
        // from.
        formatData();
        super.notifyDataSetChanged();
    }

    private void formatData(){
        // A map {g1:[c1,c2], g2:[]} yields [g1, c1, c2, g2]; a null reply list would make addAll
        // throw NullPointerException.
        list.clear();
        for (Map.Entry<GetInteractCommentlistv1Rsp, List<GetInteractCommentlistv1Rsp.ParentcommentBean>> next : linkedHashMap.entrySet()) {
            list.add(next.getKey());
            list.addAll(next.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position)?TYPE_GROUP:TYPE_CHILD;
    }

    /**
     * A row is a group exactly when its element is a GetInteractCommentlistv1Rsp; every other
     * element is rendered as a child.
     */
    private boolean isGroup(int position){
        Object o = list.get(position);
        return o instanceof GetInteractCommentlistv1Rsp;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int mViewType;
        View mItemView;
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            b_2.e(itemView);
            this.mItemView = itemView;
            mViewType = viewType;
            // Only the views of the inflated layout are looked up and the other set of fields
            // stays null, so a holder must only be bound to rows of its own type.
            if (viewType==TYPE_GROUP){
                isHotLayout = (LinearLayout) itemView.findViewById(R.id.isHotLayout);
                linelayout = itemView.findViewById(R.id.linelayout);
                isHot = (TextView) itemView.findViewById(R.id.isHot);
                groupHead = (ImageView) itemView.findViewById(R.id.groupHead);
                groupZan = (TextView) itemView.findViewById(R.id.groupZan);
                groupName = (TextView) itemView.findViewById(R.id.groupName);
                groupTime = (TextView) itemView.findViewById(R.id.groupTime);
                groupPinglun = (TextView) itemView.findViewById(R.id.groupPinglun);
            }else{
                childUser = (TextView) itemView.findViewById(R.id.childUser);
                headname = (TextView) itemView.findViewById(R.id.headname);
                childPinglun = (TextView) itemView.findViewById(R.id.childPinglun);
            }
        }
        LinearLayout isHotLayout;
        View linelayout;
        TextView isHot;
        ImageView groupHead;
        TextView groupZan;
        TextView groupName;
        TextView groupTime;
        TextView groupPinglun;

        TextView childUser;
        TextView headname;
        TextView childPinglun;


    }

    /**
     * Reformats a server time from year-month-day hours:minutes:seconds to month-day
     * hours:minutes. Text that does not parse is returned unchanged after its stack trace is
     * printed.
     */
    private String date(String date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse(date);
            date = new SimpleDateFormat("MM-dd HH:mm").format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
