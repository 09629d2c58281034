/*
 * Backs a grid of pictures picked for a reply, with a trailing "add" cell. The constructor puts
 * the "add" entry in, notifyData inserts new paths just before it, and the delete icon removes a
 * picture from both images and RecommendGoodsReplyActivity.pathimages at the same index. At most
 * four cells are shown.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hnzx.pydaily.R;
import hnzx.pydaily.square.RecommendGoodsReplyActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsReplyGridViewAdapter extends BaseAdapter {
    List<String> images=new ArrayList<>();
   public GoodsReplyGridViewAdapter(){
       images.add("add");
   }
    @Override
    public int getCount() {
        // Caps the grid at four cells. For example, four pictures plus the add cell make five
        // entries, and only the first four show.
        return images==null?0:images.size()<=4?images.size():4;
    }
    @Override
    public String getItem(int position) {
        return images.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_replygridview_item, null);
        }
        ImageView imageView = VHUtil.ViewHolder.get(convertView,
                R.id.img);
        ImageView deleteImage = VHUtil.ViewHolder.get(convertView,
                R.id.deletimg);
        deleteImage.setOnClickListener(new ClickListener(position));
        // The last entry is the add cell: it gets no delete icon and uses the add-picture drawable
        // as its placeholder.
        if (position==images.size()-1){
            deleteImage.setVisibility(View.GONE);
            GlideTools.GlideNofit(getItem(position),imageView, R.drawable.addpicture);
        }else {
            deleteImage.setVisibility(View.VISIBLE);
        GlideTools.GlideGif(parent.getContext(),getItem(position),imageView, R.drawable.zw_pic);}
        return convertView;
    }
    private class ClickListener implements View.OnClickListener{

        int position;
        public ClickListener(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            // The same index is removed from both lists, which relies on pathimages holding the
            // pictures in the same order as images.
            images.remove(position);
            RecommendGoodsReplyActivity.pathimages.remove(position);
            notifyDataSetChanged();
        }
    }

    public void notifyData(String path){
        // Inserting at size()-1 keeps the add entry last. For example, [a, add] becomes [a, new,
        // add].
        images.add(images.size()-1,path);
        notifyDataSetChanged();
    }
}
