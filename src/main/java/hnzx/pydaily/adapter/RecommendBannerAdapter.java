/*
 * Supplies banner pages from a list of image URLs. Each page inflates its own banner layout, loads
 * one image and draws a full dot indicator with its own index checked. The page count follows the
 * list, treating null as empty, and notifyData swaps the list and asks for a refresh.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jude.rollviewpager.a.d;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerAdapter extends d {
    List<String> imgListArray = new ArrayList<>();
    @Override
    public int getCount() {
        return imgListArray != null ? imgListArray.size() : 0;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view is inflated for every page; no view is reused.
        View convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_recommend_banner, null);
        ImageView imageData = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        RadioGroup imgPosition = (RadioGroup) VHUtil.ViewHolder.get(convertView, R.id.position);
        String imgs = imgListArray.get(position);
        GlideTools.GlideGif(container.getContext(), imgs, imageData, R.drawable.list_moren);
        dots(imgPosition,imgListArray.size(),position);
        return convertView;
    }
    /**
     * Rebuilds the indicator from scratch. It clears any checked button and all children, adds
     * count non-clickable dots, and then checks the dot at position.
     */
    void dots(RadioGroup rg_indicator,int count, int position) {
        rg_indicator.clearCheck();
        rg_indicator.removeAllViews();
        // 根据总页数动态添加Radiobutton到待定RadioGroup中。
        int imgId = rg_indicator.getContext().getResources().getDrawable(R.drawable.page_focused).getIntrinsicWidth();
        int touchSize = DisplayUtil.dp2px(rg_indicator.getContext(), 5.0F);
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(rg_indicator.getContext());
            radioButton.setClickable(false);
            // Giving dot i the id i is what lets check(position) select the matching dot.
            radioButton.setId(i);
            radioButton.setButtonDrawable(R.drawable.dots);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(imgId, imgId);
            layoutParams.rightMargin = touchSize;
            layoutParams.leftMargin = touchSize;
            radioButton.setLayoutParams(layoutParams);
            rg_indicator.addView(radioButton);
        }
        rg_indicator.check(position);
    }
    public void notifyData(List<String> imgListArray) {
        this.imgListArray = imgListArray;
        notifyDataSetChanged();
    }
}
