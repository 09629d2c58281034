/*
 * Supplies the carousel pages for news-list rows from a list of carousel beans. getView inflates
 * one item per position, fills its image and title, and attaches a click listener that passes the
 * entry's url and isshowhead flag to AdListener. Each ViewHolderType1 and ViewHolderType2 owns one
 * instance, fed through notifyData with the first ad response's lunbolist when the row at position
 * 0 is bound.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNewsadListRsp;
import hnzx.pydaily.tools.AdListener;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListRollAdapter extends d {

    List<GetNewsadListRsp.LunbolistBean> lunbolist = new ArrayList<>();

    @Override
    public int getCount() {
        return lunbolist.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_newslist_item_ad_roll, null);
        view.setOnClickListener(new itemClick(position));
        ImageView img = (ImageView) VHUtil.ViewHolder.get(view, R.id.imgAd);
        TextView title = (TextView) VHUtil.ViewHolder.get(view, R.id.titleAd);
        GlideTools.GlideGif(container.getContext(), lunbolist.get(position).imgurl, img,R.drawable.banner_default);
        title.setText(lunbolist.get(position).pname);
        return view;
    }

    /**
     * Keeps the caller's list object and redraws, so the count and the pages follow that list from
     * then on.
     */
    public void notifyData(List<GetNewsadListRsp.LunbolistBean> lunbolist) {
        this.lunbolist = lunbolist;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }


        /**
         * The entry is looked up by position at click time, so the lookup reads the list current
         * at the time of the click.
         */
        @Override
        public void onClick(View v) {
            AdListener.clickAd(lunbolist.get(position).url, v.getContext(), lunbolist.get(position).isshowhead,false);
        }
    }
}
