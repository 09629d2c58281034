/*
 * Shows a flat list in which each governor group row is followed by the info-list child rows that
 * belong to it. notifyData merges a page of responses into an insertion-ordered map keyed by
 * group. formatData then flattens that map into list, and getItemViewType picks the layout by
 * checking the class of each element. The layout resource ids double as view types, so
 * onCreateViewHolder inflates viewType directly and ViewHolder looks up views by that type.
 * Tapping a group row opens the personnel detail screen, and tapping a child title opens the news
 * detail screen.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.goverment.ActivityPersonnelDetail;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetInstitutionsGovernorListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.ViewHolder>{
    /**
     * Layout ids serve as the view-type values. They are distinct resources, so the two types
     * never collide and the type can be inflated as given.
     */
    private static final int TYPE_GROUP =R.layout.layout_personnel_list_item;
    private static final int TYPE_CHILD =R.layout.layout_personnel_listview_item;
    Context mContext;
    /**
     * Flattened rows: each element is either a group response or an Infolist child. formatData
     * rebuilds this list wholesale, and adapter positions index into it.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * Maps each group to its children, kept in the order groups were first put. Putting a key that
     * is already present keeps its place and replaces only its child list.
     */
    private LinkedHashMap<GetInstitutionsGovernorListRsp, List<GetInstitutionsGovernorListRsp.Infolist>> linkedHashMap = new LinkedHashMap<>();
    public PersonnelAdapter(Context context) {
        super();
        mContext=context;
    }
    public String id;
     public void setId(String id){
         this.id=id;
     }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType. Passing it on lets ViewHolder
        // look up only the views that exist in that layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent,false),viewType);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public int getItemViewType(int position) {
        if (isGroup(position)) {
            return TYPE_GROUP ;
        } else {
            return TYPE_CHILD;
        }
    }
    /**
     * A row is a group exactly when its element is a response object. Every other element is an
     * Infolist added by formatData.
     */
    private boolean isGroup(int position) {
        return list.get(position) instanceof GetInstitutionsGovernorListRsp;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Switches on the type stored in the holder rather than re-checking the element. The two
        // agree because RecyclerView created the holder for this position's view type.
        switch (holder.mViewType){
            case TYPE_GROUP:
                final GetInstitutionsGovernorListRsp rsp = (GetInstitutionsGovernorListRsp) list.get(position);
                holder.name.setText(rsp.governorname);
                holder.detail.setText(rsp.details);
                GlideTools.GlideGif(mContext,rsp.image,holder.img,R.drawable.channel_pic_moren);
                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(mContext,ActivityPersonnelDetail.class);
                        // Both group listeners pass the whole response and its id as a string.
                        // Only the more button also sets BEGIN_TYPE to 2; a tap on the row leaves
                        // it unset.
                        intent.putExtra("mResumeBean", rsp);
                        intent.putExtra("governorid", rsp.governorid+"");
                        intent.putExtra(ActivityPersonnelDetail.BEGIN_TYPE, 2);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(mContext,ActivityPersonnelDetail.class);
                        intent.putExtra("mResumeBean",rsp);
                        intent.putExtra("governorid",""+rsp.governorid);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                break;
            case TYPE_CHILD:
                // Child rows carry only a title, which opens the news item by its infoid.
                final GetInstitutionsGovernorListRsp.Infolist infolist=(GetInstitutionsGovernorListRsp.Infolist) list.get(position);
                holder.title.setText(infolist.title);
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(mContext,NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID,infolist.infoid);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                break;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        int mViewType;
        View mItemView;

        XRecyclerView listview;
        TextView title;

        TextView detail;
        TextView name;
        TextView more;
        ImageView img;
        LinearLayout layout;
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            b_2.e(itemView);
            mItemView=itemView;
            mViewType=viewType;
            // Group rows bind all the image and text views, while child rows bind only title, so
            // group-only fields stay null on child holders. The group image is then made square at
            // two fifths of the screen width minus 20. For example, a 1080 px wide screen gives
            // 1080*2/5 = 432, minus 20 = 412 px per side.
            if(viewType == TYPE_GROUP){
                detail = (TextView) itemView.findViewById(R.id.detail);
                name = (TextView) itemView.findViewById(R.id.name);
                more = (TextView) itemView.findViewById(R.id.more);
                img = (ImageView) itemView.findViewById(R.id.img);
                listview = (XRecyclerView) itemView.findViewById(R.id.listview);
                layout=(LinearLayout) itemView.findViewById(R.id.layout);
                (itemView.findViewById(R.id.img)).getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) * 2 / 5 - 20;
                (itemView.findViewById(R.id.img)).getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) * 2 / 5 - 20;
            }else{
                title=(TextView) itemView.findViewById(R.id.title);
            }
        }
    }



    public void notifyData(List<GetInstitutionsGovernorListRsp> mList, int pagerIndex) {
        // An empty page returns before anything changes, so even pagerIndex 1 with no results
        // leaves the old rows showing.
        if(mList.size()==0){
            return;
        }
        // Page 1 starts over, while later pages add to the groups already held.
        if (pagerIndex == 1) {
            linkedHashMap.clear();
        }
        for (int i = 0; i < mList.size(); i++) {
            GetInstitutionsGovernorListRsp mGroupBean = mList.get(i);
            List<GetInstitutionsGovernorListRsp.Infolist> childList = mGroupBean.infolist;
            linkedHashMap.put(mGroupBean, childList);
        }
        // list is rebuilt from the whole map and every row is refreshed, instead of notifying only
        // the inserted range.
        formatData();
        super.notifyDataSetChanged();
    }

    private void formatData() {
        list.clear();
        for (Map.Entry<GetInstitutionsGovernorListRsp, List<GetInstitutionsGovernorListRsp.Infolist>> entry : linkedHashMap.entrySet()) {
            list.add(entry.getKey());
            // The raw Collection cast lets the typed child list go into the Object list. A group
            // whose infolist is null makes addAll throw a NullPointerException.
            list.addAll((Collection) entry.getValue());
        }
    }

}
