/*
 * Shows the top news items in a list, one row per item, with a title and a small category tag.
 * getView inflates or recycles a row, then fills it from the current item. type() picks the tag
 * text from the item's articletype, and typeDrawable() picks its background from the same value.
 * notifyData swaps in a new list and refreshes the view. Tapping a row hands the item's ids, link
 * type, article type and url to NewsClickListener.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.tools.NewsClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListTopAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until notifyData supplies items. notifyData keeps the
     * caller's list object itself, so later changes the caller makes to it show up here.
     */
    private List<GetNewsPictureRsp> datas=new ArrayList<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetNewsPictureRsp getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row builds a holder and stores it as the tag. A recycled row
        // must already carry that tag, or the cast below fails.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_list_top_item,parent,false);
            holder.title=(TextView)convertView.findViewById(R.id.title);
            holder.classfy=(TextView)convertView.findViewById(R.id.classfy);
            convertView.setTag(holder);
            b_2.e(convertView);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind. A recycled row would otherwise still open the
        // item it showed before.
        convertView.setOnClickListener(new NewsClickListener(datas.get(position).newsid,datas.get(position).connectid,
                datas.get(position).linktype,datas.get(position).articletype,datas.get(position).connecturl));
        holder.classfy.setText(type(getItem(position).articletype,getItem(position).CustomizeTag));
        holder.classfy.setBackgroundResource(typeDrawable(getItem(position).articletype));
        // type() returns an empty string for unmapped article types and for type 16 with a null
        // CustomizeTag. For example, articletype 3 gives "", so the tag is hidden. The else branch
        // is needed because a recycled row may still be GONE from an earlier item.
        if(holder.classfy.getText().toString().equals("")){
            holder.classfy.setVisibility(View.GONE);
        }else {
            holder.classfy.setVisibility(View.VISIBLE);
        }
        holder.title.setText(getItem(position).title);
        return convertView;
    }

    /**
     * Stores the given reference without copying and triggers a full refresh. Passing null makes
     * the next getCount throw.
     */
    public void notifyData(List<GetNewsPictureRsp> datas)
    {
        this.datas=datas;
        notifyDataSetChanged();
    }

    /**
     * Maps articletype to a fixed tag label. Type 16 instead shows the item's own CustomizeTag, or
     * nothing when that is null. Values with no case, such as 3, 12 or 15, give "", which getView
     * hides.
     */
    private String type(int articleType, String CustomizeTag){
        String type="";
        switch(articleType){
            case 0:
                type="普通";
                break;
            case 1:
                type="调查";
                break;
            case 2:
                type="报名";
                break;
            case 4:
                type="抽奖";
                break;
            case 5:
                type="直播";
                break;
            case 6:
                type="活动";
                break;
            case 7:
                type="突发";
                break;
            case 8:
                type="热点";
                break;
            case 9:
                type="视频";
                break;
            case 10:
                type="图集";
                break;
            case 11:
                type="专题";
                break;
            case 13:
                type="广告";
                break;
            case 14:
                type="投票";
                break;
            case 16:
                if(CustomizeTag==null){
                    type="";
                }else {
                    type=CustomizeTag;
                }
                break;
            case 17:
                type="政务资讯";
                break;
            case 18:
                type="政务问答";
                break;
            default:
                type="";
        }
        return type;
    }

    /**
     * Groups article types into three background colours. Any type not listed falls back to a
     * transparent background. Type 16 gets the red background even when its text is empty, but the
     * tag is hidden in that case.
     */
    private int typeDrawable(int articleType){
        int drawable;

        switch(articleType){
            case 5:
            case 6:
            case 2:
            case 4:
            case 14:
            case 13:
                drawable=R.drawable.shape_news_list_top_blue_bg;
                break;
            case 1:
            case 9:
            case 0:
            case 10:
                drawable=R.drawable.shape_news_list_top_yellow_bg;
                break;
            case 8:
            case 7:
            case 11:
            case 16:
            case 17:
            case 18:
                drawable=R.drawable.shape_news_list_top_red_bg;
                break;
            default:
                drawable= android.R.color.transparent;
        }
        return drawable;
    }
    private boolean isRed(int articleType){//红色热点
        boolean redtop;
        switch(articleType){
            case 1://调查
                redtop=true;
                break;
            case 2://报名
                redtop=true;
                break;
            case 5://直播
                redtop=true;
                break;
            case 9://视频
                redtop=true;
                break;
            case 11://专题
                redtop=true;
                break;
            case 13://广告
                redtop=true;
                break;
            case 14://投票
                redtop=true;
                break;
            default:
                redtop=false;
        }
        return redtop;
    }
    class ViewHolder{
        TextView title;
        TextView classfy;
    }
}
