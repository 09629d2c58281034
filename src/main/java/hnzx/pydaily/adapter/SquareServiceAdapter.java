/*
 * Fills a grid of service plugin icons from a list of plugin entries and, when built with ismore,
 * adds one extra "more" cell after them. getView and itemClick both use the same check, position
 * equals list size plus ismore, to spot that cell. So the "more" icon opens SquareServiceActivity,
 * and every other cell opens its Plugaddress in ReaderWebviewActivity.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetPlugListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.SquareServiceActivity;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareServiceAdapter extends BaseAdapter {
    List<GetPlugListRsp> listBean = new ArrayList<>();
    /**
     * Set once in the constructor and used by getCount, getView and itemClick alike.
     */
    boolean ismore;

    public SquareServiceAdapter(boolean ismore) {
        this.ismore = ismore;
    }

    @Override
    public int getCount() {

        // ismore adds one cell, the "more" cell, after the last entry.
        return listBean == null ? 0 : ismore ? listBean.size() + 1 : listBean.size();

    }

    @Override
    public Object getItem(int position) {

        return listBean.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses the recycled cell when one is given and inflates a new one only when convertView
        // is null.
        View inflate = convertView;

        if (convertView == null) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_square_service_item, null);
        }

        ImageView logo = VHUtil.ViewHolder.get(inflate, R.id.logo);

        // With an empty list the icon is left unset, yet ismore still makes getCount return 1, so
        // that single cell shows nothing and its click does nothing.
        if (listBean != null && listBean.size() > 0) {
            // With 7 plugins and ismore, the count is 8 and position 7 shows the bundled "more"
            // drawable, loaded through the application context.
            if (position == listBean.size() && ismore) {
                Glide.with(App.getInstance().getApplicationContext())
                        .load(R.drawable.square_server_more)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(logo);
            } else {
                GlideTools.GlideNofit(listBean.get(position).icon, logo, R.drawable.moren_icon);
            }

        }
        inflate.setOnClickListener(new itemClick(position));
        return inflate;
    }

    /**
     * Takes the caller's list as the backing list, so later changes to that list show up on the
     * next redraw.
     */
    public void notifyData(ArrayList<GetPlugListRsp> listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();

    }

    class itemClick implements View.OnClickListener {
        int position;

        itemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listBean != null && listBean.size() > 0) {
                // Same position rule as getView, so the "more" icon and its click target stay in
                // step.
                if (position == listBean.size() && ismore ) {
                    Intent intent = new Intent(v.getContext(), SquareServiceActivity.class);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                } else {
                    // A plugin cell opens its Plugaddress under BaseConstant.WEBURL, along with
                    // its isshowhead value and the isService flag set to true.
                    Intent intent = new Intent(v.getContext(), ReaderWebviewActivity.class);
                    intent.putExtra(BaseConstant.WEBURL, listBean.get(position).Plugaddress);
                    intent.putExtra("isshowhead", listBean.get(position).isshowhead);
                    intent.putExtra("isService", true);
                    v.getContext().startActivity(intent);
                }
            }
        }
    }
}
