/*
 * Lists disclosure items in a RecyclerView. Each row shows the first attached image, the title and
 * a text preview, and tapping it opens MoveDiscloseContentActivity with the item's sourceid. The
 * holder finds its views in field initialisers. Its constructor then sizes the image to a quarter
 * of the display width at 4:3 and gives the text block the same height. notifyData replaces the
 * list on page 1 and appends on later pages.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetSourceListRsp;
import hnzx.pydaily.square.MoveDiscloseContentActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表的适配器
 */
public class MoveDiscloseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * @Fields array : 数据
     */
    private List<GetSourceListRsp> array = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Keeps the context from the first call only.
        if (context == null)
            context = parent.getContext();
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_move_list_item, parent, false);

        return new MyViewHoler(inflate);
    }

    Context context;

    public static class MyViewHoler extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run after super(itemView) and before the rest of the constructor
         * body, so itemView is already set here and the constructor can resize img and
         * linear_layout.
         */
        TextView title = (TextView) findView(R.id.title);
        TextView context = (TextView) findView(R.id.context);
        ImageView img = (ImageView) findView(R.id.img);
        LinearLayout linear_layout = (LinearLayout) findView(R.id.linear_layout);

        /**
         * Unchecked cast to the type of the receiving field; a view of another type fails with
         * ClassCastException at the assignment.
         */
        protected <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }

        public MyViewHoler(View itemView) {
            super(itemView);
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linear_layout.getLayoutParams();
            // A quarter of the display width at a 4:3 ratio: a 1080 px display gives 270 × 202,
            // since 202.5 is truncated.
            int width = wm.getDefaultDisplay().getWidth() / 4;
            int height = (int) (width * 0.75);
            layoutParams.width = width;
            layoutParams.height = height;


            // The text column gets the same height as the image.
            layoutParams2.height = height;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHoler holder1 = (MyViewHoler) holder;
        GetSourceListRsp rsp = (GetSourceListRsp) array.get(position);
        // image holds comma-separated URLs and only the first is loaded; an empty string hides the
        // image view.
        if (rsp.image.length() > 0) {
            holder1.img.setVisibility(View.VISIBLE);
            String[] split = rsp.image.split(",");
            GlideTools.GlideGif(context, split[0], holder1.img,R.drawable.moren_icon);
        } else {
            holder1.img.setVisibility(View.GONE);
        }
        holder1.title.setText(rsp.title);
        // When details contains "img", the text before the first '[' is shown as plain text, so
        // "abc[img]..." shows "abc". Otherwise details is rendered as HTML.
        if (rsp.details.contains("img")) {
            try {
                String[] split = rsp.details.split("\\[");

                String ctx = split[0];

                holder1.context.setText(ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder1.context.setText(Html.fromHtml(rsp.details));
        }

        // A new listener is created on every bind, capturing this position and the item view's
        // context.
        holder1.itemView.setOnClickListener(new onItem(position, holder1.itemView.getContext()));
    }

    /**
     * Reads sourceid from the current list at click time, using the position captured at bind
     * time.
     */
    public class onItem implements View.OnClickListener {

        int position;
        Context context;

        public onItem(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MoveDiscloseContentActivity.class);
            intent.putExtra("sourid", array.get(position).sourceid);
            context.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        return array != null ? array.size() : 0;
    }

    /**
     * @Title: notifyData
     * @Description: 添加数据
     */
    public void notifyData(List<GetSourceListRsp> array, int page) {
        // On page 1 the caller's list object becomes the backing list, and later pages append into
        // that same object.
        if (page == 1) {
            this.array = array;
        } else {
            this.array.addAll(array);
        }
        notifyDataSetChanged();
    }
}
