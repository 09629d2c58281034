/*
 * Turns a list of grouped column entries into page views, where each inner list fills one page of
 * up to four image-and-name slots. notifyData swaps in the outer list and refreshes. Each image
 * gets an itemClick that holds the page index and slot number. On a tap it looks up that entry
 * and, for outside links only, opens either ReaderViewActivity or ReaderWebviewActivity.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.square.ReaderViewActivity;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareColumnAdapter extends d {
    /**
     * Each inner list is one page, and its first four entries fill the slots in order.
     */
    List<ArrayList<GetNextcolumnListRsp>> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // Each page view is inflated new for the position asked for.
        View inflate = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_squarecolumn, null);
        TextView nameFour = VHUtil.ViewHolder.get(inflate, R.id.namefour);
        ImageView imgFour = VHUtil.ViewHolder.get(inflate, R.id.imgfour);
        TextView nameThree = VHUtil.ViewHolder.get(inflate, R.id.namethree);
        ImageView imgThree = VHUtil.ViewHolder.get(inflate, R.id.imgthree);
        TextView nameTwo = VHUtil.ViewHolder.get(inflate, R.id.nametwo);
        ImageView imgTwo = VHUtil.ViewHolder.get(inflate, R.id.imgtwo);
        TextView nameOne = VHUtil.ViewHolder.get(inflate, R.id.nameone);
        ImageView imgOne = VHUtil.ViewHolder.get(inflate, R.id.imgone);


        // Listeners are attached to all four slots even when the page has fewer entries; the size
        // check in itemClick makes the unused slots do nothing.
        imgOne.setOnClickListener(new itemClick(position, 0));
        imgTwo.setOnClickListener(new itemClick(position, 1));
        imgThree.setOnClickListener(new itemClick(position, 2));
        imgFour.setOnClickListener(new itemClick(position, 3));
        // Entry 0 is read unconditionally, so every inner list needs at least one item. Slots
        // two to four are filled only when those entries exist.
        GlideTools.GlideNofit(mRsps.get(position).get(0).mobilecolumnimage, imgOne, R.drawable.bg_user_icon);
        nameOne.setText(mRsps.get(position).get(0).mobilecolumnname);
        if (mRsps.get(position).size() > 1) {
            GlideTools.GlideNofit(mRsps.get(position).get(1).mobilecolumnimage, imgTwo, R.drawable.bg_user_icon);
            nameTwo.setText(mRsps.get(position).get(1).mobilecolumnname);
        }
        if (mRsps.get(position).size() > 2) {
            GlideTools.GlideNofit(mRsps.get(position).get(2).mobilecolumnimage, imgThree, R.drawable.bg_user_icon);
            nameThree.setText(mRsps.get(position).get(2).mobilecolumnname);
        }
        if (mRsps.get(position).size() > 3) {
            GlideTools.GlideNofit(mRsps.get(position).get(3).mobilecolumnimage, imgFour, R.drawable.bg_user_icon);
            nameFour.setText(mRsps.get(position).get(3).mobilecolumnname);
        }


        return inflate;
    }



    /**
     * Takes the caller's list object as the backing list rather than copying it.
     */
    public void notifyData(List<ArrayList<GetNextcolumnListRsp>> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }


    class itemClick implements View.OnClickListener {
        int position;
        int num;

        itemClick(int position, int num) {
            this.position = position;
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            // On a page with 2 entries, taps on slots 2 and 3 return here without acting.
            if (num >= mRsps.get(position).size()) return;

            // Only entries with isoutlink equal to 1 respond; any other value ignores the tap.
            if (mRsps.get(position).get(num).isoutlink == 1) {

                // Links that contain "appread" open in ReaderViewActivity; all other links go to
                // ReaderWebviewActivity.
                if (mRsps.get(position).get(num).outlink != null && mRsps.get(position).get(num).outlink.contains("appread")) {
                    Intent intent = new Intent(v.getContext(), ReaderViewActivity.class);
                    intent.putExtra(ReaderViewActivity.URl, mRsps.get(position).get(num).outlink);
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), ReaderWebviewActivity.class);
                    // A null link, or one shorter than two characters after trimming, is replaced
                    // by a default address that is written back into the entry, so later taps
                    // reuse it.
                    if (mRsps.get(position).get(num).outlink == null || mRsps.get(position).get(num).outlink.trim().length() < 2)
                        mRsps.get(position).get(num).outlink = "http://www.baidu.com";
                    intent.putExtra("url", mRsps.get(position).get(num).outlink);
                    intent.putExtra("isshowhead", mRsps.get(position).get(num).isshowhead);
                    v.getContext().startActivity(intent);
                }


            }

        }
    }
}
