/*
 * Keeps an ordered list of picked image paths whose last entry is the "add picture" cell. The
 * constructor seeds that entry, addData inserts each new path just before it, and getView draws it
 * with the add background and no delete button. Tapping delete removes the same index from this
 * list and from the static MoveAddBaseActivity.path list, so both lists must keep their entries in
 * the same order. ImageCrop is a separate static helper that cuts the centred square out of a
 * bitmap.
 */
package hnzx.pydaily.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.square.MoveAddBaseActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends BaseAdapter {
    List<String> arr = new ArrayList<>();

    /**
     * Seeds the entry that acts as the add cell. Without it, getView would treat a real path as
     * the add cell, and addData would call add(-1, path) on an empty list, which throws
     * IndexOutOfBoundsException.
     */
    public SourceAdapter() {
        arr.add("ahsduisadf");
    }

    @Override
    public int getCount() {
        return arr == null ? 0 : arr.size();
    }

    @Override
    public String getItem(int i) {
        return arr.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so each holder field is looked up and filled
        // again each time.
        Viewholder holder = new Viewholder();
        view = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.layout_source_add_item,
                null);
        holder.delete = (TextView) view.findViewById(R.id.delete);
        holder.img = (ImageView) view.findViewById(R.id.img);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.img.getLayoutParams();
        // Makes the thumbnail square at one fifth of the screen width plus 5 px; on a 1080 px wide
        // screen that is 1080 / 5 + 5 = 221 px per side.
        params.height = params.width = (ScreenUtil.getScreenWidth(viewGroup.getContext()) / 5 + 5);


        // Stores the path on the image view under the glide_tag key before any image is loaded
        // into it.
        final String path = arr.get(position);

        holder.img.setTag(R.id.glide_tag, path);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is drawn; notifyDataSetChanged redraws
                // every row, so each listener gets the new index after a removal.
                arr.remove(position);
                MoveAddBaseActivity.path.remove(position);
                notifyDataSetChanged();
            }
        });

        // The last index is always the add cell, so it gets the static add background and cannot
        // be deleted; every other index loads its path through Glide.
        if (position == arr.size() - 1) {
            holder.delete.setVisibility(View.GONE);
            holder.img.setBackgroundResource(R.drawable.addpicture);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            GlideTools.Glide(viewGroup.getContext(), path, holder.img, R.drawable.moren_icon);
        }



        return view;
    }

    /**
     * Crops the centred square on the shorter side; a 400x300 bitmap gives retX = (400 - 300) / 2
     * = 50, retY = 0 and a 300x300 result.
     */
    public static Bitmap ImageCrop(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int retX, retY;
        int nw, nh;
        if (w > h) {
            retX = (w - h) / 2;
            retY = 0;
            nw = nh = h;
        } else {
            retX = 0;
            retY = (h - w) / 2;
            nw = nh = w;
        }
        return Bitmap.createBitmap(bitmap, retX, retY, nw, nh, null, false);
    }

    public void addData(String path) {
        // Inserts before the last entry so the add cell stays last; for example [a, add] becomes
        // [a, b, add].
        arr.add(arr.size()-1,path);
    }

    private class Viewholder {
        TextView delete;
        ImageView img;
    }

}
