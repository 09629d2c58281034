package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mine.ActivityUserDynamic;
import hnzx.pydaily.requestbean.BeanSetInteractCommentSupport;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDiscussListRsp1;
import hnzx.pydaily.responbean.GetInteractDetialBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.VHUtil;
import hnzx.pydaily.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicIshowAdapter extends BaseExpandableListAdapter {

    /**
     * addAll replaces this reference with the caller's list rather than copying it, so changes the
     * caller makes to that list reach the adapter directly.
     */
    List<GetDiscussListRsp1> discussList = new ArrayList<>();

    Context context;

    public UserDynamicIshowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return discussList == null ? 0 : discussList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's parentcomment list must exist. An empty list gives a group with no
        // children.
        return discussList.get(groupPosition).parentcomment.size();
    }

    @Override
    public GetDiscussListRsp1 getGroup(int groupPosition) {
        return discussList.get(groupPosition);
    }

    @Override
    public GetDiscussListRsp1.parentcomment getChild(int groupPosition, int childPosition) {
        return discussList.get(groupPosition).parentcomment.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false, so they shift
        // whenever the list is replaced.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_group_dynamic_ishow, parent, false);
        }


        CircularImage head = VHUtil.ViewHolder.get(convertView, R.id.head);//头像
        // Makes the avatar square, with its width taken from the intrinsic width of the photo
        // placeholder drawable, so the placeholder and the loaded portrait occupy the same size.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
        layoutParams.width = parent.getContext().getResources().getDrawable(R.drawable.photo).getIntrinsicWidth();
        layoutParams.height = layoutParams.width;
        TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);//用户名称
        TextView discusstime = VHUtil.ViewHolder.get(convertView, R.id.discusstime);//时间
        final TextView ding = VHUtil.ViewHolder.get(convertView, R.id.ding);//赞数目
        TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);//评论内容



        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk. The photo
        // drawable is shown until the portrait arrives.
        Glide.with(parent.getContext()).load(getGroup(groupPosition).portrait)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photo)//占位图
                .into(head);


        // A null or empty username is shown as 游客 (guest).
        username.setText(TextUtils.isEmpty(getGroup(groupPosition).username)?"游客":getGroup(groupPosition).username);
        discusstime.setText(getGroup(groupPosition).discusstime);
        comment.setText(getGroup(groupPosition).comment);
        // The count is the support value followed by 赞. For example, support 12 shows as "12赞".
        ding.setText(getGroup(groupPosition).support+"赞");


        ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped count view so the response listener can rewrite its text
                // directly instead of refreshing the whole list.
                setDiscussTop(false, groupPosition,ding);
            }
        });


        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object uid = getGroup(groupPosition).userid;
                // A null id, or one whose text is empty or "0", makes the tap do nothing.
                if (uid == null || "".equals(uid.toString()) || "0".equals(uid.toString())) {
                    return;
                }
                Intent intent = new Intent(context, ActivityUserDynamic.class);
                intent.putExtra("userid",getGroup(groupPosition).userid);
                IntentUtils.getInstance().startActivity(context, intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_child_dynamic_ishow, parent, false);
        }

        TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);//用户名称
        TextView discusstime = VHUtil.ViewHolder.get(convertView, R.id.discusstime);//时间
        TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);//评论内容
        TextView ding = VHUtil.ViewHolder.get(convertView, R.id.ding);//赞的数目
        View view = VHUtil.ViewHolder.get(convertView, R.id.view);//分割线


        // A child's name line ends with " 回复 ： " (reply). In the child layout the ding view holds
        // the replied-to name (headname). Both fall back to 游客 when empty.
        username.setText(TextUtils.isEmpty(getChild(groupPosition, childPosition).username) ? "游客 回复 ： " : getChild(groupPosition, childPosition).username + " 回复 ： ");
        discusstime.setText(getChild(groupPosition, childPosition).discusstime);
        comment.setText(getChild(groupPosition, childPosition).comment);
        ding.setText(TextUtils.isEmpty(getChild(groupPosition, childPosition).headname) ? "游客" : getChild(groupPosition, childPosition).headname);


        // Only the last child of a group shows the divider, which closes off that reply block; the
        // others use GONE so the divider takes no space. Both branches are set because rows are
        // recycled.
        view.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public void addAll(List<GetDiscussListRsp1> discussList) {
        // notifyDataSetChanged makes the list query the counts again and rebind the visible rows.
        this.discussList = discussList;
        notifyDataSetChanged();
    }


    public void setDiscussTop(boolean isTop, int groupPosition, TextView ding) {
        // While isfirst is true a like can be sent. Once it is false, a tap only shows the
        // "already liked" toast and sends nothing.
        if (!discussList.get(groupPosition).isfirst) {
            Toast.makeText(context, "您已经点过赞！", Toast.LENGTH_SHORT).show();
        } else {
            BeanSetInteractCommentSupport bean = new BeanSetInteractCommentSupport();
            bean.commentid = getGroup(groupPosition).commentid;
            // The request carries the group's comment id and the logged-in user's id.
            bean.userid = App.getInstance().getLoginUser().userid;
            // The response goes to a listener bound to this group position and the tapped view.
            App.getInstance().requestJsonData(bean, new setIshowCommentZanListener(groupPosition,ding), null);
        }
    }


    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {
        /**
         * The group index at request time, used to find the same group again when the response
         * arrives.
         */
        int Position;
        TextView ding;

        public setIshowCommentZanListener(int position,TextView ding) {
            this.Position = position;
            this.ding = ding;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> detailBeanBaseBeanRsp) {
            // When verification is false nothing happens. When it is true, the first data entry's
            // msg is always toasted, whatever its state.
            if (detailBeanBaseBeanRsp.verification) {
                // On state 1 the stored support is lowered or raised by one, depending on whether
                // the message contains "取消", and shown. isfirst becomes false either way, so this
                // adapter sends no further request for that group.
                if (detailBeanBaseBeanRsp.data.get(0).state == 1) {
                    if (detailBeanBaseBeanRsp.data.get(0).msg.contains("取消")) {
                        discussList.get(Position).isfirst = false;
                        // For example, support 5 with a msg containing 取消 becomes 4 and shows
                        // "4赞". Without 取消, the same count would become 6.
                        getGroup(Position).support -= 1;
                        ding.setText(getGroup(Position).support + "赞");
                    } else {
                        discussList.get(Position).isfirst = false;
                        getGroup(Position).support += 1;
                        ding.setText(getGroup(Position).support + "赞");
                    }
                }
                Toast.makeText(context, detailBeanBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
