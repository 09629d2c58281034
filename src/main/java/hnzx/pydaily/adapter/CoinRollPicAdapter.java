/*
 * Supplies the pages of a rolling ad banner. notifyData sets the list of ads, and getView builds
 * each page with the ad image, an optional title and a page counter. A click on a page routes by
 * the ad's url: a url holding a JSON object with a "type" field opens a goods detail, mall search
 * or mall goods screen, and a url starting with "http" opens ReaderWebviewActivity. Every screen
 * opened here is flagged as reached from an ad.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.mall.MallSearchActivity;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRollPicAdapter extends d {
    /**
     * notifyData replaces this with the caller's list, and getCount calls size() on it directly,
     * so it must never be set to null.
     */
    List<GetAdListRsp> mRsps = new ArrayList<>();

    @Override
    public int getCount() {
        return mRsps.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view is inflated for every page request, with no reuse.
        View rollPic = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_coin_rollpic, null);
        rollPic.setOnClickListener(new itemClick(position));
        TextView size = (TextView) rollPic.findViewById(R.id.size);
        TextView position1 = (TextView) rollPic.findViewById(R.id.position);

        ImageView view = (ImageView) VHUtil.ViewHolder.get(rollPic, R.id.img);
        TextView title = (TextView) VHUtil.ViewHolder.get(rollPic, R.id.title);
        GlideTools.GlideNofit(mRsps.get(position).imgurl, view, R.drawable.banner_default);
        // A null pname leaves the layout's default title text in place.
        if (mRsps.get(position).pname != null) {
            title.setText(mRsps.get(position).pname);
        }

        // The counter is split over two views, e.g. the first of three ads shows "1/" and "3".
        position1.setText(position + 1 + "/");
        size.setText(String.valueOf(getCount()));
        return rollPic;
    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An empty or null url makes the page do nothing when tapped.
            if (!TextUtils.isEmpty(mRsps.get(position).url)) {
                // Only urls containing "type" are tried as JSON; one that is not valid JSON throws
                // JSONException, which is caught and logged, and the http check below still runs.
                if (mRsps.get(position).url.contains("type")) {
                    try {
                        JSONObject jsonObject = new JSONObject(mRsps.get(position).url);
                        // Unknown types and "shopdetail" open nothing.
                        switch ((String) jsonObject.getString("type")) {
                            case "shopdetail":
                                break;
                            case "goodsdetail":
                                Intent intent = new Intent(v.getContext(), RecommendGoodsDetailsActivity.class);
                                // The id arrives as a string and is converted with
                                // Integer.valueOf; a non-numeric id throws NumberFormatException,
                                // which this catch does not cover.
                                intent.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf((String) jsonObject.getString("id")));
                                intent.putExtra("isAdReadAdd",true);
                                v.getContext().startActivity(intent);
                                break;
                            case "mallgoodslist":
                                Intent searchGoods = new Intent(v.getContext(), MallSearchActivity.class);
                                searchGoods.putExtra("isAdReadAdd",true);
                                // Opens the mall search as a plain listing rather than a search,
                                // with origin code 2.
                                searchGoods.putExtra("isfromsearch", false);
                                searchGoods.putExtra("fromwhere",2);
                                v.getContext().startActivity(searchGoods);
                                break;
                            case "mallgoods":
                                Intent goodsDetail = new Intent(v.getContext(), GoodsDetailsActivity.class);
                                goodsDetail.putExtra("goodsid", Integer.valueOf((String) jsonObject.getString("id")));
                                goodsDetail.putExtra("isAdReadAdd",true);
                                v.getContext().startActivity(goodsDetail);
                                break;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // This check is independent of the JSON branch, so an http link that contains
                // "type" first fails JSON parsing and then still opens in the web view.
                if (mRsps.get(position).url.startsWith("http")) {
                    Intent webView = new Intent(v.getContext(), ReaderWebviewActivity.class);
                    webView.putExtra(BaseConstant.WEBURL, mRsps.get(position).url);
                    webView.putExtra("isAdread", true);
                    // isshowhead is forwarded unchanged, so each ad decides whether the web screen
                    // shows its header.
                    webView.putExtra("isshowhead", mRsps.get(position).isshowhead);
                    IntentUtils.getInstance().startActivity(v.getContext(), webView);
                }

            }

        }
    }

    /**
     * Stores the given list itself and redraws the banner pages.
     */
    public void notifyData(List<GetAdListRsp> mRsps) {
        this.mRsps = mRsps;
        notifyDataSetChanged();
    }

}
