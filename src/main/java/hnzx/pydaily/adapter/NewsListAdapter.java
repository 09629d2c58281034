/*
 * Binds a news feed into a RecyclerView using three row layouts: a three-image row for article
 * type 10, a big-image row for items flagged isbigimgmodal, and a default single-image row for
 * everything else. A row click goes through a NewsClickListener built from the item's ids, link
 * type, article type, url and veer. Ads set through notifyAd are drawn inside existing rows rather
 * than as items of their own: the carousel sits in the row at position 0, and inline ads sit in
 * rows whose position equals (newscateshow + 1) * 3. News pages arrive through notifyData; page 1
 * replaces the list and later pages append to it.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNewsListRsp;
import hnzx.pydaily.responbean.GetNewsadListRsp;
import hnzx.pydaily.tools.AdListener;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.NewsClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the first parent seen in onCreateViewHolder and used for the image loads in the
     * ad and big-image paths, so it stays null until a holder has been created.
     */
    private Context context;

    /**
     * Positions index this list alone; the item count is its size, and ads add no items.
     */
    private List<GetNewsListRsp> datas = new ArrayList<>();
    /**
     * Only the element at index 0 is read: its lunbolist feeds the carousel and its adlist feeds
     * the inline ads.
     */
    private List<GetNewsadListRsp> getNewsadListRsps = new ArrayList<>();



    /**
     * Type 10 is checked first, so a type-10 item flagged isbigimgmodal still gets the three-image
     * row. Other flagged items get 100, and the rest return their article type, which
     * onCreateViewHolder folds into the default layout. For example, articletype 9 with
     * isbigimgmodal 0 returns 9 and gets a ViewHolderType1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (datas.get(position).articletype == 10) {
            type = 10;
        } else if (datas.get(position).isbigimgmodal == 1) {
            type = 100;
        } else {
            type = datas.get(position).articletype;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case 10:
                vh = new ViewHolderType2(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item3, parent, false));
                break;
            case 100:
                vh = new ViewHolderType3(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item_bigimg, parent, false));
                break;
            default:
                vh = new ViewHolderType1(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item2, parent, false));
                break;
        }
        return vh;
    }

    /**
     * The view type is derived again from the item, so the cast in each case matches the holder
     * created for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 10:
                ViewHolderType2 vh2 = (ViewHolderType2) holder;
                // A NullPointerException from missing carousel or ad lists only skips the ad part,
                // and the news content below is still bound.
                try {
                    newsAdImg(position, vh2);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                vh2.itemView.setOnClickListener(new NewsClickListener(this.datas.get(position).newsid, this.datas.get(position).connectid, this.datas.get(position).linktype, this.datas.get(position).articletype, this.datas.get(position).connecturl,this.datas.get(position).veer));
                // breviaryimges is split on commas. The first three entries go to the left, center
                // and right images, and any missing entry is padded with an empty string. For
                // example, "a.jpg,b.jpg" gives ["a.jpg","b.jpg",""], and a fourth entry would be
                // ignored.
                String[] urls = new String[3];
                String[] newArr = this.datas.get(position).breviaryimges.split(",");
                for (int i = 0; i < urls.length; i++) {
                    if (i < newArr.length) {
                        urls[i] = newArr[i];
                    } else {
                        urls[i] = "";
                    }

                }
                GlideTools.Glide(holder.itemView.getContext(), urls[0], vh2.left, R.drawable.channel_pic_moren);
                GlideTools.Glide(holder.itemView.getContext(), urls[1], vh2.center, R.drawable.channel_pic_moren);
                GlideTools.Glide(holder.itemView.getContext(), urls[2], vh2.right, R.drawable.channel_pic_moren);
                vh2.title.setText(this.datas.get(position).tlilte);
                vh2.num.setText(String.valueOf(this.datas.get(position).clickNum));
                vh2.time.setText(time(this.datas.get(position).updatetime));

                break;
            case 100:
                ViewHolderType3 vh3 = (ViewHolderType3) holder;
                vh3.itemView.setOnClickListener(new NewsClickListener(this.datas.get(position).newsid, this.datas.get(position).connectid, this.datas.get(position).linktype, this.datas.get(position).articletype, this.datas.get(position).connecturl,this.datas.get(position).veer));
                // The big-image row passes breviaryimges whole as a single url, while the
                // three-image row splits it.
                GlideTools.GlideGif(context, this.datas.get(position).breviaryimges, vh3.bigImg, R.drawable.channel_pic_moren);
                vh3.title.setText(this.datas.get(position).tlilte);
                vh3.time.setText(time(this.datas.get(position).updatetime));
                vh3.lookNum.setText(String.valueOf(this.datas.get(position).clickNum));
                // The label shows only when isGone accepts the article type and type() returned
                // non-empty text. Type 6 gets a label text but stays hidden, and type 16 with a
                // null CustomizeTag gets "" and is hidden.
                vh3.type.setText(type(this.datas.get(position).articletype, this.datas.get(position).CustomizeTag));
                vh3.type.setVisibility(isGone(this.datas.get(position).articletype) ? View.VISIBLE : View.GONE);
                // This runs after the visibility line, so an empty label is hidden even for a type
                // that isGone accepts.
                if (vh3.type.getText().toString().equals("")) {
                    vh3.type.setVisibility(View.GONE);
                }
                break;
            default:
                ViewHolderType1 vh = (ViewHolderType1) holder;
                try {
                    newsAd(position, vh);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                vh.item2.setOnClickListener(new NewsClickListener(this.datas.get(position).newsid, this.datas.get(position).connectid, this.datas.get(position).linktype, this.datas.get(position).articletype, this.datas.get(position).connecturl,this.datas.get(position).veer));
                vh.title2.setText(this.datas.get(position).tlilte);
                vh.num2.setText(String.valueOf(this.datas.get(position).clickNum));
                vh.type.setText(type(this.datas.get(position).articletype, this.datas.get(position).CustomizeTag));
                vh.type.setVisibility(isGone(this.datas.get(position).articletype) ? View.VISIBLE : View.GONE);
                if (vh.type.getText().toString().equals("")) {
                    vh.type.setVisibility(View.GONE);
                }

                vh.video.setVisibility(this.datas.get(position).articletype == 9 ? View.VISIBLE : View.GONE);

                // The default row also loads breviaryimges as one url.
                GlideTools.Glide(holder.itemView.getContext(), this.datas.get(position).breviaryimges, vh.img, R.drawable.channel_pic_moren);
                vh.time2.setText(time(this.datas.get(position).updatetime));
                break;
        }
    }

    /**
     * Page 1 keeps the caller's list object itself, so later pages appended with addAll also grow
     * the list the caller holds. Any page number other than 1 appends, and every call redraws all
     * rows.
     */
    public void notifyData(List<GetNewsListRsp> datas, int page) {
        if (page == 1) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * All rows are redrawn so that the carousel and the inline ads are placed again by position
     * against the new data.
     */
    public void notifyAd(List<GetNewsadListRsp> getNewsadListRsps) {
        this.getNewsadListRsps = getNewsadListRsps;
        notifyDataSetChanged();
    }

    /**
     * Holder for the default row. Besides the news views it owns a carousel with its own
     * NewsListRollAdapter and two inline ad containers, small and big; newsAd shows or hides them
     * on each bind.
     */
    public static class ViewHolderType1 extends RecyclerView.ViewHolder {
        ImageView img, video;
        TextView title2;
        TextView type;
        TextView time2;
        TextView num2;
        RollPagerView rollPagerView;
        NewsListRollAdapter adapter;
        LinearLayout item2;

        LinearLayout newsAdBig;
        TextView titleBig;
        ImageView imgBig;

        LinearLayout newsAdSmall;
        TextView titleSmall;
        ImageView imgSmall;

        public ViewHolderType1(View itemView) {
            super(itemView);
            b_2.e(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            video = (ImageView) itemView.findViewById(R.id.video);
            title2 = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
            time2 = (TextView) itemView.findViewById(R.id.time);
            num2 = (TextView) itemView.findViewById(R.id.num);

            rollPagerView = (RollPagerView) itemView.findViewById(R.id.newsRoll);
            rollPagerView.setHintView(null);
            adapter = new NewsListRollAdapter();
            rollPagerView.setAdapter(adapter);

            item2 = (LinearLayout) itemView.findViewById(R.id.item2);

            newsAdBig = (LinearLayout) itemView.findViewById(R.id.newsAdBig);
            titleBig = (TextView) itemView.findViewById(R.id.titleAd);
            imgBig = (ImageView) itemView.findViewById(R.id.imgAd);

            newsAdSmall = (LinearLayout) itemView.findViewById(R.id.newsAdSmall);
            titleSmall = (TextView) itemView.findViewById(R.id.titleSmall);
            imgSmall = (ImageView) itemView.findViewById(R.id.imgSmall);
        }
    }

    /**
     * Holder for the three-image row, with the same carousel and inline-ad views; newsAdImg drives
     * them.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView num;
        ImageView left, center, right;
        RollPagerView rollPagerView;
        NewsListRollAdapter adapter;
        LinearLayout item2;

        LinearLayout newsAdBig;
        TextView titleBig;
        ImageView imgBig;

        LinearLayout newsAdSmall;
        TextView titleSmall;
        ImageView imgSmall;

        public ViewHolderType2(View itemView) {
            super(itemView);
            b_2.e(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            num = (TextView) itemView.findViewById(R.id.num);

            left = (ImageView) itemView.findViewById(R.id.left);
            center = (ImageView) itemView.findViewById(R.id.center);
            right = (ImageView) itemView.findViewById(R.id.right);

            rollPagerView = (RollPagerView) itemView.findViewById(R.id.newsRoll);
            rollPagerView.setHintView(null);
            adapter = new NewsListRollAdapter();
            rollPagerView.setAdapter(adapter);

            item2 = (LinearLayout) itemView.findViewById(R.id.item2);

            newsAdBig = (LinearLayout) itemView.findViewById(R.id.newsAdBig);
            titleBig = (TextView) itemView.findViewById(R.id.titleAd);
            imgBig = (ImageView) itemView.findViewById(R.id.imgAd);

            newsAdSmall = (LinearLayout) itemView.findViewById(R.id.newsAdSmall);
            titleSmall = (TextView) itemView.findViewById(R.id.titleSmall);
            imgSmall = (ImageView) itemView.findViewById(R.id.imgSmall);
        }
    }

    /**
     * Turns a millisecond timestamp into a relative-age label. The elapsed seconds are divided
     * into minutes, hours, days, 30-day months and 12-month years, and the largest unit whose
     * strict threshold is passed wins. 90 minutes ago gives min 90 > 60, so "1小时前". 45 days gives
     * day 45 > 30 and month 1, so "1月前". Exactly 24 hours passes only the minutes test and gives
     * "24小时前". A future timestamp gives negative counts and ends in the minutes branch.
     */
    public static String time(long l) {

        long dateline = l;
        long now = System.currentTimeMillis();
        long second = (now - dateline) / 1000;
        long min = second / 60;
        long hour = second / 3600;
        long day = second / (60 * 60 * 24);
        long month = day / 30;
        long year = month / 12;
        if (month > 12) {
            return year + "年前";
        } else if (day > 30) {
            return month + "月前";
        } else if (hour > 24) {
            return day + "天前";
        } else if (min > 60) {
            return hour + "小时前";
        } else {
            return min + "分钟前";
        }
    }

    /**
     * Maps an article type to its label text. Type 16 uses the item's custom tag, with null turned
     * into empty. Unlisted types such as 3, 12 or 15 give an empty string, which the binders treat
     * as hidden.
     */
    private String type(int type, String tag) {
        String t = "";
        switch (type) {
            case 1://调查
                t = "调查";
                break;
            case 2://报名
                t = "报名";
                break;
            case 4://抽奖
                t = "抽奖";
                break;
            case 5://直播
                t = "直播";
                break;
            case 6:
                t = "活动";
                break;
            case 7://突发
                t = "突发";
                break;
            case 8://热点
                t = "热点";
                break;
            case 9:
                t = "视频";
                break;
            case 10://图集
                t = "图集";
                break;
            case 11://专题
                t = "专题";
                break;
            case 13://广告
                t = "广告";
                break;
            case 14://投票
                t = "投票";
                break;
            case 16://自定义
                if (null == tag) {
                    tag = "";
                }
                t = tag;
                break;
            case 17:
                t = "政务资讯";
                break;
            case 18:
                t = "政务问答";
                break;
            default:

                break;
        }
        return t;
    }

    /**
     * Holds the article types whose label may be shown; 6 and 10 are left out, so the labels
     * type() gives them never appear.
     */
    public static boolean isGone(int type) {
        boolean isG = false;

        if (type == 1 ||
                type == 2 ||
                type == 4 ||
                type == 5 ||
                type == 7 ||
                type == 8 ||
                type == 9 ||
                type == 11 ||
                type == 13 ||
                type == 14 ||
                type == 16 ||
                type == 17 ||
                type == 18
                ) {
            isG = true;
        }
        return isG;
    }

    /**
     * Binds the carousel and the inline ad for a three-image row. Every ad view is hidden first,
     * so a recycled holder never keeps an ad from the item it showed before. The carousel shows
     * only at position 0 and only when the first ad response has carousel entries. Then adlist is
     * scanned for the first entry whose (newscateshow + 1) * 3 equals this position: newscateshow
     * 0 targets position 3, and 2 targets position 9. An adshowstyle of 0 picks the small layout
     * and any other value the big one.
     */
    private void newsAdImg(int position, ViewHolderType2 vh) throws NullPointerException {
        vh.newsAdSmall.setVisibility(View.GONE);
        vh.newsAdBig.setVisibility(View.GONE);
        vh.rollPagerView.setVisibility(View.GONE);
        // A null lunbolist or adlist throws here; onBindViewHolder catches the exception.
        if (position == 0 && getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).lunbolist.size() > 0) {  //新闻轮播
            vh.adapter.notifyData(getNewsadListRsps.get(0).lunbolist);
            vh.rollPagerView.setVisibility(View.VISIBLE);
        } else {
            vh.rollPagerView.setVisibility(View.GONE);
        }
        if (getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).adlist.size() > 0) {
            for (int i = 0; i < getNewsadListRsps.get(0).adlist.size(); i++) {//新闻广告
                // The break stops at the first match, so when two ads map to the same position
                // only the earlier one in adlist shows.
                if (position == (getNewsadListRsps.get(0).adlist.get(i).newscateshow + 1) * 3) {

                    if (getNewsadListRsps.get(0).adlist.get(i).adshowstyle == 0) {
                        vh.newsAdSmall.setVisibility(View.VISIBLE);
                        vh.newsAdBig.setVisibility(View.GONE);
                        vh.titleSmall.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(context, getNewsadListRsps.get(0).adlist.get(i).imgurl, vh.imgSmall, R.drawable.channel_pic_moren);
                    } else {
                        vh.newsAdSmall.setVisibility(View.GONE);
                        vh.newsAdBig.setVisibility(View.VISIBLE);
                        vh.titleBig.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                        GlideTools.GlideGif(context, getNewsadListRsps.get(0).adlist.get(i).imgurl, vh.imgBig,R.drawable.banner_default);
                    }
                    break;
                } else {
                    vh.newsAdBig.setVisibility(View.GONE);
                    vh.newsAdSmall.setVisibility(View.GONE);
                }

            }
        } else {
            vh.newsAdBig.setVisibility(View.GONE);
            vh.newsAdSmall.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the same placement rules as newsAdImg for the default row. It adds a null check on the
     * ad list and attaches a newsAdClick to whichever ad container it shows.
     */
    private void newsAd(int position, ViewHolderType1 vh) throws NullPointerException {
        vh.newsAdSmall.setVisibility(View.GONE);
        vh.newsAdBig.setVisibility(View.GONE);
        vh.rollPagerView.setVisibility(View.GONE);
        if (getNewsadListRsps != null) {
            if (position == 0 && getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).lunbolist.size() > 0) {
                vh.adapter.notifyData(getNewsadListRsps.get(0).lunbolist);
                vh.rollPagerView.setVisibility(View.VISIBLE);
            } else {
                vh.rollPagerView.setVisibility(View.GONE);
            }
            if (getNewsadListRsps.size() > 0 && getNewsadListRsps.get(0).adlist.size() > 0) {
                for (int i = 0; i < getNewsadListRsps.get(0).adlist.size(); i++) {
                    if (position == (getNewsadListRsps.get(0).adlist.get(i).newscateshow + 1) * 3) {
                        if (getNewsadListRsps.get(0).adlist.get(i).adshowstyle == 0) {
                            vh.newsAdSmall.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                            vh.newsAdSmall.setVisibility(View.VISIBLE);
                            vh.newsAdBig.setVisibility(View.GONE);
                            vh.titleSmall.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                            GlideTools.GlideGif(context, getNewsadListRsps.get(0).adlist.get(i).imgurl, vh.imgSmall,R.drawable.banner_default);
                        } else {
                            vh.newsAdBig.setOnClickListener(new newsAdClick(getNewsadListRsps.get(0).adlist.get(i)));
                            vh.newsAdSmall.setVisibility(View.GONE);
                            vh.newsAdBig.setVisibility(View.VISIBLE);
                            vh.titleBig.setText(getNewsadListRsps.get(0).adlist.get(i).pname);
                            GlideTools.GlideGif(context, getNewsadListRsps.get(0).adlist.get(i).imgurl, vh.imgBig,R.drawable.banner_default);
                        }
                        break;
                    } else {
                        vh.newsAdBig.setVisibility(View.GONE);
                        vh.newsAdSmall.setVisibility(View.GONE);
                    }
                }
            } else {
                vh.newsAdBig.setVisibility(View.GONE);
                vh.newsAdSmall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the ad bean itself rather than a position, so a click opens the ad that was bound even
     * if the ad list is replaced later.
     */
    private class newsAdClick implements View.OnClickListener {
        GetNewsadListRsp.AdlistBean adlistBean;

        newsAdClick(GetNewsadListRsp.AdlistBean adlistBean) {
            this.adlistBean = adlistBean;
        }

        @Override
        public void onClick(View v) {
            AdListener.clickAd(adlistBean.url, v.getContext(), adlistBean.isshowhead, false);
        }
    }

    /**
     * Holder for the big-image row. It has no carousel or ad views, so an ad whose target position
     * falls on a big-image row is not drawn.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        View itemView;
        ImageView bigImg;
        TextView title;
        TextView type;
        TextView time;
        TextView lookNum;
        public ViewHolderType3(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bigImg = (ImageView) itemView.findViewById(R.id.big_img);
            title = (TextView) itemView.findViewById(R.id.big_title);
            type = (TextView) itemView.findViewById(R.id.big_type);
            time = (TextView) itemView.findViewById(R.id.big_time);
            lookNum = (TextView) itemView.findViewById(R.id.big_num);
        }
    }
}
