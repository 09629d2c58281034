/*
 * Binds a list of user activity entries to rows, showing one of four sub-layouts per row according
 * to each entry's mainclass value and wiring that sub-layout's clicks. getView reuses rows through
 * a ViewHolder and fills the chosen section. Its listeners open detail screens, forward arrow taps
 * to the JianTouListener given at construction, or call dianzan. dianzan builds a different
 * request bean for each mainclass and sends it through App. The three nested response listeners
 * show the server's message and then call the same JianTouListener with the pair (5, 5).
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.mine.ActivityUserDynamicIshow;
import hnzx.pydaily.mine.ActivityUserDynamicIshowComment;
import hnzx.pydaily.mine.ActivityUserDynamicNews;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.requestbean.BeanSetDiscussTop;
import hnzx.pydaily.requestbean.BeanSetInteractCommentSupport;
import hnzx.pydaily.requestbean.BeanSetSourceSharePraise;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetInteractDetialBean;
import hnzx.pydaily.responbean.SetDiscussTopBean;
import hnzx.pydaily.responbean.SetSharePraiseBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.TimeType;
import hnzx.pydaily.view.CircularImage;
import hnzx.pydaily.view.NoScrollGridView;

public class UserDynamicAdapter extends MyBaseAdapter<GetActivestatesListBean> {
    /**
     * Called without a null check from arrow taps and from every verified like response, so the
     * constructor expects a non-null listener.
     */
    JianTouListener mListener;

    public UserDynamicAdapter(Context context, JianTouListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        if (convertView == null) {
            // Only a fresh row pays for inflation and the findViewById lookups below; recycled
            // rows get the same holder back from getTag.
            convertView = mInflater.inflate(R.layout.layout_user_dynamic_item, null);
            holder = new ViewHolder();

            holder.name1 = (TextView) convertView.findViewById(R.id.name1);
            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.name3 = (TextView) convertView.findViewById(R.id.name3);
            holder.name4 = (TextView) convertView.findViewById(R.id.name4);
            holder.comment1 = (TextView) convertView.findViewById(R.id.comment1);
            holder.comment2 = (TextView) convertView.findViewById(R.id.comment2);
            holder.comment3 = (TextView) convertView.findViewById(R.id.comment3);
            holder.time1 = (TextView) convertView.findViewById(R.id.time1);
            holder.time2 = (TextView) convertView.findViewById(R.id.time2);
            holder.time3 = (TextView) convertView.findViewById(R.id.time3);
            holder.time4 = (TextView) convertView.findViewById(R.id.time4);
            holder.zan_num1 = (CheckedTextView) convertView.findViewById(R.id.zan_num1);
            holder.zan_num2 = (CheckedTextView) convertView.findViewById(R.id.zan_num2);
            holder.zan_num3 = (CheckedTextView) convertView.findViewById(R.id.zan_num3);
            holder.comment_num1 = (TextView) convertView.findViewById(R.id.comment_num1);
            holder.comment_num2 = (TextView) convertView.findViewById(R.id.comment_num2);
            holder.comment_num3 = (TextView) convertView.findViewById(R.id.comment_num3);
            holder.details1 = (TextView) convertView.findViewById(R.id.details1);
            holder.details2 = (TextView) convertView.findViewById(R.id.details2);
            holder.details4 = (TextView) convertView.findViewById(R.id.details4);
            holder.jiantou1 = (TextView) convertView.findViewById(R.id.jiantou1);
            holder.jiantou2 = (TextView) convertView.findViewById(R.id.jiantou2);
            holder.jiantou3 = (TextView) convertView.findViewById(R.id.jiantou3);
            holder.jiantou4 = (TextView) convertView.findViewById(R.id.jiantou4);
            holder.zhiding = (TextView) convertView.findViewById(R.id.zhiding);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
            holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout2);
            holder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout3);
            holder.layout4 = (LinearLayout) convertView.findViewById(R.id.layout4);
            holder.img_head1 = (CircularImage) convertView.findViewById(R.id.img_head1);
            holder.img_head2 = (CircularImage) convertView.findViewById(R.id.img_head2);
            holder.img_head3 = (CircularImage) convertView.findViewById(R.id.img_head3);
            holder.img_head4 = (CircularImage) convertView.findViewById(R.id.img_head4);
            holder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            holder.img_big = (ImageView) convertView.findViewById(R.id.img_big);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The entry and position are final so the anonymous listeners below read this row's data;
        // each rebind replaces those listeners with ones holding the new entry.
        final GetActivestatesListBean bean = mList.get(position);

        // A mainclass outside 1–4 matches no case, so the row keeps whatever the recycled view
        // last showed, or the freshly inflated layout's defaults.
        switch (bean.mainclass) {
            case 1://点击新闻时分为新闻详情点击和评论部分点击，左上角箭头点击
                //新闻,1:新闻,2：频道精彩图片，3：问政互动，4：我要爆料
                setLayoutShow(1, holder.layout1, holder.layout2, holder.layout3, holder.layout4);
                holder.name1.setText(bean.username);
                holder.comment1.setText(bean.note);
                holder.time1.setText(TimeType.time(bean.addtime));
                // The like button shows as checked for any nonzero selfpraise, while the click
                // handler below treats only a value of exactly 1 as already liked.
                holder.zan_num1.setChecked(bean.selfpraise!=0);
                // Appending "" turns the int count into text; passing the int itself would make
                // setText look it up as a string resource id.
                holder.zan_num1.setText(bean.support + "");
                holder.comment_num1.setText(bean.commentcount + "");
                holder.details1.setText(bean.title);
                // The thumbnail is forced square at one fifth of the screen width: on a
                // 1080-pixel-wide screen, 1080 / 5 gives 216 pixels each way, and integer division
                // drops any remainder.
                holder.img1.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                holder.img1.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                // Only the first image is shown; with a null or empty images list the call gets an
                // empty string instead of an address, with pic_dongtai as the drawable argument.
                GlideTools.Glide(mContext, ((bean.images != null && bean.images.size() > 0) ? bean.images.get(0) : ""), holder.img1, R.drawable.pic_dongtai);
                GlideTools.Glide(mContext, bean.portrait != null ? bean.portrait : "", holder.img_head1, R.drawable.dongtai_touxian);
                holder.jiantou1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports section 1 with the row index this listener was attached for.
                        mListener.execute(1, position);
                    }
                });
                holder.img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新闻详情页
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        // The entry's subclass is sent as the news id, and the picture and the
                        // title open the same details screen.
                        intent.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                holder.details1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新闻详情页
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, bean.subclass);
                        IntentUtils.getInstance().startActivity(mContext, intent);
                    }
                });
                holder.zan_num1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sourceid is the id carried by the like request; mainclass 1 makes
                        // dianzan build a BeanSetDiscussTop.
                        dianzan(bean.sourceid, 1,bean.selfpraise==1);
                    }
                });
                holder.layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的新闻评论详情
                        Intent intent=new Intent(mContext, ActivityUserDynamicNews.class);
                        // The whole entry goes into the intent, so GetActivestatesListBean must be
                        // Serializable or Parcelable for this putExtra overload to compile.
                        intent.putExtra("bean",bean);
                        IntentUtils.getInstance().startActivityResult(mContext, intent, 1);
                    }
                });

                break;
            case 2://频道精彩图片，没有详情和评论列表页，只有评论<进入到动态信息详情--只是评论>(和互动评论不一样)
                setLayoutShow(2, holder.layout1, holder.layout2, holder.layout3, holder.layout4);
                holder.name2.setText(bean.username);
                holder.comment2.setText(bean.note);
                holder.time2.setText(TimeType.time(bean.addtime));
                holder.zan_num2.setText(bean.support + "");
                holder.zan_num2.setChecked(bean.selfpraise!=0);
                holder.comment_num2.setText(bean.commentcount + "");
                holder.details2.setText(bean.title);
                GlideTools.Glide(mContext, ((bean.images != null && bean.images.size() > 0) ? bean.images.get(0) : ""), holder.img2, R.drawable.pic_dongtai);
                GlideTools.Glide(mContext, bean.portrait != null ? bean.portrait : "", holder.img_head2, R.drawable.dongtai_touxian);
                holder.img2.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                holder.img2.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                holder.jiantou2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.execute(2, position);
                    }
                });
                // An empty listener still makes the view clickable, but taps on it do nothing.
                holder.img2.setOnClickListener(new View.OnClickListener() {//todo点击封面暂时无用
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.details2.setOnClickListener(new View.OnClickListener() {//todo点击文字暂时无用
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.zan_num2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mainclass 2 makes dianzan send a BeanSetInteractCommentSupport with
                        // sourceid as its commentid.
                        dianzan(bean.sourceid, 2,bean.selfpraise==1);
                    }
                });
                holder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的动态评论详情
                        Intent intent=new Intent(mContext,ActivityUserDynamicIshowComment.class);
                        intent.putExtra("bean",bean);
                        // This case and case 3 start the screen from the clicked view's context,
                        // while case 1 uses mContext.
                        IntentUtils.getInstance().startActivityResult(v.getContext(), intent, 1);
                    }
                });
                break;
            case 3://问政互动
                setLayoutShow(3, holder.layout1, holder.layout2, holder.layout3, holder.layout4);
                holder.name3.setText(bean.username);
                // In this section the title, not the note, fills the comment text.
                holder.comment3.setText(bean.title);
                holder.time3.setText(TimeType.time(bean.addtime));
                holder.zan_num3.setText(bean.support + "");
                holder.zan_num3.setChecked(bean.selfpraise!=0);
                holder.comment_num3.setText(bean.commentcount + "");
                // The pinned marker shows only when settop is exactly 1; any other value hides it.
                holder.zhiding.setVisibility(bean.settop==1?View.VISIBLE:View.GONE);
                // Unlike the other sections, the portrait is passed as it stands, so a null
                // portrait reaches GlideTools unchanged.
                GlideTools.Glide(mContext, mList.get(position).portrait, holder.img_head3, R.drawable.dongtai_touxian);
                holder.jiantou3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.execute(3, position);
                    }
                });
                // The grid is shown and the single large image hidden on every bind of this
                // section.
                holder.gridview.setVisibility(View.VISIBLE);
                holder.img_big.setVisibility(View.GONE);
                // A new grid adapter is created on each bind and stored in the holder, so the grid
                // never keeps images from the row's previous entry.
                holder.mGridViewAdapter = new IShowGridViewAdapter();
                holder.gridview.setAdapter(holder.mGridViewAdapter);
                holder.mGridViewAdapter.addAll(bean.images);
                holder.zan_num3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dianzan(bean.sourceid, 3,bean.selfpraise==1);
                    }
                });
                holder.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我的互动详情
                        Intent intent = new Intent(mContext, ActivityUserDynamicIshow.class);
                        intent.putExtra("bean",bean);
                        IntentUtils.getInstance().startActivityResult(v.getContext(), intent, 1);
                    }
                });
                break;
            case 4://我要爆料
                // This section shows no like or comment counts and attaches no click listeners.
                setLayoutShow(4, holder.layout1, holder.layout2, holder.layout3, holder.layout4);
                holder.name4.setText(bean.username);
                holder.time4.setText(TimeType.time(bean.addtime));
                holder.details4.setText(bean.title);
                GlideTools.Glide(mContext, mList.get(position).portrait != null ? mList.get(position).portrait : "", holder.img_head4, R.drawable.dongtai_touxian);
                holder.img4.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
                holder.img4.getLayoutParams().height = ScreenUtil.getScreenWidth(mContext) / 5;
                GlideTools.Glide(mContext, ((bean.images != null && bean.images.size() > 0) ? bean.images.get(0) : ""), holder.img4, R.drawable.pic_dongtai);
                break;
        }
        return convertView;
    }

    /**
     * Hides all four sections, then shows the one matching index; an index outside 1–4 leaves
     * every section hidden. Hiding first is needed because a recycled row may still display the
     * section of its previous entry.
     */
    void setLayoutShow(int index, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3, LinearLayout layout4) {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        switch (index) {
            case 1:
                layout1.setVisibility(View.VISIBLE);
                break;
            case 2:
                layout2.setVisibility(View.VISIBLE);
                break;
            case 3:
                layout3.setVisibility(View.VISIBLE);
                break;
            case 4:
                layout4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * If zaned is true, only a toast is shown and nothing is sent. Otherwise mainclass picks the
     * request bean and its response listener for App.requestJsonData, and a value other than 1–3
     * sends nothing. No row data changes here; the list learns of the result only through the (5,
     * 5) callback.
     */
    void dianzan(int id, int mainclass,boolean zaned) {
        if (zaned){
            Toast.makeText(mContext,"您已经点过赞了！",Toast.LENGTH_SHORT).show();
        }else {
            switch (mainclass) {
                case 1:
                    BeanSetDiscussTop newsBean = new BeanSetDiscussTop();
                    // getLoginUser() is dereferenced directly, so every like path needs a
                    // logged-in user.
                    newsBean.userid = App.getInstance().getLoginUser().userid;
                    newsBean.commendid = id;
                    newsBean.flag = 1;
                    App.getInstance().requestJsonData(newsBean, new dateNewZanlistener(), null);
                    break;
                case 2://互动点赞
                    BeanSetInteractCommentSupport bean = new BeanSetInteractCommentSupport();
                    bean.commentid = id;
                    bean.userid = App.getInstance().getLoginUser().userid;
                    App.getInstance().requestJsonData(bean, new setIshowCommentZanListener(), null);
                    break;
                case 3:
                    //上传点赞接口
                    BeanSetSourceSharePraise beanPraise = new BeanSetSourceSharePraise();
                    // The row's sourceid fills clueid in this request.
                    beanPraise.clueid = id;//爆料id
                    beanPraise.userid = App.getInstance().getLoginUser().userid;
                    beanPraise.operationtype = 2;//操作类型 1:收藏,2:点赞,3:评论,4::取消收藏,5:取消点赞
                    beanPraise.username = App.getInstance().getLoginUser().userName;
                    App.getInstance().requestJsonData(beanPraise, new praiseListener(), null);
                    break;
            }
        }
    }

    /**
     * index is 1–3 for arrow taps, with the row position; after a verified like, both index and
     * position are 5, so the receiver tells the cases apart only by these numbers.
     */
    public interface JianTouListener {
        void execute(int index, int position);
    }

    /**
     * Holds the views of all four sections, because a recycled row may be rebound to an entry of
     * any mainclass; each numeric suffix matches the section that uses the view.
     */
    private class ViewHolder {
        TextView name1, name2, name3, name4;
        TextView comment1, comment2, comment3;
        TextView time1, time2, time3, time4;
        CheckedTextView zan_num1, zan_num2, zan_num3;
        TextView comment_num1, comment_num2, comment_num3;
        TextView details1, details2, details4;
        TextView jiantou1, jiantou2, jiantou3, jiantou4;
        TextView zhiding;
        ImageView img1, img2, img4, img_big;
        LinearLayout layout1, layout2, layout3, layout4;
        CircularImage img_head1, img_head2, img_head3, img_head4;
        NoScrollGridView gridview;
        /**
         * Replaced on every bind of section 3 and unused by the other sections.
         */
        IShowGridViewAdapter mGridViewAdapter;
    }

    class setIshowCommentZanListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> beanSetZanBeanRspBaseBeanRsp) {
            // Only a verified response is read; the message comes from the first element of data.
            if (beanSetZanBeanRspBaseBeanRsp.verification){
                Toast.makeText(mContext, beanSetZanBeanRspBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // The (5, 5) pair carries no row index, only the fact that a like went through.
                mListener.execute(5,5);
            }
        }
    }
    class praiseListener implements Response.Listener<BaseBeanRsp<SetSharePraiseBean>> {

        @Override
        public void onResponse(BaseBeanRsp<SetSharePraiseBean> baseBeanRsp) {
            if (baseBeanRsp.verification){
                // States 1 and 2 both show the server's message; any other state shows nothing but
                // still triggers the callback below.
                if (baseBeanRsp.data.get(0).state==1){
                    Toast.makeText(mContext,baseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
                }else if (baseBeanRsp.data.get(0).state==2){
                    Toast.makeText(mContext,baseBeanRsp.data.get(0).msg,Toast.LENGTH_SHORT).show();
                }
                mListener.execute(5,5);
            }
        }
    }
    /**
     * Like the other two listeners, this reads the response only when verification is true; the
     * message is shown only when data holds one.
     */
    class dateNewZanlistener implements Response.Listener<BaseBeanRsp<SetDiscussTopBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetDiscussTopBean> beanSetZanBeanRspBaseBeanRsp) {
            if (beanSetZanBeanRspBaseBeanRsp.verification){
                if (beanSetZanBeanRspBaseBeanRsp.data != null && beanSetZanBeanRspBaseBeanRsp.data.size() > 0)
                    Toast.makeText(mContext, beanSetZanBeanRspBaseBeanRsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Runs whenever verification is true, even when data is empty and no message was
                // shown.
                mListener.execute(5,5);
            }
        }
    }
}
