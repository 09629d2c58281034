/*
 * Shows the member's saved items in a RecyclerView, each with a thumbnail, title, type badge and
 * relative age, and can switch into a delete mode where each row shows a delete button. addData
 * sets the list and notifyData toggles delete mode; both refresh all rows. Deleting removes the
 * row locally at once and then sends an UpdateMemberCollectionRsp request through App. Tapping a
 * row opens a detail screen chosen by connecttype and othertype.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.news.NewsPictureDetailsActivity;
import hnzx.pydaily.news.ProjectDetialActivity;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberCollectionRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.responbean.UpdateMemberCollectionRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.LiveDetailsActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    /**
     * Parses addtime strings in year-month-day hour:minute:second form for time(); one formatter
     * serves every row.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    List<GetMemberCollectionRsp> list = new ArrayList<>();
    Context context;
    boolean isDelete;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; GlideGif uses it for every row afterwards.
        if (context == null) {
            context = parent.getContext();
        }
        View inflate =LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_collect_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener holds the position from bind time; each new bind replaces it.
        holder.item2.setOnClickListener(new itemClick(position));
        holder.item2Title.setText(getItem(position).connectname);
        holder.time.setText(time(getItem(position).addtime));
        drawable(holder.item2Classfy, getItem(position).othertype);
        // The play icon appears only for othertype 4, which drawable also marks with the video
        // badge.
        holder.video.setVisibility(getItem(position).othertype==4?View.VISIBLE:View.GONE);
        GlideTools.GlideGif(context,getItem(position).breviaryimges,holder.item2Img,R.drawable.channel_pic_moren);

        // In delete mode each row's button carries its position and connectid; otherwise the
        // button is hidden, so recycled rows do not keep it.
        if (isDelete){
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new deleteListener(position,getItem(position).connectid));
        }else {
            holder.delete.setVisibility(View.GONE);
        }
    }
    public GetMemberCollectionRsp  getItem(int position){
        return list.get(position);
    }
    /**
     * Turns addtime into a Chinese relative age, counting 30-day months and 12-month years.
     */
    String time(String time) {
        long millisecond = 0;
        try {
            millisecond = System.currentTimeMillis() - format.parse(time).getTime();
        } catch (ParseException e) {
            // On a parse failure millisecond stays 0, so the row reads "0分钟前".
            e.printStackTrace();
        }
        long min = millisecond / 1000 / 60;
        long hour = min / 60;
        long day = hour / 24;
        long month = day / 30;
        long  year = month / 12;
        // Each test is strict. So 60 minutes reads "60分钟前", while 90 minutes gives hour 1 and
        // "1小时前". 30 days still reads "30天前", 31 days gives "1月前", and about 400 days gives month
        // 13 and "1年前".
        String hh = month > 12 ? year + "年前" :
                day > 30 ? month + "月前" :
                hour > 24 ? day + "天前" :
                min > 60 ? hour + "小时前" : min + "分钟前";
        return hh;
    }

    /**
     * Picks the badge behind the type label: 2 is photos, 3 is live and 4 is video. Any other type
     * gets a transparent background, which also clears a badge left on a recycled row.
     */
    void drawable(TextView classfy, int lx) {
        switch (lx) {
            case 2:
                classfy.setBackgroundResource(R.drawable.photos);
                break;
            case 3:
                classfy.setBackgroundResource(R.drawable.live);
                break;
            case 4:
                classfy.setBackgroundResource(R.drawable.video);
                break;
            default:
                classfy.setBackgroundColor(Color.parseColor("#00000000"));
                break;
        }
    }
    @Override
    public int getItemCount() {
        // A null list from addData counts as empty.
        return list==null?0:list.size();
    }

    /**
     * Keeps the caller's list itself; delete clicks later remove entries from it.
     */
    public void addData(List<GetMemberCollectionRsp> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void notifyData(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item2;
        ImageView item2Img;
        ImageView video;
        ImageView delete;
        TextView item2Title;
        TextView item2Label;
        TextView time;
        TextView item2Classfy;

        public ViewHolder(View inflate) {
            super(inflate);
            item2 = (LinearLayout) inflate.findViewById(R.id.item2);
            item2Img = (ImageView) inflate.findViewById(R.id.img);
            video = (ImageView) inflate.findViewById(R.id.video);
            delete = (ImageView) inflate.findViewById(R.id.delete);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item2Img.getLayoutParams();
            item2Title = (TextView) inflate.findViewById(R.id.title);
            item2Label = (TextView) inflate.findViewById(R.id.label);
            time = (TextView) inflate.findViewById(R.id.item2_text_time);
            item2Classfy = (TextView) inflate.findViewById(R.id.item2_text_classfy);
            // The thumbnail is a quarter of the screen width with a 0.75 height ratio, e.g. 270 by
            // 202 on a 1080 px screen.
            layoutParams.width = ScreenUtil.getScreenWidth(inflate.getContext()) / 4;
            layoutParams.height = (int) (layoutParams.width * 0.75);
        }
    }
    class deleteListener implements  View.OnClickListener{
        int position, connectid ;

        public deleteListener(int position, int connectid) {
            this.position = position;
            this.connectid = connectid;
        }

        @Override
        public void onClick(View v) {
            notifyDataSetChanged();
            UpdateMemberCollectionRsp updateMemberCollectionRsp = new UpdateMemberCollectionRsp();
            // A user who is not logged in is sent as userid 0.
            updateMemberCollectionRsp.userid = App.getInstance().isLogin()?App.getInstance().getLoginUser().userid:0;
            updateMemberCollectionRsp.connectid =connectid;
            updateMemberCollectionRsp.connecttype = 1;
            // The row is removed and redrawn before the server answers, and nothing in the
            // response handler puts it back.
            list.remove(position);
            notifyDataSetChanged();

            App.getInstance().requestJsonData(updateMemberCollectionRsp, new deleteCollectListener(), null);

        }
    }
    /**
     * Reads verification and then the first data entry's state; neither branch touches the
     * adapter, since the row was already removed.
     */
    class deleteCollectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification){
                if ( response.data.get(0).state==1){


                }
            }
        }
    }

    class itemClick implements View.OnClickListener {
        int position;

        public itemClick(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Only connecttype 1 opens anything; rows with any other connecttype ignore taps.
            switch (getItem(position).connecttype){
                case 1:
                    switch (getItem(position).othertype) {
                        // Picture collections, types 2 and 6, open NewsPictureDetailsActivity with
                        // both the related news id and the collection id.
                        case 2:
                            Intent newsPictureDetails = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                            newsPictureDetails.putExtra(BaseConstant.NEWS_ID,getItem(position).aboutnewsid );
                            newsPictureDetails.putExtra(BaseConstant.CONNECT_ID,getItem(position).connectid );
                            IntentUtils.getInstance().startActivity(v.getContext(), newsPictureDetails);
                            break;
                        case 4:
                            // Type 4 opens LiveDetailsActivity with connectid under "LiveID",
                            // started directly rather than through IntentUtils.
                            Intent web = new Intent(v.getContext(), LiveDetailsActivity.class);
                            web.putExtra("LiveID", getItem(position).connectid);
                            v.getContext().startActivity(web);
                            break;
                        case 8:// 跳转活动详情
                            Intent projectDetial = new Intent(v.getContext(), ProjectDetialActivity.class);
                            projectDetial.putExtra(ProjectDetialActivity.CONNECTID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), projectDetial);
                            break;
                        case 6:
                            Intent newsPictureDetails1 = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                            newsPictureDetails1.putExtra(BaseConstant.NEWS_ID, getItem(position).aboutnewsid);
                            newsPictureDetails1.putExtra(BaseConstant.CONNECT_ID,getItem(position).connectid );
                            IntentUtils.getInstance().startActivity(v.getContext(), newsPictureDetails1);
                            break;
                        // Any other type is treated as a plain news item, and its connectid is
                        // passed as the news id.
                        default:
                            Intent news = new Intent(v.getContext(), NewsDetailsActivity.class);
                            news.putExtra(BaseConstant.NEWS_ID, getItem(position).connectid);
                            IntentUtils.getInstance().startActivity(v.getContext(), news);
                            break;
                    }
                    break;
            }
        }
    }
}
