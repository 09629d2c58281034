/*
 * Fills the goods rows of an order detail in a ListView from the list that addData sets. getView
 * reuses a row when one is given. It sizes the image as a square of one third of the screen width
 * less 30dp, then shows the image, an "已失效" label for goods with isfailure 1, the title, the spec,
 * the count and a two-decimal price.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetOnlineshopMyorderdetail;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsOrderGoodsAdapter extends BaseAdapter {
    List<GetOnlineshopMyorderdetail.Ordergoods> list = new ArrayList<>();
    /**
     * The pattern always prints two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GetOnlineshopMyorderdetail.Ordergoods getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No parent is given, so the row's root layout params from XML are not applied when it
            // is inflated.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_goods_list_item, null);
        }
        ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);

        // The cast requires the image's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        // Integer division truncates. For example, with a screen 1080 pixels wide and the 30dp
        // margin coming to 90 pixels, each side is (1080 - 90) / 3 = 330.
        int itemW = (ScreenUtil.getScreenWidth(parent.getContext()) - DisplayUtil.dp2px(convertView.getContext(), 30)) / 3;
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layoutParams.width = itemW;
        layoutParams.height = itemW;

        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        TextView salePirce = VHUtil.ViewHolder.get(convertView, R.id.salePirce);
        TextView circleName = VHUtil.ViewHolder.get(convertView, R.id.circleName);
        TextView circleNum = VHUtil.ViewHolder.get(convertView, R.id.circleNum);
        TextView message = VHUtil.ViewHolder.get(convertView, R.id.message);

        GlideTools.GlideGif(parent.getContext(), getItem(position).goodsimg, img,R.drawable.moren_icon);
        // The label is hidden with GONE in the other case, so a reused row does not keep it from a
        // failed item.
        if (getItem(position).isfailure == 1) {
            message.setText("已失效");
            message.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.GONE);
        }
        name.setText(getItem(position).goodstitle);
        circleName.setText("规格" + getItem(position).buyattrs);
        circleNum.setText("x" + getItem(position).buynumber);
        // With goodsprices 12.5 the text reads "¥12.50".
        salePirce.setText("¥" + decimalFormat.format(getItem(position).goodsprices));
        return convertView;
    }

    public void addData(List<GetOnlineshopMyorderdetail.Ordergoods> list) {
        // Keeps the passed list itself rather than a copy, and redraws all rows.
        this.list = list;
        notifyDataSetChanged();
    }
}
