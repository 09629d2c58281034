/*
 * Lists institution info entries, each with a title, an institution name and an optional
 * thumbnail. Tapping a row opens ActivityInfo with that entry's infoid as the "infoid" extra.
 * addData replaces the whole list and redraws.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.goverment.ActivityInfo;
import hnzx.pydaily.responbean.GetinstitutionsInfolistRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallInfoAdapter extends BaseAdapter {
    private List<GetinstitutionsInfolistRsp> list=new ArrayList();
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetinstitutionsInfolistRsp getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_info_item,parent,false);
        }
        // The click listener is set again on each getView, so a recycled row always opens the
        // entry it is showing now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), ActivityInfo.class);
                // infoid is read at click time through getItem(position), from whatever list is
                // current then.
                intent.putExtra("infoid", getItem(position).infoid);
                IntentUtils.getInstance().startActivity(parent.getContext(), intent);
            }
        });
        TextView nameView=VHUtil.ViewHolder.get(convertView,R.id.title);
        TextView fieldNameView=VHUtil.ViewHolder.get(convertView,R.id.filedname);
        ImageView imageView=VHUtil.ViewHolder.get(convertView,R.id.img);
        // The thumbnail is shown only when indeximg is non-null and at least one character long.
        // Otherwise the ImageView is set to GONE.
        if (getItem(position).indeximg!=null && getItem(position).indeximg.length() >= 1) {
            imageView.setVisibility(View.VISIBLE);
        GlideTools.GlideGif(parent.getContext(),getItem(position).indeximg,imageView,R.drawable.gallery_list_default);
        }else{
            imageView.setVisibility(View.GONE);
        }
        nameView.setText(getItem(position).title);
        fieldNameView.setText(getItem(position).institutionname);
        return convertView;
    }

    public void addData(List<GetinstitutionsInfolistRsp> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
