/*
 * Shows a family's member accounts as list rows and, for the main account holder, opens an edit
 * screen for a tapped member. notifyData supplies both the relation list and the viewer's own
 * selfinfo, then triggers a redraw. getView reads both on every bind, so rows always reflect
 * whatever was last passed in. Each row shows the role name, the phone number, a status text from
 * getState, and whether the member is the main account or a sub account.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.ActivityUpdateHomerelationAdd;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;

public class HomerelationListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before notifyData runs. Afterwards it is the caller's own
     * list reference, and that same reference is sent to the edit screen on click.
     */
    ArrayList<GetHomerelationListRsp.relationlist> list = new ArrayList<>();
    int color = R.color.familyBlueColor;
    /**
     * Null until notifyData supplies it; while null, no row shows the detail view or accepts
     * clicks.
     */
    GetHomerelationListRsp.selfinfo selfinfo;

    public HomerelationListAdapter() {
        super();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GetHomerelationListRsp.relationlist getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent so layout params are generated, but not attached. Recycled
            // rows skip this step and are fully rebound below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homerelation_item, parent, false);
        }

        // Every child fetched here is reset further down, so a recycled row keeps nothing from the
        // item it showed before.
        TextView myfamilyName = VHUtil.ViewHolder.get(convertView, R.id.myfamilyName);
        TextView myfamilyTel = VHUtil.ViewHolder.get(convertView, R.id.myfamilyTel);
        TextView myfamilyState = VHUtil.ViewHolder.get(convertView, R.id.myfamilyState);
        TextView myfamilySource = VHUtil.ViewHolder.get(convertView, R.id.myfamilySource);

        FrameLayout headLayout = VHUtil.ViewHolder.get(convertView, R.id.headLayout);
        ImageView headImg = VHUtil.ViewHolder.get(convertView, R.id.headImg);
        ImageView headImg_home = VHUtil.ViewHolder.get(convertView, R.id.headImg_home);
        TextView myfamilyDetail = VHUtil.ViewHolder.get(convertView, R.id.myfamilyDetail);


        //headLayout
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // The cast requires headLayout to sit inside a LinearLayout. The avatar frame is made
        // square at a fifth of the screen width, with integer division rounding first: 1080 px
        // gives 1080/10*2 = 216 px.
        layoutParams.width = ScreenUtil.getScreenWidth(parent.getContext()) / 10 * 2;
        layoutParams.height = layoutParams.width;

        FrameLayout.LayoutParams layoutParams_home = (FrameLayout.LayoutParams) headImg_home.getLayoutParams();
        // The owner badge is also square, at a nineteenth of the screen width: 1080 px gives 56
        // px.
        layoutParams_home.width = ScreenUtil.getScreenWidth(parent.getContext()) / 19;
        layoutParams_home.height = layoutParams_home.width;



        // 赋值
        GlideTools.GlideNofit(getItem(position).portrait, headImg, R.drawable.photo);

        myfamilyName.setText(getItem(position).rolename);
        myfamilyTel.setText(getItem(position).usermobile);

        // A null state code would throw inside getState, since a switch on a String calls hashCode
        // on its value.
        myfamilyState.setText(getState(getItem(position).state));
        myfamilyState.setTextColor(parent.getContext().getResources().getColor(color)); // 标记颜色

        // isowner "1" marks the family's main account: the badge shows and the source line reads
        // main account in the number color. Any other value reads sub account in the text color.
        // isowner must be non-null because equals is called on it.
        headImg_home.setVisibility(getItem(position).isowner.equals("1") ? View.VISIBLE : View.GONE);
        myfamilySource.setText(getItem(position).isowner.equals("1") ? "家庭主账号" : "家庭子账号");
        myfamilySource.setTextColor(getItem(position).isowner.equals("1") ? parent.getContext().getResources().getColor(R.color.familyNumberColor) :
                parent.getContext().getResources().getColor(R.color.familyTextColor));// 标记颜色


        // 仅当自己是家庭主账号时显示详情并可点击
        myfamilyDetail.setVisibility(selfinfo == null? View.GONE : selfinfo.isowner.equals("1") ? View.VISIBLE : View.GONE);

        // The listener is set only in this branch and cleared otherwise, and every row shares one selfinfo.
        if (selfinfo != null && selfinfo.isowner.equals("1")) {
            // A new listener is built on each bind and captures this row's position, so a recycled
            // view opens the item it currently shows.
            convertView.setOnClickListener(new itemClick(position, parent.getContext()));
        } else {
            convertView.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * Both arguments are stored as given. Passing a null selfinfo hides the detail view and
     * disables clicks on every row.
     */
    public void notifyData(ArrayList<GetHomerelationListRsp.relationlist> list, GetHomerelationListRsp.selfinfo selfinfo) {
        this.selfinfo = selfinfo;
        this.list = list;
        notifyDataSetChanged();
    }




    class itemClick implements View.OnClickListener {
        int position;
        Context context;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, ActivityUpdateHomerelationAdd.class);
            // The edit screen gets the tapped entry, fetched through getItem at click time, along
            // with isRelieve false and the whole current list.
            intent.putExtra("relationlist", getItem(position));
            intent.putExtra("isRelieve", false);
            intent.putExtra("arrayRelationlist", list);
            context.startActivity(intent);
        }
    }



    /**
     * 状态码转为显示文字：2 等待对方确认，3 已取消邀请，4 对方已拒绝，5 对方已退出，其余为空
     *
     * @param type 状态码
     * @return 显示文字
     */
    String getState(String type) {
        String state = "";
        switch (type) {
            case "1":
                state = "";
                break;
            case "2":
                state = "等待对方确认";
                break;
            case "3":
                state = "已取消邀请";
                break;
            case "4":
                state = "对方已拒绝";
                break;
            case "5":
                state = "对方已退出";
                break;
        }
        return state;
    }
}
