/*
 * Feeds square categories to a list view, showing at most the first eight entries, each with its
 * name and a rounded icon. notifyData replaces the list. Tapping an entry starts
 * RecommendCategoryActivity through IntentUtils, with the whole category object as an extra.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.RecommendCategoryActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;

public class RecommendCategoryAdapter extends BaseAdapter {

    ArrayList<GetSquareCategoryRsp> listBean = new ArrayList<>();

    @Override
    public int getCount() {
        // Caps the count at eight; for example, twelve categories show eight and five show all
        // five. getItem still reads from the full list.
        return listBean.size() < 8 ? listBean.size() : 8;
    }

    @Override
    public GetSquareCategoryRsp getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; the view-holder lookups below then find
        // the child views in either case.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_column, null);
        }
        ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        TextView title = (TextView) VHUtil.ViewHolder.get(convertView, R.id.title);
        title.setText(getItem(position).name);
        GlideTools.GlideRound(getItem(position).groundico, img, R.drawable.bg_user_icon);
        // A new listener is set on each bind, so a reused view opens the category now at this
        // position.
        convertView.setOnClickListener(new itemClick(position));
        return convertView;
    }

    /**
     * Keeps the caller's list itself, which must be non-null because getCount reads its size.
     */
    public void notifyData(ArrayList<GetSquareCategoryRsp> listBeen) {
        this.listBean = listBeen;
        notifyDataSetChanged();
    }

    class itemClick implements View.OnClickListener {
        int position;
        itemClick(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), RecommendCategoryActivity.class);
            // The category object itself goes into the intent, so the activity receives the whole
            // entry rather than just an id.
            intent.putExtra(BaseConstant.SQUARECATEGORY_ID, getItem(position));
            IntentUtils.getInstance().startActivity(v.getContext(), intent );
        }
    }

}
