/*
 * Shows subscribed institutions as a RecyclerView list in which each institution row is followed
 * by rows for its information items. notifyData merges pages of institutions into an
 * insertion-ordered map from each institution to its items. formatData then flattens that map into
 * one list of mixed objects, and getItemViewType tells the two kinds apart by their class. The
 * layout resource id serves as the view type, so onCreateViewHolder inflates it directly and both
 * the holder and the bind step switch on the same ids. Tapping an institution opens its details
 * screen; tapping an item opens the information screen for its id.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.R;
import hnzx.pydaily.goverment.ActivityInfo;
import hnzx.pydaily.goverment.ActivityInstituDetails;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.responbean.GetInstitutionsSubscribeRsp;
import hnzx.pydaily.responbean.GetInstitutionsSubscribeRsp.informat;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstitutionsBookAdapter extends RecyclerView.Adapter<InstitutionsBookAdapter.ViewHolder> {
    Context mContext;
    /**
     * Flat rows in display order: each GetInstitutionsSubscribeRsp is a group row and each
     * informat after it is one of its child rows. formatData rebuilds it in full and never edits
     * it in place.
     */
    private List < Object > list = new ArrayList <>();
    /**
     * Source of truth for list. It keeps groups in the order they were first put, across pages,
     * until a page-1 load clears it.
     */
    private LinkedHashMap < GetInstitutionsSubscribeRsp, List < informat > > linkedHashMap = new LinkedHashMap <>();
    /**
     * The view types are the layout ids themselves, so they can be passed straight to inflate and
     * must stay distinct.
     */
    private static final int TYPE_GROUP = R.layout.layout_booked_group_item;
    private static final int TYPE_CHILD = R.layout.layout_booked_child_item;

    public InstitutionsBookAdapter(Context _context) {
        mContext = _context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so no mapping is needed here.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isGroup(position))
            return R.layout.layout_booked_group_item;
        else {
            return R.layout.layout_booked_child_item;
        }
    }

    /**
     * A row is a group exactly when its object is an institution response; every other object in
     * list is treated as a child informat.
     */
    private boolean isGroup(int position) {
        if (list.get(position) instanceof GetInstitutionsSubscribeRsp)
            return true;
        else {
            return false;
        }
    }

    /**
     * Inner rather than static so it can read mContext for the screen width. Only the views of its
     * own type are looked up and the others stay null, which is why binding switches on mViewType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mItemView;
        int mViewType;
        LinearLayout layout;
        ImageView img;
        TextView title;
        TextView times;
        TextView name;

        public ViewHolder(View _itemView, int viewType) {
            super(_itemView);
            b_2.e(_itemView);
            mItemView = _itemView;
            mViewType = viewType;
            switch (viewType) {
                case TYPE_GROUP:
                    name = (TextView) _itemView.findViewById(R.id.name);
                    break;
                case TYPE_CHILD:
                    img = (ImageView) _itemView.findViewById(R.id.img);
                    title = (TextView) _itemView.findViewById(R.id.title);
                    times = (TextView) _itemView.findViewById(R.id.times);
                    layout = (LinearLayout) _itemView.findViewById(R.id.layout);
                    // image takes a quarter of the screen width at a 4:3 ratio
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img.getLayoutParams();
                    // For example, on a 1080-pixel-wide screen the image is 270 by 202 pixels,
                    // since 270 × 0.75 = 202.5 is truncated by the int cast.
                    int width = ScreenUtil.getScreenWidth(mContext) / 4;
                    lp.width = width;
                    lp.height = (int) (width * 0.75);
            }
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (holder.mViewType) {
            case TYPE_GROUP: {
                final GetInstitutionsSubscribeRsp rsp = (GetInstitutionsSubscribeRsp) list.get(position);
                holder.name.setText(rsp.name);
                // The click copies the group's fields into a GetInstitutionsListRsp, the type
                // passed to the details screen under the "Bean" extra, with isorder set to 1 and
                // ordernum taken from subcount.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetInstitutionsListRsp rspin = new GetInstitutionsListRsp();
                        rspin.id = rsp.id;
                        rspin.name = rsp.name;
                        rspin.icon = rsp.icon;
                        rspin.isorder = 1;
                        rspin.ordernum = rsp.subcount;
                        Intent intent = new Intent(mContext, ActivityInstituDetails.class);
                        intent.putExtra("Bean", rspin);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                return;
            }
            case TYPE_CHILD: {
                final informat informat1 = (informat) list.get(position);
                GlideTools.GlideGif(mContext, informat1.indeximg, holder.img
                        , R.drawable.channel_pic_moren);
                holder.title.setText(informat1.infoname);
                holder.times.setText(informat1.times);
                // Visibility is set on every bind, so a reused child holder does not keep the
                // visibility of the row it showed before.
                holder.img.setVisibility(TextUtils.isEmpty(informat1.indeximg) ? View.GONE : View.VISIBLE);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActivityInfo.class);
                        intent.putExtra("infoid", informat1.infoid);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                return;
            }

        }
    }

    /**
     * An empty batch returns before anything changes, even on page 1, so the rows already shown
     * stay. Page 1 clears the map first; other pages add to it. Putting a group equal to one
     * already present replaces its children but keeps its original position, as LinkedHashMap does
     * for existing keys.
     */
    public void notifyData(List < GetInstitutionsSubscribeRsp > _list, int curpage) {
        if (_list.size() == 0)
            return;
        if (curpage == 1) {
            linkedHashMap.clear();
        }
        for (int i = 0; i < _list.size(); i++) {
            GetInstitutionsSubscribeRsp rspChild = _list.get(i);
            linkedHashMap.put(rspChild, rspChild.information);
        }
        formatData();
        // A full refresh is used because formatData rebuilds every row position.
        super.notifyDataSetChanged();
    }

    // flattens each group followed by its children into a single list
    private void formatData() {
        // For example, for group A with two items and group B with one, list becomes A, a1, a2, B,
        // b1, so positions 0 and 3 are group rows.
        list.clear();
        for (Map.Entry < GetInstitutionsSubscribeRsp, List < informat > > entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            // The raw Collection cast lets the informat objects go into the List<Object>.
            list.addAll((Collection) entry.getValue());
        }
    }
}
