/*
 * Binds a feed of user posts into RecyclerView rows showing avatar, name, text, age, comment and
 * like counts, a pin marker and a grid of images. Topic names found in a post's text become blue
 * links through MxgsaSpan, which open the topic screen. Every tappable view gets a clickListener
 * that remembers the row position and, by view id, opens the author's page, the post detail or the
 * image viewer, shows an options dialog, or sends a like request. The reply to that request,
 * handled by praiseDate, toasts the server message and broadcasts a refresh. The context field is
 * filled in onCreateViewHolder and used by all binding and click code.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.c.b_2;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.DialogShowItemChoice;
import hnzx.pydaily.dialog.DialogShowItemChoiceSelf;
import hnzx.pydaily.mine.ActivityUserDynamic;
import hnzx.pydaily.requestbean.SetSourceSharepraiseReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ShowDetailActivity;
import hnzx.pydaily.square.ShowPicDetailActivity;
import hnzx.pydaily.square.ShowTopPicDetailActivity;
import hnzx.pydaily.square.SquareShowActivity;
import hnzx.pydaily.tools.GlideTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractAdapter extends RecyclerView.Adapter<InteractAdapter.ViewHolder> {
    /**
     * On page 1 this is replaced by the caller's own list; later pages are appended to it.
     */
    private List<GetInteractListRsp> listRsps;

    public InteractAdapter() {
        listRsps = new ArrayList<>();
    }

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind or click needs it.
     * The options dialog casts it to Activity.
     */
    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_interact_list_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Holders are kept out of the recycled pool so that one is never rebound to another post;
        // binding only ever makes image views visible and never hides them again.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideTools.GlideRound(listRsps.get(position).portrait, holder.headPhoto, R.drawable.pinglun_photo);
        holder.name.setText(listRsps.get(position).username);
        // With no topics the text is set plainly; otherwise it goes through a SpannableString so
        // that topic names can be clickable.
        if (listRsps.get(position).topics == null || listRsps.get(position).topics.size() <= 0) {
            holder.content.setText(listRsps.get(position).details);
        } else {
            // make each topic name in the text a clickable link
            String disstr = listRsps.get(position).details;
            SpannableString span = new SpannableString(disstr);
            int start;
            int end;
            for (int i = 0; i < listRsps.get(position).topics.size(); i++) {
                String str_top = listRsps.get(position).topics.get(i).topicname;
                if (!TextUtils.isEmpty(str_top)) {
                    // indexOf finds only the first occurrence, so a repeated topic name is linked
                    // once, and a name missing from the text not at all. For example, a name of
                    // length 5 found at 3 spans 3 to 8.
                    start = span.toString().indexOf(str_top);
                    end = start + str_top.length();
                    if (start >= 0) {
                        span.setSpan(new MxgsaSpan(listRsps.get(position).topics.get(i).topicid), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            holder.content.setText(span);
        }
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. It is set even when
        // the text is plain.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.time.setText(time(listRsps.get(position).addtime));
        holder.pinglun.setText(listRsps.get(position).commentcount);
        holder.zan.setText(listRsps.get(position).praisecount);
        // An isparised value of 1 marks a post the current user has liked and gets the filled icon
        // and red text; any other value gets the outline icon and grey text.
        Drawable drawable = listRsps.get(position).isparised == 1 ? ContextCompat.getDrawable(context, R.drawable.dongtai_zan_after) :
                ContextCompat.getDrawable(context, R.drawable.dongtai_zan);
        holder.zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.zan.setTextColor(listRsps.get(position).isparised == 1 ? Color.parseColor("#ee0c00") : Color.parseColor("#999999"));
        holder.setTop.setVisibility(listRsps.get(position).settop == 1 ? View.VISIBLE : View.GONE);

        // Image view j shows the j-th image URL, so the URLs fill the grid views in order starting
        // from the first.
        for (int j = 0; j < listRsps.get(position).image.size(); j++) {
            holder.getImg[j].setVisibility(View.VISIBLE);
            GlideTools.GlideNofit(listRsps.get(position).image.get(j), holder.getImg[j], R.drawable.moren_icon);
        }
        // Each view gets its own listener holding the position from this bind; clickListener
        // dispatches on the view id.
        holder.xiala.setOnClickListener(new clickListener(position));
        holder.nine.setOnClickListener(new clickListener(position));
        holder.zan.setOnClickListener(new clickListener(position));
        holder.layout.setOnClickListener(new clickListener(position));
        holder.content.setOnClickListener(new clickListener(position));
        holder.headPhoto.setOnClickListener(new clickListener(position));
    }

    @Override
    public int getItemCount() {
        return listRsps.size();
    }

    public void notifyData(List<GetInteractListRsp> list, int curpage) {
        // Page 1 keeps the caller's list object itself, not a copy, so later pages append into
        // that same object.
        if (curpage == 1)
            listRsps = list;
        else
            listRsps.addAll(list);
        super.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layout;
        ImageView headPhoto;
        TextView name;
        ImageView xiala;
        TextView content;
        TextView time;
        TextView pinglun;
        TextView zan;
        ImageView img, img1, img2, img3, img4, img5, img6, img7, img8;
        /**
         * The array is built while the image fields are still null. The constructor then writes
         * the found views into the array slots, so getImg, not img to img8, is what holds the
         * views.
         */
        ImageView getImg[] = new ImageView[]{img, img1, img2, img3, img4, img5, img6, img7, img8};
        LinearLayout nine;
        TextView setTop;

        public ViewHolder(View itemView) {
            super(itemView);
            b_2.e(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
            name = (TextView) itemView.findViewById(R.id.name);
            xiala = (ImageView) itemView.findViewById(R.id.xiala);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            pinglun = (TextView) itemView.findViewById(R.id.pinglun);
            zan = (TextView) itemView.findViewById(R.id.zan);
            setTop = (TextView) itemView.findViewById(R.id.setTop);
            getImg[0] = (ImageView) itemView.findViewById(R.id.img);
            getImg[1] = (ImageView) itemView.findViewById(R.id.img1);
            getImg[2] = (ImageView) itemView.findViewById(R.id.img2);
            getImg[3] = (ImageView) itemView.findViewById(R.id.img3);
            getImg[4] = (ImageView) itemView.findViewById(R.id.img4);
            getImg[5] = (ImageView) itemView.findViewById(R.id.img5);
            getImg[6] = (ImageView) itemView.findViewById(R.id.img6);
            getImg[7] = (ImageView) itemView.findViewById(R.id.img7);
            getImg[8] = (ImageView) itemView.findViewById(R.id.img8);
            nine = (LinearLayout) itemView.findViewById(R.id.nine);
        }

        /**
         * This adapter never registers the holder as a listener; clicks go to clickListener
         * instead.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    private class clickListener implements View.OnClickListener {
        int position;

        public clickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // Each case matches the id of one view that was given this listener in
                // onBindViewHolder; any other id does nothing.
                case R.id.headPhoto:
                    Intent intent1 = new Intent(context, ActivityUserDynamic.class);
                    intent1.putExtra("userid", listRsps.get(position).userid);
                    IntentUtils.getInstance().startActivity(context, intent1);
                    break;
                case R.id.content:
                case R.id.layout:
                    intent = new Intent(context, ShowDetailActivity.class);
                    // The whole row object is passed as an extra, and the cast throws
                    // ClassCastException if GetInteractListRsp is not Serializable.
                    intent.putExtra("GetInteractListRsp", (Serializable) listRsps.get(position));
                    context.startActivity(intent);
                    break;
                case R.id.xiala:
                    // -10000 stands for "not logged in", matching no real user
                    int myid = -10000;
                    if (App.getInstance().isLogin()) {
                        myid = App.getInstance().getLoginUser().userid;
                    }
                    // The author's own post opens DialogShowItemChoiceSelf with the post's
                    // sourceid, the refresh action and its settop value. Anyone else's post, or
                    // any post when logged out, opens the plain DialogShowItemChoice.
                    if (listRsps.get(position).userid == myid) {
                        new DialogShowItemChoiceSelf((Activity) context, listRsps.get(position).sourceid, SquareShowActivity.REFRESHDATE, null, listRsps.get(position).settop).show();
                    } else {
                        new DialogShowItemChoice(context).show();
                    }

                    break;
                case R.id.nine:
                    intent = new Intent(context, ShowPicDetailActivity.class);
                    // The cast requires image to be an ArrayList; any other List type throws
                    // ClassCastException.
                    intent.putStringArrayListExtra("showpics", (ArrayList<String>) listRsps.get(position).image);
                    context.startActivity(intent);
                    break;
                case R.id.zan:
                    // A post that is already liked does nothing, so a second tap sends no request.
                    if (listRsps.get(position).isparised == 1)
                        return;
                    if (App.getInstance().isLogin()) {
                        // The like request carries the post's sourceid as clueid, the user id and
                        // operationtype 2. The row is not changed locally; only the reply handler
                        // reacts.
                        SetSourceSharepraiseReq req = new SetSourceSharepraiseReq();
                        req.clueid = listRsps.get(position).sourceid;
                        req.userid = App.getInstance().getLoginUser().userid;
                        req.operationtype = 2;
                        App.getInstance().requestJsonData(req, new praiseDate(), null);
                    } else {
                        // A logged-out user gets a toast asking them to log in, and no request is
                        // sent.
                        Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
                    }

                    break;


            }
        }
    }

    /**
     * Reply handler for the like request. It reads only the first element of data.
     */
    private class praiseDate implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> data) {

            // Only a positive state broadcasts a refresh; the server message, when there is one,
            // is toasted either way.
            if (data.data.size() > 0 && data.data.get(0).state > 0) {
                // The broadcast's action is SquareShowActivity.REFRESHDATE, the same action handed
                // to the own-post dialog.
                Intent intentr = new Intent(SquareShowActivity.REFRESHDATE);
                context.sendBroadcast(intentr);
            }
            if (data.data.size() > 0)
                Toast.makeText(context, data.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a past time in epoch milliseconds into a relative label in minutes, hours, days,
     * months or years ago, counting a month as 30 days and a year as 12 such months. The checks
     * run from the largest unit down. For example, 90 minutes ago gives fen 90 and xiaoshi 1, so
     * the hours label reads 1. Forty days ago gives yue 1, so the months label reads 1. Exactly 30
     * days is not over 30, so it falls through to the 30-days label.
     */
    public static String time(long time) {
        long curren = System.currentTimeMillis();
        long fen = (curren - time) / (1000 * 60);
        long xiaoshi = (curren - time) / (1000 * 3600);
        // 1000 * 3600 * 24 is 86,400,000, which still fits in an int before it divides the long
        // difference.
        long tian = (curren - time) / (1000 * 3600 * 24);
        long yue = tian / 30;
        long nian = yue / 12;
        if (yue > 12) {
            return nian + "年前";
        } else if (tian > 30) {
            return yue + "月前";
        } else if (xiaoshi > 24) {
            return tian + "天前";
        } else if (fen > 60) {
            return xiaoshi + "小时前";
        } else if (fen == 0) {
            return "刚刚";
        } else
            return fen + "分钟前";
    }

    /**
     * One span per linked topic, holding that topic's id for the click.
     */
    class MxgsaSpan extends ClickableSpan implements View.OnClickListener {
        String topicid;

        public MxgsaSpan(String topicid) {
            this.topicid = topicid;
        }

        @Override
        public void onClick(View widget) {

            // Replaces the content view's listener, set in onBindViewHolder, with an empty one, so
            // later taps on that text outside a link do nothing until the row is bound again.
            if (widget instanceof TextView) {
                ((TextView) widget).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            Intent intent = new Intent(context, ShowTopPicDetailActivity.class);
            // topicid must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException.
            intent.putExtra(BaseConstant.SHOW_ID, Integer.parseInt(topicid));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The call to super keeps the link styling from ClickableSpan; the colour and
            // underline are then overridden to blue with no underline.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.color_blue));
            ds.setUnderlineText(false);
        }
    }
}
