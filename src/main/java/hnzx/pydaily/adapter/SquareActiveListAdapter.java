/*
 * Shows a RecyclerView list of activity cards, each with an animated image, title, participant
 * count, status badge and type label. notifyData either replaces the list (page 1) or appends a
 * later page, then refreshes. Binding attaches an OnItemClick that holds the row position. On a
 * tap it reads that row's type and opens the matching web, vote, survey or news screen through
 * IntentUtils.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetActivityListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ActiveWebActivity;
import hnzx.pydaily.square.SurveyContentActivity;
import hnzx.pydaily.square.VoteContentActivity;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

public class SquareActiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<GetActivityListRsp> list = new ArrayList<>();
    /**
     * Filled from the first parent seen in onCreateViewHolder and then used by onBindViewHolder
     * for image loading, so binding relies on a view holder having been created first.
     */
    Context context;
    final String END = "已结束";
    final String START = "进行中";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (context == null)
            context = parent.getContext();
        MyViewHoler holer = new MyViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_active_item, parent, false));
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHoler holer = (MyViewHoler) holder;
        // A new listener holding this position is attached on every bind; it reads the list at
        // that index only when clicked, so it sees whatever list notifyData has set by then.
        holer.itemView.setOnClickListener(new OnItemClick(position));
        GlideTools.GlideGif(context, list.get(position).images,
                holer.picture, R.drawable.channel_pic_moren);
        holer.title.setText(list.get(position).name);
        // Shows the total count followed by the participants suffix.
        holer.applyNum.setText(list.get(position).totalcount+"人参与");
        holer.state.setBackgroundResource(getState(list.get(position).stateinfo));
        // Any stateinfo other than START shows the ended text, while getState picks the matching
        // badge background.
        holer.state.setText(START.equals(list.get(position).stateinfo)?" 进行中":" 已结束");
        holer.mark.setText(getMarkType(list.get(position).type));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only START selects the "on" badge; END and every other value keep the default "off"
     * drawable.
     */
    private int getState(String state) {
        int backgroundid = R.drawable.huodong_zhuangtai_off;
        switch (state) {
            case START:
                backgroundid = R.drawable.huodong_zhuangtai_on;
                break;
            case END:
                break;
        }
        return backgroundid;
    }

    /**
     * Type codes 1, 2 and 3 pick the vote, sign-up and survey labels; 4 and any other value keep
     * the default activity label.
     */
    private String getMarkType(int type) {
        String markType = "活动";
        switch (type) {
            case 1:
                markType = "投票";
                break;
            case 2:
                markType = "报名";
                break;
            case 3:
                markType = "调查";
                break;
            case 4:
                break;
        }
        return markType;
    }

    /**
     * Page 1 takes the caller's list object as the backing list, and later pages addAll into it,
     * which also changes that same caller-held list. For example, page 1 with 10 items followed by
     * page 2 with 10 items gives 20 rows.
     */
    public void notifyData(List<GetActivityListRsp> list, int pageIndex) {
        if (pageIndex == 1)
            this.list = list;
        else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public static class MyViewHoler extends RecyclerView.ViewHolder {
        TextView state;
        TextView mark;
        ImageView picture;
        TextView title;
        TextView applyNum;
        View itemView;
        RelativeLayout pictureLayout;

        public MyViewHoler(View itemView) {
            super(itemView);
            this.itemView = itemView;
            state = (TextView)findView(R.id.state);
            mark = (TextView)findView(R.id.mark);
            picture = (ImageView)findView(R.id.picture);
            pictureLayout = (RelativeLayout) findView(R.id.pictureLayout);
            // The picture area spans the full display width, with a height of 0.46875 times that
            // width; at 1080 px this gives (int) 506.25 = 506 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
            WindowManager wm = (WindowManager) itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
            params.width = wm.getDefaultDisplay().getWidth();
            params.height = (int)((float)params.width*0.46875);
            title = (TextView)findView(R.id.title);
            applyNum = (TextView)findView(R.id.applyNum);
        }


        /**
         * The cast is unchecked, so a mismatched view type only fails with ClassCastException
         * where the result is assigned.
         */
        protected <T extends View> T findView(int id) {
            T view = (T) itemView.findViewById(id);
            return view;

        }
    }


    /**
     * Sends a tap to a screen chosen by the row's type code, using the position stored when the
     * row was bound.
     */
    class OnItemClick implements View.OnClickListener {
        int position;
        public OnItemClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (list.get(position).type) {

                case 1:
                    // A non-empty jumpurl opens it in ActiveWebActivity under "url"; otherwise the
                    // native vote screen gets newsid under "voteid".
                    if(list.get(position).jumpurl != null && !"".equals(list.get(position).jumpurl)){
                        Intent intent = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent.putExtra("url", list.get(position).jumpurl);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    }else {
                        Intent intent = new Intent(v.getContext(), VoteContentActivity.class);
                        intent.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    }
                    break;
                case 2:
                    // 报名
                    Intent intent = new Intent(v.getContext(), NewsDetailsActivity.class);
                    intent.putExtra(BaseConstant.NEWS_ID, list.get(position).newsid);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    break;

                case 3:
                    if(list.get(position).jumpurl != null && !"".equals(list.get(position).jumpurl)){
                        Intent intent1 = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent1.putExtra("url", list.get(position).jumpurl);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    }else {
                        // The survey screen also receives newsid under the "voteid" key.
                        Intent intent1 = new Intent(v.getContext(), SurveyContentActivity.class);
                        intent1.putExtra("voteid", list.get(position).newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    }
                    break;
                // Type 4 and any unlisted type do nothing on a tap.
                case 4:

                    break;

            }
        }
    }
}
