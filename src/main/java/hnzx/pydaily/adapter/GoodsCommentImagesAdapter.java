/*
 * Shows an array of image URLs as plain ImageViews built in code, with no layout inflated; the
 * comment adapter uses it for each comment's pictures. Each cell is a third of the screen width
 * after 40 px is taken off, for example (1080 - 40) / 3 = 346 px, and its height follows the
 * loaded image.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

public class GoodsCommentImagesAdapter extends RecyclerView.Adapter<GoodsCommentImagesAdapter.ViewHolder> {

    String[] datas;
    private Context context;
    public GoodsCommentImagesAdapter(String[] datas){
        this.datas=datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        ImageView imageView=new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams((ScreenUtil.getScreenWidth(parent.getContext())-40)/3, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideTools.Glide(context,datas[position],holder.imageView, R.drawable.shop_shangpin_moren);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty grid instead of failing.
        return datas!=null?datas.length:0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView=imageView;
        }
    }
}
