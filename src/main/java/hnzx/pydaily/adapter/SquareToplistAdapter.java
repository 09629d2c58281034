/*
 * Feeds a paged ranking display in which each page is a list of news items, and only the first two
 * items of a page are shown as clickable rows. notifyData swaps in the page list and triggers a
 * refresh. getView then inflates one page and fills each row's title and a label that type()
 * derives from articletype. It decides each label's visibility through isGone and wires each row
 * to a NewsClickListener built from that item's ids, link type and URL.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNewsPictureRsp;
import hnzx.pydaily.tools.NewsClickListener;

import java.util.ArrayList;
import java.util.List;

public class SquareToplistAdapter extends d {
    /**
     * 榜单
     */
    List<ArrayList<GetNewsPictureRsp>> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A fresh view is inflated on every call, so nothing is reused between pages.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_square_toplist_item, null);
        View view1 = view.findViewById(R.id.layout1);
        View view2 = view.findViewById(R.id.layout2);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView type = (TextView) view.findViewById(R.id.classtype);
        TextView nametwo = (TextView) view.findViewById(R.id.nametwo);
        TextView typetwo = (TextView) view.findViewById(R.id.classtypetwo);
        nametwo.getContext();



        // An empty inner list leaves both rows with their layout defaults and no click listeners.
        if (mRsps.get(position).size() > 0) {
            // This matters when a page has exactly one item: the second block below is skipped, so
            // the second label stays invisible but still takes up its space.
            typetwo.setVisibility(View.INVISIBLE);
            name.setText(mRsps.get(position).get(0).title);
            type.setText(type(mRsps.get(position).get(0).articletype, mRsps.get(position).get(0).CustomizeTag));
            // This line sets the final visibility: shown for an articletype above 0 with a
            // non-empty label, hidden otherwise.
            type.setVisibility(isGone(mRsps.get(position).get(0).articletype) && !type.getText().toString().equals("") ? View.VISIBLE : View.GONE);
            //跳详情
            view1.setOnClickListener(new NewsClickListener(
                    mRsps.get(position).get(0).newsid,
                    mRsps.get(position).get(0).connectid,
                    mRsps.get(position).get(0).linktype,
                    mRsps.get(position).get(0).articletype,
                    mRsps.get(position).get(0).connecturl
            ));
        }


        // This needs at least two items. The label's visibility is set twice, and the second
        // setVisibility decides the final state.
        if (mRsps.get(position).size() > 1) {
            typetwo.setVisibility(View.VISIBLE);
            nametwo.setText(mRsps.get(position).get(1).title);
            typetwo.setText(type(mRsps.get(position).get(1).articletype, mRsps.get(position).get(1).CustomizeTag));

            typetwo.setVisibility(isGone(mRsps.get(position).get(1).articletype) && !typetwo.getText().toString().equals("") ? View.VISIBLE : View.GONE);
            //跳详情
            view2.setOnClickListener(new NewsClickListener(
                    mRsps.get(position).get(1).newsid,
                    mRsps.get(position).get(1).connectid,
                    mRsps.get(position).get(1).linktype,
                    mRsps.get(position).get(1).articletype,
                    mRsps.get(position).get(1).connecturl
            ));
        }
        return view;
    }


    /**
     * Keeps the caller's list itself rather than a copy, then asks for every page to be redrawn.
     */
    public void notifyData(List<ArrayList<GetNewsPictureRsp>> mRsps) {
        this.mRsps.clear();
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }

    /**
     * 头顶栏
     */
    private String type(int articleType, String customizeTag) {
        // Maps articletype to a short label, e.g. 5 gives "直播" and 17 gives "政务资讯". The values 0,
        // 3, 12 and 15, and any unlisted value, give an empty string, which getView treats as no
        // label.
        String head = "";
        switch (articleType) {
            case 0://新稿

                break;
            case 1://调查

                head = "调查";
                break;
            case 2://报名

                head = "报名";
                break;
            case 4://抽奖

                head = "抽奖";
                break;
            case 5://直播

                head = "直播";
                break;
            case 6://活动

                head = "活动";
                break;
            case 7://突发

                head = "突发";
                break;
            case 8://热点

                head = "热点";
                break;
            case 9://视频

                head = "视频";
                break;
            case 10://图集

                head = "图集";
                break;
            case 11://专题

                head = "专题";
                break;
            case 13://广告

                head = "广告";
                break;
            case 14://投票

                head = "投票";
                break;
            case 16:// 媒体行业号标签

                // Only type 16 takes its label from the item. A null tag becomes an empty label,
                // so getView hides it.
                head = customizeTag == null ? "" : customizeTag; //标签
                break;
            case 17://政务 资讯

                head = "政务资讯";
                break;
            case 18://政务 问答

                head = "政务问答";
                break;
            default:

                head = "";
                break;
        }
        return head;
    }


    /**
     * True for any articletype above 0: 3 gives true, while 0 and -1 give false. getView pairs it
     * with a non-empty label to decide whether the label is shown.
     */
    private boolean isGone(int articleType) {
        boolean isGone = articleType <= 0 ? false : true;
        return isGone;
    }

}
