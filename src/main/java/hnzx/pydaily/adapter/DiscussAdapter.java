/*
 * Shows a news item's comments, each followed by its replies, as one flat RecyclerView list.
 * notifyData stores each comment with its reply list in an insertion-ordered map, and formatData
 * flattens that map into list. The view type comes from each element's class and is also the
 * layout to inflate. A like on a comment row sends a request, and datelistener updates the count.
 * Tapping a row opens a delete dialog for the user's own comment or reply and a choice dialog
 * otherwise. The context saved in onCreateViewHolder is later used for the like toast.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.DialogDiscussChoice;
import hnzx.pydaily.dialog.DialogDiscussDel;
import hnzx.pydaily.requestbean.BeanSetDiscussTop;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp;
import hnzx.pydaily.responbean.SetDiscussTopBean;
import hnzx.pydaily.tools.GlideTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 */
public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.ViewHolder> {

    /**
     * Holds GetDiscussListRsp comments, each followed directly by its ParentcommentBean replies.
     */
    private List<Object> list;
    /**
     * Layout ids serve as view types, so onCreateViewHolder can inflate viewType directly.
     */
    private static final int TYPE_GROUP = R.layout.layout_discuss_list_item_group;
    private static final int TYPE_CHILD = R.layout.layout_discuss_list_item_child;
    /**
     * Keeps comments in arrival order across pages. A key put again keeps its place and only gets
     * the new reply list.
     */
    private LinkedHashMap<GetDiscussListRsp, List<GetDiscussListRsp.ParentcommentBean>> linkedHashMap;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because datelistener shows its toast with this context, so it is set once any
        // holder has been created.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    Context context;
    Activity activity;

    /**
     * newsid is passed on only to the choice dialog opened from a row tap.
     */
    public DiscussAdapter(Activity activity, int newsid) {
        list = new ArrayList<>();
        linkedHashMap = new LinkedHashMap<>();
        this.activity = activity;
        this.newsid = newsid;
    }

    int newsid;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Switches on the type stored in the holder, which holds the views for that row type only.
        switch (holder.mViewType) {
            case R.layout.layout_discuss_list_item_group:
                GetDiscussListRsp groupTemp = (GetDiscussListRsp) list.get(position);
                holder.itemView.setOnClickListener(new groupClick(groupTemp));
                // The hot header appears only on row 0, which is always a comment because
                // formatData adds each comment before its replies.
                holder.isHotLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                GlideTools.GlideRound(groupTemp.portrait, holder.groupHead, R.drawable.pinglun_photo);
                holder.groupZan.setText(String.valueOf(groupTemp.support));
                // The tag ties the view to this comment so datelistener can tell whether the view
                // was reused for another comment before the reply came.
                holder.groupZan.setTag(groupTemp);
                // The holder's own TextView is passed on with the click; a successful like
                // raises the stored count and shows it while the view still shows this comment.
                holder.groupZan.setOnClickListener(new zanClick(groupTemp, position,holder.groupZan));
                // An empty username falls back to a generic name.
                holder.groupName.setText(groupTemp.username.length() > 0 ? groupTemp.username : "客户端网友");
                // Shown without year and seconds; see date.
                holder.groupTime.setText(date(groupTemp.discusstime));
                holder.groupPinglun.setText(groupTemp.comment);
                break;
            case R.layout.layout_discuss_list_item_child:
                GetDiscussListRsp.ParentcommentBean childTemp = (GetDiscussListRsp.ParentcommentBean) list.get(position);
                holder.itemView.setOnClickListener(new childClick(childTemp));
                // The fallback for an empty name already includes the "回复:" suffix.
                holder.childUser.setText(childTemp.username.length() > 0 ? childTemp.username : "客户端网友 回复:");
                holder.headname.setText(childTemp.headname);
                holder.childPinglun.setText(childTemp.comment);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Page 1 drops all earlier comments, and other pages add to them. Each comment's parentcomment
     * must be non-null because formatData hands it to addAll. The whole flat list is rebuilt and
     * redrawn each time.
     */
    public void notifyData(List<GetDiscussListRsp> rsps, int page) {
        if (page == 1) {
            linkedHashMap.clear();
        }
        for (int i = 0; i < rsps.size(); i++) {
            GetDiscussListRsp rsp = rsps.get(i);
            linkedHashMap.put(rsp, rsp.parentcomment);
        }
        formatData();
        super.notifyDataSetChanged();
    }

    // Flattens each comment followed by its replies into the display list
    private void formatData() {
        // Rebuilt from scratch, so the order follows the map. For example, {A: [a1, a2], B: []}
        // gives [A, a1, a2, B].
        list.clear();
        for (Map.Entry<GetDiscussListRsp, List<GetDiscussListRsp.ParentcommentBean>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            list.addAll(entry.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(position) ? TYPE_GROUP : TYPE_CHILD;
    }

    private boolean isGroup(int position) {
        // Any element that is not a GetDiscussListRsp is treated as a reply row.
        return list.get(position) instanceof GetDiscussListRsp;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        int mViewType;
        LinearLayout isHotLayout;
        TextView isHot, groupZan, groupName, groupTime, groupPinglun, childUser, headname, childPinglun;
        ImageView groupHead;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            b_2.e(itemView);
            mItemView = itemView;
            mViewType = viewType;
            // Only the views of this row type are looked up; the fields of the other type stay
            // null.
            if (viewType == TYPE_GROUP) {
                isHotLayout = (LinearLayout) itemView.findViewById(R.id.isHotLayout);
                isHot = (TextView) itemView.findViewById(R.id.isHot);
                groupHead = (ImageView) itemView.findViewById(R.id.groupHead);
                groupZan = (TextView) itemView.findViewById(R.id.groupZan);
                groupName = (TextView) itemView.findViewById(R.id.groupName);
                groupTime = (TextView) itemView.findViewById(R.id.groupTime);
                groupPinglun = (TextView) itemView.findViewById(R.id.groupPinglun);
            } else {
                childUser = (TextView) itemView.findViewById(R.id.childUser);
                headname = (TextView) itemView.findViewById(R.id.headname);
                childPinglun = (TextView) itemView.findViewById(R.id.childPinglun);
            }
        }
    }

    /**
     * Sends one like request for a comment, carrying the comment, the position and the count view
     * on to the response handler.
     */
    private class zanClick implements View.OnClickListener {
        GetDiscussListRsp rsp;
        int Position;
        TextView zan;
        zanClick(GetDiscussListRsp rsp, int position,TextView zan) {
            this.rsp = rsp;
            Position = position;
            this.zan=zan;
        }

        @Override
        public void onClick(View v) {
            // isfirst is cleared only after a successful like, so further taps show a toast and
            // send nothing.
            if (!rsp.isfirst) {
                Toast.makeText(v.getContext(), "您已经点过赞！", Toast.LENGTH_SHORT).show();
                return;
            }
            BeanSetDiscussTop beanSetDiscussTop = new BeanSetDiscussTop();
            // A user who is not logged in is sent as userid -10000.
            beanSetDiscussTop.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : -10000;
            beanSetDiscussTop.commendid = rsp.commentid;
            beanSetDiscussTop.flag = 1;
            // The response goes to a datelistener holding the same comment, position and view.
            App.getInstance().requestJsonData(beanSetDiscussTop, new datelistener(rsp, Position,zan), null);
        }
    }

    private class datelistener implements Response.Listener<BaseBeanRsp<SetDiscussTopBean>> {
        GetDiscussListRsp rsp;
        int Position;
        TextView zan;
        public datelistener(GetDiscussListRsp rsp, int position,TextView zan) {
            this.rsp = rsp;
            Position = position;
            this.zan=zan;
        }

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussTopBean> beanRsp) {
            // Only the first element of data is read. A state of 1 marks the comment as liked and
            // shows the count one higher. The server message is shown whatever the state; a reply
            // without data changes nothing.
            if (beanRsp.data == null || beanRsp.data.isEmpty()) return;
            if (beanRsp.data.get(0).state == 1) {
                rsp.isfirst=false;
                rsp.support++;
                // The view may have been rebound to another comment while the request was pending,
                // so its text changes only if its tag is still this comment.
                if (zan.getTag() == rsp) {
                    zan.setText(String.valueOf(rsp.support)+"赞");
                }
            }
            // Uses the context saved in onCreateViewHolder.
            Toast.makeText(context, beanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }

    private class groupClick implements View.OnClickListener {
        GetDiscussListRsp rsp;

        groupClick(GetDiscussListRsp rsp) {
            this.rsp = rsp;
        }

        @Override
        public void onClick(View v) {
            // The comment's userid is a string and is parsed for the comparison. When no one is
            // logged in, -10086 is used, so only a comment whose userid is -10086 would match.
            int userid = Integer.parseInt(rsp.userid);
            int myid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : -10086;
            if (userid == myid) {
                // The user's own comment opens the delete dialog; anyone else's opens the choice
                // dialog with the news id.
                new DialogDiscussDel(activity, rsp.commentid, "REFRESHDATA").show();
            } else {
                new DialogDiscussChoice(activity, newsid, rsp.commentid, "REFRESHDATA").show();
            }
        }
    }

    /**
     * Same rule as groupClick, applied to a reply row with the reply's own commentid.
     */
    private class childClick implements View.OnClickListener {
        GetDiscussListRsp.ParentcommentBean parentcommentBean;

        childClick(GetDiscussListRsp.ParentcommentBean parentcommentBean) {
            this.parentcommentBean=parentcommentBean;
        }

        @Override
        public void onClick(View v) {
            int userid = Integer.parseInt(parentcommentBean.userid);
            int myid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : -10086;
            if (userid == myid) {
                new DialogDiscussDel(activity, parentcommentBean.commentid, "REFRESHDATA").show();
            } else {
                new DialogDiscussChoice(activity, newsid, parentcommentBean.commentid, "REFRESHDATA").show();
            }
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text into "MM-dd HH:mm", dropping the year and the seconds.
     * Text that does not parse is returned unchanged after its stack trace is printed.
     */
    private String date(String ymdh) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = ymdh;
        try {
            Date date1 = sdr.parse(ymdh);
            result = new SimpleDateFormat("MM-dd HH:mm").format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
