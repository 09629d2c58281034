/*
 * Shows a live broadcast's speech entries (GetLiveSpeakRsp) as RecyclerView rows. Each row can
 * show a speaker label, a shortened time, text with expressions, up to three image thumbnails, a
 * quoted reply, a video thumbnail and a voice clip toggle. addData swaps in a new list; for the
 * first page it sorts newest-first and records how many leading rows get a distinct background.
 * Voice playback state is shared through the players map keyed by clip URL, current_player and
 * voicePosition: voiceListener starts and stops players, mpOnCompletionListener resets the toggle,
 * and setStopVoice or unregisterAdapterDataObserver release the current player. Image, video and
 * row clicks open the picture viewer, the video activity or a ZhiboChoiceDialog that gets the row
 * position.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.ZhiboChoiceDialog;
import hnzx.pydaily.live.view.ExpressionUtil;
import hnzx.pydaily.responbean.GetLiveSpeakRsp;
import hnzx.pydaily.square.DanVideoActivity;
import hnzx.pydaily.square.ShowPicDetailActivity;
import hnzx.pydaily.square.ZhiboFragment;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class ZhiboAdapter extends RecyclerView.Adapter<ZhiboAdapter.ViewHolder>
{
    /**
     * Taken from the parent in onCreateViewHolder, so binding and the listeners rely on at least
     * one holder having been created first.
     */
    Context context;
    /**
     * The current data set, replaced as a whole reference by addData rather than appended to.
     */
    ArrayList<GetLiveSpeakRsp> array = new ArrayList<>();
    private View view;
    /**
     * Count of leading rows drawn with zhibo_bg; addData sets it only for page 0 and resets it to
     * 0 for any other page.
     */
    int lenght;
    /**
     * Row whose voice clip was last tapped, -1 before any tap; only this row's toggle can be bound
     * as checked.
     */
    int voicePosition = -1;

    /**
     * Cache of MediaPlayer instances keyed by voice URL, filled by voiceListener and replaced with
     * an empty map by setStopVoice.
     */
    HashMap<String, MediaPlayer> players;
    /**
     * The player most recently created by voiceListener; set to null when it is stopped or when
     * isPlaying throws IllegalStateException.
     */
    MediaPlayer current_player;
    /**
     * A value of 1 makes row clicks offer pin and delete on the user's own entries only; any other
     * value offers reply on every row.
     */
    int iscanspeak;  //是否能发言
    /**
     * Handed to every ZhiboChoiceDialog together with the clicked row position.
     */
    ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick;
    public ZhiboAdapter(int iscanspeak,ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick)
    {
        this.iscanspeak = iscanspeak;
        this.choiceOnClick = choiceOnClick;
        players = new HashMap<>();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zhibo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        // usertype is parsed with Integer.valueOf, so non-numeric text throws
        // NumberFormatException; values 1 and 2 get a bracketed role prefix, 3 and 4 show the
        // plain name, and any other value leaves whatever text the recycled holder last had.
        switch (Integer.valueOf(array.get(position).usertype))  //用户类型: 1主持人 2嘉宾
        {
            case 1:
                holder.zhibo_name.setText("【主持人】"+array.get(position).username);
                break;
            case 2:
                holder.zhibo_name.setText("【嘉宾】"+array.get(position).username);
                break;
            case 3:
                holder.zhibo_name.setText(array.get(position).username);
                break;
            case 4:
                holder.zhibo_name.setText(array.get(position).username);
                break;
        }

        String times = "";
        // Only times of at least 19 characters are shown; substring(5,16) keeps the
        // month-to-minute part and dashes become slashes, so a "yyyy-MM-dd HH:mm:ss" value becomes
        // "MM/dd HH:mm", while shorter values show an empty time.
        if(array.get(position).speaktime.length() >= 19)
        {
            times = array.get(position).speaktime.substring(5,16).replace("-","/");
        }
        holder.zhibo_time.setText(times);
        // The pattern matches "/:" followed by 1 to 8 printable ASCII characters other than space
        // and slash; ExpressionUtil uses it on livespeak to build the spannable text.
        SpannableStringBuilder spannableString = ExpressionUtil.getExpressionString(context, array.get(position).getLivespeak(), "/:[\\x21-\\x2E\\x30-\\x7E]{1,8}");
        holder.zhibo_content.setText(spannableString);
        // Hiding the empty text view keeps image-only or voice-only entries from leaving a blank
        // line.
        if(TextUtils.isEmpty(holder.zhibo_content.getText())){
            holder.zhibo_content.setVisibility(View.GONE);
        }else{
            holder.zhibo_content.setVisibility(View.VISIBLE);
        }
        //设置头像和各种样式
        GlideTools.GlideRound( array.get(position).portrait,holder.headImg,R.drawable.pinglun_photo);
        // Every image container and the extra-count tag are hidden first because holders are
        // recycled; each branch below then shows only what it needs.
        holder.zhibo_item1.setVisibility(View.GONE);
        holder.layout2.setVisibility(View.GONE);
        holder.layout3.setVisibility(View.GONE);
        holder.itemTag[5].setVisibility(View.GONE);

        // The layout is chosen by image count: 0 shows nothing, 1 uses the large slot itemImg[0],
        // 2 uses itemImg[1..2] in layout2, and 3 or more use itemImg[3..5] in layout3. Element 0
        // of each image entry is its URL, and each listener gets the image's index in the list,
        // not the slot index.
        if(array.get(position).getImage().size()==0){
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);

        }else if(array.get(position).getImage().size()==1){
            holder.zhibo_item1.setVisibility(View.VISIBLE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);

            GlideTools.GlideGif(context,  array.get(position).getImage().get(0)[0],holder.itemImg[0],R.drawable.banner_default);
            holder.itemImg[0].setOnClickListener(new imgOnClickListener(context,position,0));
        }else if(array.get(position).getImage().size()==2){
            holder.layout2.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(0)[0],holder.itemImg[1],R.drawable.gallery_list_default);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(1)[0],holder.itemImg[2],R.drawable.gallery_list_default);
            holder.itemImg[1].setOnClickListener(new imgOnClickListener(context,position,0));
            holder.itemImg[2].setOnClickListener(new imgOnClickListener(context,position,1));
        }else if(array.get(position).getImage().size()==3){
            holder.layout3.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(0)[0],holder.itemImg[3],R.drawable.moren_icon);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(1)[0],holder.itemImg[4],R.drawable.moren_icon);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(2)[0],holder.itemImg[5],R.drawable.moren_icon);
            holder.itemImg[3].setOnClickListener(new imgOnClickListener(context,position,0));
            holder.itemImg[4].setOnClickListener(new imgOnClickListener(context,position,1));
            holder.itemImg[5].setOnClickListener(new imgOnClickListener(context,position,2));
        }else{
            holder.layout3.setVisibility(View.VISIBLE);
            holder.zhibo_item1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            // This is the only branch that shows itemTag[5] over the third thumbnail, marking that
            // more than three images exist.
            holder.itemTag[5].setVisibility(View.VISIBLE);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(0)[0],holder.itemImg[3],R.drawable.moren_icon);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(1)[0],holder.itemImg[4],R.drawable.moren_icon);
            GlideTools.GlideGif(context,  array.get(position).getImage().get(2)[0],holder.itemImg[5],R.drawable.moren_icon);
            holder.itemImg[3].setOnClickListener(new imgOnClickListener(context,position,0));
            holder.itemImg[4].setOnClickListener(new imgOnClickListener(context,position,1));
            holder.itemImg[5].setOnClickListener(new imgOnClickListener(context,position,2));

        }
        // Only the first nextreply element is quoted, even when the list holds more.
        if(array.get(position).nextreply !=null && array.get(position).nextreply.size()>0){
            holder.parent_zhibo_layout.setVisibility(View.VISIBLE);
            holder.parentName.setText(array.get(position).nextreply.get(0).username);
            holder.parentName.setTextColor(ContextCompat.getColor(context, R.color.squaregry));
            holder.parent_content.setText(array.get(position).nextreply.get(0).livespeak);
            holder.parent_zhiboTag.setBackgroundResource(R.drawable.yinyong);
            holder.parent_zhiboTag.setVisibility(View.VISIBLE);
        }else{
            holder.parent_zhibo_layout.setVisibility(View.GONE);
            holder.parent_zhiboTag.setVisibility(View.GONE);
        }


        // Rows before lenght get zhibo_bg; for example, with lenght 3, positions 0 to 2 are
        // highlighted and position 3 onward use line. With lenght 0, no row is highlighted.
        if (lenght != 0&&lenght > position)
        {
            holder.itemView.setBackgroundResource(R.color.zhibo_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.line);
        }
    //视频播放
        if(array.get(position).getVideo().size()==0){
            holder.videoPlaylayout.setVisibility(View.GONE);
        }else{
            holder.videoPlaylayout.setVisibility(View.VISIBLE);
            holder.videoPlaylayout.setOnClickListener(new onImgVideoPlayClick(context,array.get(position).getVideo().get(0)[0]));
            GlideTools.GlideGif(context, array.get(position).speakvideoimg,holder.imgVideoPlayBg,R.drawable.banner_default);
        }


    //语音
        if(array.get(position).getVoice().size()==0){
            holder.zhiboVoice_Layout.setVisibility(View.GONE);
        }else {
            holder.zhiboVoice_Layout.setVisibility(View.VISIBLE);
        }
       // The timer is set only when audiolength is non-empty, so an empty value keeps the recycled
       // holder's previous text.
       if(!TextUtils.isEmpty(array.get(position).audiolength)) {
           holder.zhibo_voice_timer.setText(formatLongToTimeStr(array.get(position).audiolength));
       }
        // The toggle is checked only when this row is voicePosition and the player cached for its
        // URL reports playing. The lookup goes into a local variable, and an IllegalStateException
        // from isPlaying on a released player counts as not playing.
        if(array.get(position).getVoice().size()>0){
            MediaPlayer  current_player = players.get(array.get(position).getVoice().get(0)[0]);

            System.out.println("4="+current_player);
            if(voicePosition == position){
                boolean isplay = false;
                if(current_player==null) {
                    holder.zhibo_voice.setChecked(false);
                }else {
                    try {
                        isplay = current_player.isPlaying();
                    }catch (IllegalStateException e){
                        current_player = null;
                        isplay = false;
                    }
                    System.out.println("5="+isplay);
                    if (isplay) {
                        holder.zhibo_voice.setChecked(true);
                    } else {
                        holder.zhibo_voice.setChecked(false);
                    }
                }
            }else{
                holder.zhibo_voice.setChecked(false);
            }

            // The layout and the toggle each get their own listener bound to the same toggle view,
            // URL and position, so tapping either behaves the same.
            holder.zhiboVoice_Layout.setOnClickListener(new voiceListener(holder.zhibo_voice,array.get(position).getVoice().get(0)[0],position));

            holder.zhibo_voice.setTag(position);
            holder.zhibo_voice.setOnClickListener(new voiceListener(holder.zhibo_voice,array.get(position).getVoice().get(0)[0],position));
        }
        // Row clicks open the choice dialog through zhiboOnClickListener, using the position
        // captured at bind time.
        holder.itemView.setOnClickListener(new zhiboOnClickListener(context,position));

    }
    @Override
    public int getItemCount()
    {
        return array != null? array.size(): 0;
    }

    /**
     * Returns null only when the list is empty; an out-of-range index on a non-empty list still
     * throws from ArrayList.get.
     */
    public GetLiveSpeakRsp getitem(int i){
        if(array.size()>0){
            return array.get(i);
        }else{
            return null;
        }

    }
    /**
     * Looks up every child view once and sizes the image slots from the screen width, so binding
     * only sets content and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {	ImageView videoPlay;//添加视频
		ImageView imgVideoPlayBg,headImg;
    LinearLayout layout2,layout3,zhiboVoice_Layout,parent_zhibo_layout;
        FrameLayout zhibo_item1,zhibo_item2,zhibo_item3,zhibo_item4,zhibo_item5,zhibo_item6,videoPlaylayout;
        ImageView[] itemImg;
    ImageView parent_zhiboTag;
        TextView[] itemTag;
        TextView parentName,parent_content,zhibo_name,zhibo_time,zhibo_content,zhibo_voice_timer;
        CheckedTextView zhibo_voice;
        public ViewHolder(View itemView) {
            super(itemView);
            int screenwidth = ScreenUtil.getScreenWidth(itemView.getContext());
            layout2 = (LinearLayout)itemView.findViewById(R.id.layout2);
            layout3 = (LinearLayout)itemView.findViewById(R.id.layout3);

            zhibo_item1 = (FrameLayout)itemView.findViewById(R.id.zhibo_item1);
            zhibo_item2 = (FrameLayout)itemView.findViewById(R.id.zhibo_item2);
            zhibo_item3 = (FrameLayout)itemView.findViewById(R.id.zhibo_item3);
            zhibo_item4 = (FrameLayout)itemView.findViewById(R.id.zhibo_item4);
            zhibo_item5 = (FrameLayout)itemView.findViewById(R.id.zhibo_item5);
            zhibo_item6 = (FrameLayout)itemView.findViewById(R.id.zhibo_item6);
            //语音
            zhiboVoice_Layout = (LinearLayout)itemView.findViewById(R.id.zhiboVoice_Layout);
            zhibo_voice = (CheckedTextView)itemView.findViewById(R.id.zhibo_voice);
            zhibo_voice_timer = (TextView)itemView.findViewById(R.id.zhibo_voice_timer);

            // The six slots map to indexes 0 (single image), 1-2 (two-image row) and 3-5
            // (three-image row). On a 1080-pixel-wide screen, heights come out as 490 (1080/2.2
            // truncated), 360 and 337 (1080/3.2 truncated).
            FrameLayout[] layout = new FrameLayout[]{zhibo_item1,zhibo_item2,zhibo_item3,zhibo_item4,zhibo_item5,zhibo_item6};
            itemTag = new TextView[layout.length];
            itemImg = new ImageView[layout.length];
            for(int i = 0;i<layout.length;i++){
                itemTag[i] = (TextView)layout[i].findViewById(R.id.itemTag);
                itemImg[i] = (ImageView)layout[i].findViewById(R.id.itemImg);
                FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) itemImg[i].getLayoutParams();
                layoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
                if(i==0 ) {
                    layoutParams.height = (int) (screenwidth/2.2);
                }else if(i>0 &&i<3){
                    layoutParams.height = (int) (screenwidth/3);
                }else{
                    layoutParams.height = (int) (screenwidth/3.2);
                }
            }
            parent_zhibo_layout = (LinearLayout)itemView.findViewById(R.id.parent_zhibo_layout);//被选中的父类

            parent_zhiboTag = (ImageView)itemView.findViewById(R.id.parent_zhiboTag);//引用后的父类

            parentName = (TextView)itemView.findViewById(R.id.parentName);
            parent_content = (TextView)itemView.findViewById(R.id.parent_content);

            zhibo_name = (TextView)itemView.findViewById(R.id.zhibo_name);
            zhibo_time = (TextView)itemView.findViewById(R.id.zhibo_time);
            zhibo_content = (TextView)itemView.findViewById(R.id.zhibo_content);
            headImg = (ImageView)itemView.findViewById(R.id.headImg);
            // The avatar is made square, with both sides equal to the intrinsic width of the
            // placeholder drawable.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headImg.getLayoutParams();
            lp.width = (int)ContextCompat.getDrawable(itemView.getContext(), R.drawable.pinglun_photo).getIntrinsicWidth();
            lp.height =lp.width;

            videoPlay =(ImageView) itemView.findViewById(R.id.videoPlay);
            videoPlaylayout =(FrameLayout) itemView.findViewById(R.id.videoPlaylayout);//添加视频的背景
            imgVideoPlayBg= (ImageView) itemView.findViewById(R.id.imgVideoPlayBg);//添加视频的背景
            // The video thumbnail spans the width at width/1.8 high; for example, 1080 gives 600.
            FrameLayout.LayoutParams Vlp1 = (FrameLayout.LayoutParams) imgVideoPlayBg.getLayoutParams();
            Vlp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            Vlp1.height = (int) (screenwidth / 1.8);

        }
    }
    /**
     * Opens the full picture viewer for a row. The URL list is read from array at click time, so
     * it reflects the data as it is then; clickPosition selects the first picture shown.
     */
    class imgOnClickListener implements View.OnClickListener{
        int position;
        Context context;
        int clickPosition;
        public imgOnClickListener(Context context,int position,int clickPosition){
            this.context = context;
            this.position = position;
            this.clickPosition = clickPosition;
        }
        @Override
        public void onClick(View v) {
            ArrayList<String> pics = new ArrayList<String>();
            for(int i=0;i<array.get(position).getImage().size();i++){
                pics.add(array.get(position).getImage().get(i)[0]);
            }
            // Writes the collected URL list to the debug log as JSON.
            Log.d("CH",JSON.toJSONString(pics));
            Intent intent = new Intent(v.getContext(), ShowPicDetailActivity.class);
            intent.putStringArrayListExtra("showpics", pics);
            intent.putExtra("clickPosition",clickPosition);
            v.getContext().startActivity(intent);
        }
    }
    /**
     * Stores the given list reference and refreshes the view. Page 0 is sorted newest-first and
     * marks lenth rows for highlighting; other pages clear the highlight count. A playing voice is
     * stopped first so no clip keeps sounding against replaced rows.
     */
    public void addData(ArrayList<GetLiveSpeakRsp> array, int pages, int lenth)
    {

        this.lenght = 0;
        if(pages == 0)
        {
            this.lenght = lenth;
            //按发言时间倒序
            Collections.sort(array,new Comparator<GetLiveSpeakRsp>() {
                @Override
                public int compare(GetLiveSpeakRsp lhs, GetLiveSpeakRsp rhs) {

                   // Comparing rhs to lhs gives descending order, so the latest speaktime comes
                   // first.
                   return stringToDate(rhs.speaktime).compareTo(stringToDate(lhs.speaktime));
                }
            });

        }
        // A player that is not playing keeps its reference here; only a playing one is stopped and
        // released, and one whose isPlaying throws is simply dropped.
        if(current_player != null){
            boolean isplay = false;
            try {
                 isplay = current_player.isPlaying();
            }catch (IllegalStateException e){
                current_player = null;
                 isplay = false;
            }
            if(isplay){
                current_player.stop();
                current_player.release();
                current_player = null;
            }
        }
        // 更新数据集
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Parses from index 0 with the minute-precision pattern, so any trailing seconds are ignored;
     * parse with a ParsePosition returns null when the text does not match.
     */
    final Date stringToDate(String time){
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date strtodate = simpledateformat.parse(time, pos);//解析字符串到日期时间
        return strtodate;
    }

    /**
     * Handles a voice tap: it silences the pinned area and any previous clip, flips the toggle,
     * then either starts a freshly created player for the URL or leaves playback stopped.
     */
    class voiceListener implements View.OnClickListener {
         CheckedTextView textView;
         String voiceUrl;
         int position;
         public voiceListener(CheckedTextView textView,String voiceUrl,int position){
                this.voiceUrl = voiceUrl;
                this.textView = textView;
                this.position = position;
         }
        @Override
        public void onClick(View v) {
            //停止置顶区正在播放的语音
            ZhiboFragment.setZhidingVoiceStop();
            // The tapped position is recorded before any refresh, so rebinding checks only this
            // row against its player.
            ZhiboAdapter.this.voicePosition = position;
            // A previous clip that is still playing is stopped, released and dropped. The refresh
            // then rebinds other rows' toggles as unchecked; it runs whenever current_player was
            // non-null.
            if(current_player != null){
                //如果之前的语音仍然存在的话停止
                boolean isplay = true;
                try {
                    isplay = current_player.isPlaying();
                }catch (IllegalStateException e) {
                    current_player = null;
                    isplay = false;
                }
                System.out.println("6="+isplay);
                if(isplay){
                    current_player.stop();
                    current_player.release();
                    current_player = null;
                }
                 notifyDataSetChanged();
            }
             // After the flip, checked means start playback for this URL and unchecked means the
             // tap was a stop request.
             textView.toggle();
                MediaPlayer mp = null;
                if(players != null) {
                    mp = players.get(voiceUrl);
                }
            System.out.println("2="+mp);
            System.out.println("3="+current_player);

                // Before starting, both the previous player and any cached one for this URL are
                // released, so each start goes through MediaPlayer.create. The new player replaces
                // the cache entry and becomes current_player; create returns null when it fails,
                // so seek and start are skipped then.
                if(textView.isChecked()){
                    if(current_player!=mp && current_player!=null){
                        //当前点击的语音不是正在使用的播放器时，丢弃两者的引用
                        mp = null;
                        current_player.release();
                        current_player = null;
                    }
                    if(mp !=null){
                            mp.release();
                            mp = null;
                    }
                    if(mp == null){
                        mp = MediaPlayer.create(App.getInstance(), Uri.parse(voiceUrl));
                        players.put(voiceUrl,mp);
                        current_player = mp;
                    }
                    if(mp != null) {
                        mp.seekTo(0);
                        mp.start();
                    }
                }else{
                    // The playing voice was already stopped and released above.
                    mp = null;
                }
            // The completion listener is attached only to a player started by this tap.
            if(mp!= null){
                mp.setOnCompletionListener(new mpOnCompletionListener(textView));
            }
        }
    }

    /**
     * When a clip ends, unchecks its toggle, refreshes the rows, then stops and releases the
     * finished player. The released instance stays in players, which is why the isPlaying calls
     * elsewhere catch IllegalStateException.
     */
    class mpOnCompletionListener implements MediaPlayer.OnCompletionListener{
        CheckedTextView textView;
        public mpOnCompletionListener(CheckedTextView textView){
            this.textView = textView;
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            textView.setChecked(false);
            notifyDataSetChanged();
            if(mp!=null){
                mp.stop();
                mp.release();
            }
        }
    }
    /**
     * Converts a millisecond count string into minutes and seconds; for example, "125000" gives
     * 125 s, which is 2 min 5 s, shown as 02'05''. Minutes above 60 wrap modulo 60, so 61 shows 01
     * while exactly 60 stays 60. Non-numeric input throws NumberFormatException.
     */
    private static String formatLongToTimeStr(String l) {
        int minute = 0;
        int second = Integer.valueOf(l);
        second = second / 1000;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            minute = minute % 60;
        }
        String strtime = "";
            strtime = getTwoLength(minute)+"'"+getTwoLength(second)+"''";

        return strtime;
    }

    /**
     * Pads values below 10 with one leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private static String getTwoLength(final int data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return "" + data;
        }
    }

    /**
     * The current player is released every time any observer is unregistered, before the call is
     * passed on.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        //退出的时候
        if(current_player!=null) {
            current_player.release();
        }
        super.unregisterAdapterDataObserver(observer);
    }
    /**
     * Shows the per-row action dialog. With speaking rights, a dialog appears only if a user is
     * logged in and their userid equals the entry's userid parsed as an integer. Without speaking
     * rights, every row offers reply only.
     */
    class zhiboOnClickListener implements View.OnClickListener{
        Context context;
        int position;
        public zhiboOnClickListener(Context context,int position){
                this.context = context;
                this.position = position;
        }
        @Override
        public void onClick(View v) {
            //如果拥有发言权限
            if(iscanspeak == 1){
                //并且是本人发言
                if(App.getInstance().isLogin()&&App.getInstance().getLoginUser().userid ==Integer.valueOf(array.get(position).userid) ){

                    // The dialog gets the two options, the shared callback and the row position,
                    // so the callback knows which entry to pin or delete.
                    new ZhiboChoiceDialog(context, "置顶", "删除", choiceOnClick , position).show();

                }
            }else{
                //其他人发言
                new ZhiboChoiceDialog(context,"回复",null, choiceOnClick , position).show();
            }
        }
    }
    /**
     * Opens DanVideoActivity with the row's first video URL passed as the videoPath extra.
     */
    class onImgVideoPlayClick implements View.OnClickListener {
        String path;
        Context context;

        public onImgVideoPlayClick(Context context, String path) {
            this.path = path;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DanVideoActivity.class);
            intent.putExtra("videoPath", path);
            context.startActivity(intent);
        }
    }
    /**
     * Releases the current player and drops every cached player by starting a fresh map; the
     * refresh then rebinds all toggles, which find no cached player and show unchecked.
     */
    public void setStopVoice(){

        if(current_player!=null) {
            current_player.release();
        }
        players =new HashMap<>();
        notifyDataSetChanged();
    }
}
