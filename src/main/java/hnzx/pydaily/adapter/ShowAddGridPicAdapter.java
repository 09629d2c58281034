/*
 * Backs a picture-picking grid whose data is a list of image paths that always ends with a
 * placeholder entry, drawn as the add tile. notifyData inserts new paths just before that
 * placeholder. Each real tile has a delete button, and clicking it removes the path at the same
 * index from both this adapter and ShowPublishActivity.pathimages, so the two lists must stay
 * index-aligned. Images load through Glide into recycled item views.
 */
package hnzx.pydaily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.square.ShowPublishActivity;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowAddGridPicAdapter extends BaseAdapter {
    /**
     * Holds the paths followed by the trailing "add" marker; getView treats the last index as the
     * add tile whatever its text.
     */
    List<String> images = new ArrayList<>();

    public ShowAddGridPicAdapter() {
        images.add("add");
    }

    @Override
    public int getCount() {
        return images==null?0:images.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null)convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_addgrid_picture_item, null);
        ImageView imageView = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        final ImageView deleteView = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.deletimg);
        deleteView.setOnClickListener(new ClickListener(position));
        // The last cell is the add tile, so it has no delete button and shows a bundled drawable
        // instead of a path.
        if (position==images.size()-1){
            deleteView.setVisibility(View.GONE);
            Glide.with(App.getInstance().getApplicationContext()).load( Integer.valueOf(R.drawable.woxiu_add_pic)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }else{
            deleteView.setVisibility(View.VISIBLE);
            // Paths containing ".gif" are decoded as animated GIFs. Both branches request an 800
            // by 800 decode, center-crop it, and show a placeholder while loading.
            if (getItem(position).contains(".gif")){
                Glide.with(App.getInstance().getApplicationContext()).load(getItem(position)).asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(800, 800).centerCrop().placeholder(R.drawable.moren_icon).into(imageView);
            }else{
                Glide.with(App.getInstance().getApplicationContext()).load(getItem(position)).diskCacheStrategy(DiskCacheStrategy.ALL)
               .override(800, 800).centerCrop().placeholder(R.drawable.moren_icon).into(imageView);
            }
        }
        return convertView;
    }

    public void notifyData(String s) {
        // Inserting at size()-1 keeps the marker last: with [a, add], adding b gives [a, b, add].
        images.add(images.size()-1,s);
        notifyDataSetChanged();
    }

    private class ClickListener implements View.OnClickListener {
        int position;
        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Removing the same position from pathimages assumes that list holds the same paths in
            // the same order, without the marker.
            images.remove(position);
            ShowPublishActivity.pathimages.remove(position);
            notifyDataSetChanged();
        }
    }
}
