/*
 * Feeds a grid of image thumbnails from a list of paths and shows at most nine of them. addAll
 * appends paths and refreshes the grid. getView inflates each cell once, sizes its image to a
 * third of the screen width less a margin at a 4:3 ratio, and loads the path through GlideTools.
 * ImageCrop is a standalone helper that cuts a centered square out of a bitmap.
 */
package hnzx.pydaily.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IShowGridViewAdapter extends BaseAdapter
{
    List<String> mList;
    ArrayList<String> array = new ArrayList<>();

    public IShowGridViewAdapter() {
        mList = new ArrayList<String>();
    }

    /**
     * 获取数量，最多9个
     */
    @Override
    public int getCount()
    {
        // Capped at nine: paths beyond the ninth stay in mList but are never shown. A null list
        // counts as empty.
        return mList == null ? 0 : mList.size() > 9 ? 9 : mList.size();
    }

    /**
     * 获取某一位置的数据
     */
    @Override
    public String getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    //添加图片
    public void addAll(List<String> list)
    {
        if (mList == null)
        {
            mList = list;
        } else
        {
            // Appends to the existing paths rather than replacing them.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    //获取视图方法
    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup)
    {

        ViewHolder holder;

        if (view == null)
        {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_ishow_gridview_item, null);

            holder = new ViewHolder();

            holder.img = (ImageView) view.findViewById(R.id.img);

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            // If the 40dp margin comes to 120 pixels on a 1080-pixel screen, each cell is 320
            // pixels wide and 240 tall.
            int width = (ScreenUtil.getScreenWidth(
                    viewGroup.getContext()) - DisplayUtil.dp2px(view.getContext(), 40f)) / 3;
            layoutParams.width = width;
            layoutParams.height = (int) (width * 0.75);
            // The holder and the image's path use keyed tags: Glide keeps its request in an image's plain tag.
            view.setTag(R.id.glide_tag, holder);
        } else
        {
            holder = (ViewHolder) view.getTag(R.id.glide_tag);
        }

        final String path = mList.get(position);

        holder.position = position;

        holder.img.setTag(R.id.glide_tag, path);
        holder.img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                array = (ArrayList<String>) mList;
            }
        });
        if(holder.img.getTag() != null && holder.img.getTag().equals(path)){

        }
        GlideTools.Glide(viewGroup.getContext(), path, holder.img, R.drawable.moren_icon);

        return view;
    }

    //居中裁剪成正方形
    public static Bitmap ImageCrop(Bitmap bitmap)
    {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // For a 400x300 bitmap, retX is 50, rety is 0 and the side is 300, so the middle 300x300
        // is kept. A square bitmap is cut at offset 0 with its full side.
        int retX = w > h ? (w - h) / 2 : 0;
        int rety = w > h ? 0 : (h - w) / 2;
        int wh = w > h ? h : w;
        return Bitmap.createBitmap(bitmap, retX, rety, wh, wh, null, false);
    }

    //缓存
    private static class ViewHolder
    {
        int position;
        private ImageView img;
    }
}
