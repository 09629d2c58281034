/*
 * Shows a project's columns as expandable groups: each group header shows the column name, and its
 * children are that column's news items. notifyData swaps in the list of columns and redraws, and
 * every count, group and child lookup reads that list by position. Each child's article type
 * decides both view recycling, through getChildType and getChildTypeCount, and which layout
 * getChildView builds. Type 10 gets a three-image atlas row filled by initAtlas, and any other
 * type gets a single-thumbnail news row. Tapping a child hands its ids, link type and article type
 * to a NewsClickListener.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetProjectDetialRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.NewsClickListener;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetialAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty, so both counts are zero until notifyData is called. Once set, each column's
     * news list must be non-null because child counts and child lookups read it directly.
     */
    private List<GetProjectDetialRsp.ColumnBean> columnBeen = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return columnBeen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return columnBeen.get(groupPosition).news.size();
    }

    @Override
    public GetProjectDetialRsp.ColumnBean getGroup(int groupPosition) {
        return columnBeen.get(groupPosition);
    }

    @Override
    public GetProjectDetialRsp.ColumnBean.NewsBean getChild(int groupPosition, int childPosition) {
        return columnBeen.get(groupPosition).news.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so rows are told apart by position only.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header when one is given; otherwise it inflates the group layout
        // without attaching it to a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_list_group_item, null);
        }
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
        title.setText(getGroup(groupPosition).columnname);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final GetProjectDetialRsp.ColumnBean.NewsBean bean = getChild(groupPosition, childPosition);
        // Switches on the same article type that getChildType reports, so the list hands back a
        // recycled view of the same type; the id checks below still inflate afresh when the
        // recycled root carries the other layout's id.
        switch (getChildType(groupPosition, childPosition)) {
            case 10://图集
                // A recycled view whose root id is R.id.type2 is not reused here, and a new atlas
                // layout is inflated in its place.
                if (convertView == null ||
                        convertView.getId() == R.id.type2) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item3, parent, false);
                }
                // The listener is replaced on every bind, so a recycled row opens the item it now
                // shows rather than the one it showed before.
                convertView.setOnClickListener(new NewsClickListener(bean.newsid, bean.connectid, bean.linktype, bean.articletype, ""));
                initAtlas(convertView, bean, parent.getContext());
                break;
            default://普通新闻类型
                // In the same way, a recycled view whose root id is R.id.type1 is replaced by a
                // newly inflated news-row layout.
                if (convertView == null ||
                        convertView.getId() == R.id.type1) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item2, null);
                }
                convertView.setOnClickListener(new NewsClickListener(bean.newsid, bean.connectid, bean.linktype, bean.articletype, ""));
                ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);//缩略图
                ImageView video = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.video);//视频
                TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);//标题
                TextView type = (TextView) VHUtil.ViewHolder.get(convertView, R.id.type);
                TextView time = (TextView) VHUtil.ViewHolder.get(convertView, R.id.time);//时间
                TextView num = (TextView) VHUtil.ViewHolder.get(convertView, R.id.num);//点击数
                RollPagerView newsRoll = (RollPagerView) VHUtil.ViewHolder.get(convertView, R.id.newsRoll);
                View newsAdBig = VHUtil.ViewHolder.get(convertView, R.id.newsAdBig);
                View newsAdSmall = VHUtil.ViewHolder.get(convertView, R.id.newsAdSmall);
                // The carousel and both ad slots of this shared row layout are hidden for every
                // project news row.
                newsRoll.setVisibility(View.GONE);
                newsAdBig.setVisibility(View.GONE);
                newsAdSmall.setVisibility(View.GONE);
                GlideTools.Glide(parent.getContext(), getChild(groupPosition, childPosition).breviaryimges, img, R.drawable.channel_pic_moren);
                title.setText(getChild(groupPosition, childPosition).cellphonetlilte);
                num.setText(getChild(groupPosition, childPosition).clickNum);
                type.setText(type(getChild(groupPosition, childPosition).articletype));
                time.setText(NewsListAdapter.time(getChild(groupPosition, childPosition).updatetime));
                // The video marker is shown only when the article type is 9 and is hidden for
                // every other type.
                video.setVisibility(getChild(groupPosition, childPosition).articletype == 9 ? View.VISIBLE : View.GONE);
                // The label text comes from type(), and the label is visible only when
                // NewsListAdapter.isGone returns true for the article type.
                type.setVisibility(NewsListAdapter.isGone(getChild(groupPosition, childPosition).articletype) ? View.VISIBLE : View.GONE);
                break;
        }
        return convertView;
    }

    private void initAtlas(View convertView, GetProjectDetialRsp.ColumnBean.NewsBean bean, Context context) {
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);//标题
        TextView time = (TextView) VHUtil.ViewHolder.get(convertView, R.id.time);//时间
        TextView num = (TextView) VHUtil.ViewHolder.get(convertView, R.id.num);//点击数
        ImageView left = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.left);//左
        ImageView center = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.center);//中
        ImageView right = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.right);//右
        RollPagerView newsRoll = (RollPagerView) VHUtil.ViewHolder.get(convertView, R.id.newsRoll);
        newsRoll.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) VHUtil.ViewHolder.get(convertView, R.id.item2);//图集三种的集合
        View newsAdBig = VHUtil.ViewHolder.get(convertView, R.id.newsAdBig);
        View newsAdSmall = VHUtil.ViewHolder.get(convertView, R.id.newsAdSmall);
        newsAdBig.setVisibility(View.GONE);
        newsAdSmall.setVisibility(View.GONE);
        // There are always exactly three slots, one for each image view. The comma list is padded
        // with empty strings, so "a.jpg,b.jpg" gives {"a.jpg","b.jpg",""}, and any entries past
        // the third are ignored.
        String[] atlasDate = new String[3];
        String[] bs = bean.breviaryimges.split(",");
        for (int i = 0; i < atlasDate.length; i++) {
            atlasDate[i] = i < bs.length ? bs[i] : "";
        }
        GlideTools.Glide(context, atlasDate[0], left, R.drawable.channel_pic_moren);
        GlideTools.Glide(context, atlasDate[1], center, R.drawable.channel_pic_moren);
        GlideTools.Glide(context, atlasDate[2], right, R.drawable.channel_pic_moren);
        title.setText(bean.cellphonetlilte);
        num.setText(String.valueOf(bean.clickNum));
        time.setText(NewsListAdapter.time(bean.updatetime));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list appear on the next
     * redraw. notifyDataSetChanged makes the list rebuild its groups and children.
     */
    public void notifyData(List<GetProjectDetialRsp.ColumnBean> columnBeen) {
        this.columnBeen = columnBeen;
        notifyDataSetChanged();
    }

    /**
     * Maps an article type code to its tag text. Codes 3, 12 and 15, and any code without a case,
     * give the empty string; for example, type(10) returns the atlas label and type(12) returns
     * "".
     */
    private String type(int type) {
        String strType = "";
        switch (type) {
            case 1:
                strType = "调查";
                break;
            case 2:
                strType = "报名";
                break;
            case 4:
                strType = "抽奖";
                break;
            case 5:
                strType = "直播";
                break;
            case 6:
                strType = "活动";
                break;
            case 7:
                strType = "突发";
                break;
            case 8:
                strType = "热点";
                break;
            case 9:
                strType = "视频";
                break;
            case 10:
                strType = "图集";
                break;
            case 11:
                strType = "专题";
                break;
            case 13:
                strType = "广告";
                break;
            case 14:
                strType = "投票";
                break;
            case 3:
                strType = "";
                break;
            case 12:
                strType = "";
                break;
            case 15:
                strType = "";
                break;
        }
        return strType;
    }

    /**
     * getChildType returns the article code, and codes run up to 18, so there are 19 types.
     */
    @Override
    public int getChildTypeCount() {
        return 19;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The raw article type is used as the view type, so views are recycled separately for each
        // article type. Android requires this value to lie from 0 to getChildTypeCount() - 1,
        // which here is 0 to 18.
        return getChild(groupPosition, childPosition).articletype;
    }
}
