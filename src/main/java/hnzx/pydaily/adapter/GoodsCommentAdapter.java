/*
 * Lists product comments. Each row shows the author with the release time in grey beneath, the
 * text, a read-only star rating, an avatar and, when present, a nested three-column grid of
 * comment images. Pages arrive through notifyData: page 1 replaces the list and later pages are
 * appended to it.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsComments;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.List;

/**
 * 描述  : 商品评论
 */
public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.ViewHolder> {

    private Context context;
    private List<GetGoodsComments> datas;

    @Override
    public GoodsCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new GoodsCommentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsCommentAdapter.ViewHolder holder, int position) {
        GetGoodsComments bean=datas.get(position);
        // Name and time are joined into one HTML string, so the line break and grey colour come
        // from Html.fromHtml.
        holder.name.setText(Html.fromHtml(bean.realname+ "<br><font color='#999999'>"+bean.releasedtime));
        holder.content.setText(bean.content);
        holder.ratingBar.setRating(bean.fen);
        // Disabling the RatingBar stops touch from changing the shown score.
        holder.ratingBar.setEnabled(false);
        // The avatar width is an eighth of the screen width, for example 135 px on a 1080 px
        // screen.
        holder.imageView.getLayoutParams().width=ScreenUtil.getScreenWidth(context)/8;
        GlideTools.Glide(context,bean.headimg,holder.imageView, R.drawable.womoren);
        // commentimgs is a comma-separated string. The grid shows only when the string is longer
        // than one character, and each part from the split becomes one image.
        if (bean.commentimgs!=null&&bean.commentimgs.length()>1){
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
            holder.recyclerView.setAdapter(new GoodsCommentImagesAdapter(bean.commentimgs.split(",")));
        }else{
            holder.recyclerView.setVisibility(View.GONE);
            // Hides the grid and removes any child views a recycled holder may still hold.
            holder.recyclerView.removeAllViews();
        }

    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }
    public void notifyData(List<GetGoodsComments> datas ,int page){
        // Page 1 keeps the passed list object itself and later pages are added into it, so page 1
        // has to arrive before any other page.
        if (page==1) this.datas=datas;
        else {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name,content;
        private ImageView imageView;
        private RatingBar ratingBar;
        private XRecyclerView recyclerView;
        public ViewHolder(View view) {
            super(view);
            name= (TextView) view.findViewById(R.id.name);
            content= (TextView) view.findViewById(R.id.content);
            imageView= (ImageView) view.findViewById(R.id.image);
            ratingBar= (RatingBar) view.findViewById(R.id.ratingBar);
            recyclerView=(XRecyclerView)view.findViewById(R.id.imageRV);
        }
    }
}
