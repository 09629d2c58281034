/*
 * Backs a list of goods that can be bought with coins. notifyData swaps in a new list and
 * refreshes. getView fills each cell with an image, a name, a coin price and a coin icon, and a
 * click on a cell opens CoinDetailsActivity for that good. The isFamily flag given at construction
 * chooses the coin icon and is passed on to the details screen.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.CoinDetailsActivity;
import hnzx.pydaily.responbean.GetGoodsListRsp;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinGoodsAdapter extends BaseAdapter {
    /**
     * After notifyData runs this is the caller's own list, not a copy; getCount treats null as
     * empty but getItem does not.
     */
    List<GetGoodsListRsp> arrayList = new ArrayList<>();
    boolean isFamily;

    public CoinGoodsAdapter(boolean isFamily) {
        this.isFamily = isFamily;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetGoodsListRsp getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取View对象，减少new的次数，节省内存
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coingoods_item, null);

        }
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView coin = (TextView) VHUtil.ViewHolder.get(convertView, R.id.coin);
        ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        ImageView coinImg = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.coinImg);

        // A fresh listener is set on every bind, so a recycled view opens the good at its current
        // position rather than the one it first showed.
        convertView.setOnClickListener(new onClickItem(position,parent.getContext()));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Half the screen width less 20 px, so two cells fit side by side; on a 1080 px screen
        // this gives 520 wide and, with the 0.75 ratio below, 390 high.
        layoutParams.width = ScreenUtil.getScreenWidth(parent.getContext()) / 2 - 20;
        layoutParams.height = (int) (layoutParams.width * 0.75);

        GlideTools.GlideGif(parent.getContext(),getItem(position).pics,img,R.drawable.gallery_list_default);


        title.setText(getItem(position).goodsname);
        // Integral is parsed as a float and then truncated, so "120.5" shows as "120"; a null
        // value throws NullPointerException and a non-numeric one throws NumberFormatException.
        coin.setText(""+(int)Float.parseFloat(getItem(position).Integral));
        // Family goods show the family coin icon, all others the wo_icon04 icon.
        coinImg.setBackgroundResource(isFamily==true?R.drawable.family_jinbi:R.drawable.wo_icon04);
        coinImg.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Holds the position and the parent's context from bind time; the good itself is looked up at
     * click time, so it comes from whatever list notifyData last set.
     */
    class onClickItem implements View.OnClickListener {
        int position;
        Context context;
        public onClickItem(int position,Context context) {
            this.position = position;
            this.context = context;
        }


        @Override
        public void onClick(View v) {
            Intent mallDetial = new Intent(context, CoinDetailsActivity.class);
            // The details screen receives the good's id under "goodid" and the same isFamily flag
            // as this adapter.
            mallDetial.putExtra("goodid",getItem(position).goodsid);
            mallDetial.putExtra("isFamily",isFamily);
            context.startActivity(mallDetial);
        }
    }

    public void notifyData(List<GetGoodsListRsp> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

}
