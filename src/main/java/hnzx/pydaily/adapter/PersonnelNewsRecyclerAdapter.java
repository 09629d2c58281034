/*
 * Lists news items for an institution. Each row shows a title, a formatted creation time, a visit
 * count and a thumbnail, and opens the news detail screen when tapped. getUserDate turns the
 * timestamp string into epoch milliseconds, which the time helper from the base adapter then
 * renders as text. The static context field is set by the constructor and read both by the static
 * ViewHolder, to size thumbnails, and by binding, to load images. An adapter therefore has to be
 * constructed before any holder is created.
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

import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetInstitutionsDetailNewsRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonnelNewsRecyclerAdapter extends MyBaseRecyclerAdapter<GetInstitutionsDetailNewsRsp.Infolist> {
    /**
     * Static so that the static nested ViewHolder can reach it; each new adapter overwrites the
     * value for every instance.
     */
    public static Context context;
    public PersonnelNewsRecyclerAdapter(Context context1) {
        super(context1);
        context=context1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        final GetInstitutionsDetailNewsRsp.Infolist mBaseBean =  mList.get(position);
        viewHolder.title.setText(mBaseBean.title);
        // A createtime that does not match the pattern throws a ParseException, which is caught
        // here so the rest of the row still binds. A recycled holder then keeps its previous time
        // text.
        try {
            viewHolder.time.setText(""+time(getUserDate(mBaseBean.createtime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Concatenating with an empty string produces a String; a bare int passed to setText would
        // be treated as a string resource id.
        viewHolder.num.setText(""+mBaseBean.visitcount);
        GlideTools.GlideGif(context,mBaseBean.indeximg,viewHolder.img,R.drawable.gallery_list_default);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext,NewsDetailsActivity.class);
                intent.putExtra(BaseConstant.NEWS_ID,mList.get(position).infoid);
                IntentUtils.getInstance().startActivity(mContext, intent);
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView num;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            num = (TextView) itemView.findViewById(R.id.num);
            // After the lookups, the thumbnail is forced square at a fifth of the screen width.
            // For example, a 1080 px wide screen gives 216 px per side.
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            (itemView.findViewById(R.id.img)).getLayoutParams().width = ScreenUtil.getScreenWidth(context)/ 5 ;
            (itemView.findViewById(R.id.img)).getLayoutParams().height = ScreenUtil.getScreenWidth(context) / 5;

        }
    }
    /**
     * Parses the yyyy/MM/dd HH:mm:ss form in the device's default time zone and returns
     * milliseconds since the epoch. A new formatter is built on each call, and parsing stops after
     * the pattern, so trailing text is ignored.
     */
    public  static long getUserDate(String data) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date1 = simpleDateFormat.parse(data);
        long u = date1.getTime();
        return u;
    }
}
