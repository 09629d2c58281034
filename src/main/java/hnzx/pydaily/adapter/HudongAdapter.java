/*
 * Binds a list of live-chat speak items to RecyclerView rows, each showing the speaker, a short
 * timestamp and HTML content, plus a preview of the first nested reply with its text, up to three
 * image thumbnails, a video cover and a voice clip. Row clicks open a ZhiboChoiceDialog that
 * carries the callback given at construction, and image and video clicks start viewer activities.
 * Voice playback shares adapter-wide state across three fields: the players map keyed by audio
 * URL, current_player and voicePosition. voiceListener writes that state, onBindViewHolder reads
 * it to restore each row's play button, and addData, setStopVoice and the observer hook reset it.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HudongAdapter extends RecyclerView.Adapter<HudongAdapter.ViewHolder>
{
    /**
     * Replaced by addData with the caller's own list rather than a copy, so later changes the
     * caller makes to that list show up here.
     */
    ArrayList<GetLiveSpeakRsp> array = new ArrayList<GetLiveSpeakRsp>();
    MediaPlayer current_player;//当前正在播放的voice
    /**
     * Position of the row whose voice button was last clicked. It stays -1 until the first click,
     * so before then no row matches on rebind and every button shows unchecked.
     */
    int voicePosition = -1;
    View view;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row is created.
     * Binding and every listener it builds use this context.
     */
    Context context;
    ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick;

    /**
     * Maps the first audio URL of a reply to the MediaPlayer last created for it. Binding looks
     * players up here to decide whether a row is still playing.
     */
    HashMap<String, MediaPlayer> players;

    public HudongAdapter(ZhiboChoiceDialog.ZhiboChoiceOnClick choiceOnClick)
    {
        this.choiceOnClick = choiceOnClick;
        players = new HashMap<String, MediaPlayer>();
    }

    @Override
    public HudongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_hudong, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns null only when the list is empty; for a non-empty list, an index past the end throws
     * from ArrayList.get.
     */
    public GetLiveSpeakRsp getItem(int index)
    {
        if (array.size() > 0)
        {
            return array.get(index);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(HudongAdapter.ViewHolder holder, final int position)
    {
        holder.zhibo_name.setText(getItem(position).username);
        // Takes characters 5 to 15 and turns dashes into slashes, so a "yyyy-MM-dd HH:mm:ss" value
        // becomes "MM/dd HH:mm". Strings shorter than 19 characters show as empty text.
        holder.zhibo_time.setText(getItem(position).speaktime.length() >= 19 ?
                getItem(position).speaktime.substring(5, 16).replace("-", "/") : "");
        holder.zhibo_content.setText(Html.fromHtml(getItem(position).getLivespeak()));
        GlideTools.GlideRound(getItem(position).portrait, holder.headImg, R.drawable.pinglun_photo);
        //点击弹出选择框
        holder.itemView.setOnClickListener(new zhiboOnClickListener(context, position));

        // A null reply list and an empty one both hide the whole reply preview and every image
        // group. Only the first reply is ever shown below.
        if (getItem(position).nextreply == null)
        {
            holder.child_layout.setVisibility(View.GONE);
            holder.child_zhibo_item1.setVisibility(View.GONE);
            holder.child_layout2.setVisibility(View.GONE);
            holder.child_layout3.setVisibility(View.GONE);
        } else if (getItem(position).nextreply.size() == 0)
        {
            holder.child_layout.setVisibility(View.GONE);
            holder.child_zhibo_item1.setVisibility(View.GONE);
            holder.child_layout2.setVisibility(View.GONE);
            holder.child_layout3.setVisibility(View.GONE);
        } else
        {
            holder.child_layout.setVisibility(View.VISIBLE);
            // The pattern matches "/:" followed by one to eight printable ASCII characters other
            // than "/". The matched expression codes in the reply text are passed to
            // ExpressionUtil together with the text.
            SpannableStringBuilder builder = ExpressionUtil.getExpressionString(context,
                    getItem(position).nextreply.get(0).livespeak,
                    "/:[\\x21-\\x2E\\x30-\\x7E]{1,8}");
            holder.child_content.setText(builder);

            //隐藏结尾没有内容的TextView
            if (TextUtils.isEmpty(holder.child_content.getText()))
            {
                holder.child_content.setVisibility(View.GONE);
            } else
            {
                holder.child_content.setVisibility(View.VISIBLE);
            }
            // The tag icon follows the parent item's usertype, while the name prefix below follows
            // the reply's usertype. Integer.valueOf throws NumberFormatException for a non-numeric
            // value.
            int usertype1 = Integer.valueOf(getItem(position).usertype);
            if (usertype1 == 1 || usertype1 == 2)
            {
                holder.child_zhiboTag.setVisibility(View.VISIBLE);
            } else
            {
                holder.child_zhiboTag.setVisibility(View.GONE);
            }
            //1:主持人 2：嘉宾
            switch (Integer.valueOf(getItem(position).nextreply.get(0).usertype))
            {
                // Types 0, 3 and 4 show the bare name, while 1 and 2 get the host or guest prefix.
                // A value outside 0 to 4 leaves childName with whatever text the recycled view
                // already had.
                case 0:
                    holder.childName.setText(getItem(position).nextreply.get(0).username);
                    break;
                case 1:
                    holder.childName.setText("【主持人】" + getItem(position).nextreply.get(0).username);
                    break;
                case 2:
                    holder.childName.setText("【嘉宾】" + getItem(position).nextreply.get(0).username);
                    break;
                case 3:
                    holder.childName.setText(getItem(position).nextreply.get(0).username);
                    break;
                case 4:
                    holder.childName.setText(getItem(position).nextreply.get(0).username);
                    break;
            }
            // Set on every bind, so a recycled view always ends up with the same name color.
            holder.childName.setTextColor(context.getResources().getColor(R.color.squaregry));

            // Each entry is a string array, and element 0 is the URL used both for loading the
            // thumbnail and for the viewer list.
            List<String[]> image = getItem(position).nextreply.get(0).getImage();
            //图片View
            if (image.size() == 0)
            {
                holder.child_zhibo_item1.setVisibility(View.GONE);
                holder.child_layout2.setVisibility(View.GONE);
                holder.child_layout3.setVisibility(View.GONE);
            } else if (image.size() == 1)
            {
                // A single image uses itemImg[0], the tallest slot. The other two groups are
                // hidden so that a recycled row shows only this one.
                holder.child_zhibo_item1.setVisibility(View.VISIBLE);
                holder.child_layout2.setVisibility(View.GONE);
                holder.child_layout3.setVisibility(View.GONE);
                GlideTools.GlideGif(context, image.get(0)[0], holder.itemImg[0],
                        R.drawable.banner_default);

                holder.itemImg[0].setOnClickListener(new imgOnClickListener(context, position, 0));
            } else if (image.size() == 2)
            {
                // Two images use slots 1 and 2 in child_layout2. The last argument of each
                // listener is the index the viewer opens at.
                holder.child_layout2.setVisibility(View.VISIBLE);
                holder.child_zhibo_item1.setVisibility(View.GONE);
                holder.child_layout3.setVisibility(View.GONE);
                GlideTools.GlideGif(context, image.get(0)[0], holder.itemImg[1],
                        R.drawable.gallery_list_default);
                GlideTools.GlideGif(context, image.get(1)[0], holder.itemImg[2],
                        R.drawable.gallery_list_default);
                holder.itemImg[1].setOnClickListener(new imgOnClickListener(context, position, 0));
                holder.itemImg[2].setOnClickListener(new imgOnClickListener(context, position, 1));
            } else if (image.size() == 3)
            {
                // Three images fill slots 3 to 5 in child_layout3, and the tag over the last slot
                // is hidden.
                holder.child_layout3.setVisibility(View.VISIBLE);
                holder.child_layout2.setVisibility(View.GONE);
                holder.child_zhibo_item1.setVisibility(View.GONE);
                holder.itemTag[5].setVisibility(View.GONE);

                GlideTools.GlideGif(context, image.get(0)[0], holder.itemImg[3],
                        R.drawable.moren_icon);
                GlideTools.GlideGif(context, image.get(1)[0], holder.itemImg[4],
                        R.drawable.moren_icon);
                GlideTools.GlideGif(context, image.get(2)[0], holder.itemImg[5],
                        R.drawable.moren_icon);
                holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
                holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
                holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
            } else
            {
                // Four or more images still show only the first three, but itemTag[5] becomes
                // visible over the third slot. Clicking any slot still passes every image URL to
                // the viewer.
                holder.child_layout3.setVisibility(View.VISIBLE);
                holder.child_layout2.setVisibility(View.GONE);
                holder.child_zhibo_item1.setVisibility(View.GONE);
                holder.itemTag[5].setVisibility(View.VISIBLE);
                GlideTools.GlideGif(context, image.get(0)[0], holder.itemImg[3],
                        R.drawable.moren_icon);
                GlideTools.GlideGif(context, image.get(1)[0], holder.itemImg[4],
                        R.drawable.moren_icon);
                GlideTools.GlideGif(context, image.get(2)[0], holder.itemImg[5],
                        R.drawable.moren_icon);
                holder.itemImg[3].setOnClickListener(new imgOnClickListener(context, position, 0));
                holder.itemImg[4].setOnClickListener(new imgOnClickListener(context, position, 1));
                holder.itemImg[5].setOnClickListener(new imgOnClickListener(context, position, 2));
            }

            //视频播放
            if (getItem(position).nextreply.get(0).getVideo().size() == 0)
            {
                holder.videoPlaylayout.setVisibility(View.GONE);
            } else
            {
                // Only element 0 of the first video entry is passed on as the path, and
                // speakvideoimg is loaded as the cover.
                holder.videoPlaylayout.setVisibility(View.VISIBLE);
                GlideTools.GlideGif(context, getItem(position).nextreply.get(0).speakvideoimg,
                        holder.imgVideoPlayBg, R.drawable.banner_default);
                holder.videoPlaylayout.setOnClickListener(new onImgVideoPlayClick(context,
                        getItem(position).nextreply.get(0).getVideo().get(0)[0]));
            }

            //语音显示
            String audio = getItem(position).nextreply.get(0).audio;

            // Starts empty, so a missing audio value skips the voice binding below. Otherwise the
            // comma-split parts are kept, and only split[0] is looked up and played.
            String[] split = new String[]{};
            if (TextUtils.isEmpty(audio))
            {
                holder.zhiboVoice_Layout.setVisibility(View.GONE);
            } else
            {
                split = audio.split(",");
                holder.zhiboVoice_Layout.setVisibility(View.VISIBLE);
            }
            // audiolength is read as milliseconds and shown as minutes and seconds; for example,
            // "125000" gives "02'05''".
            if (!TextUtils.isEmpty(getItem(position).nextreply.get(0).audiolength))
            {
                holder.zhibo_voice_timer.setText(formatLongToTimeStr(
                        getItem(position).nextreply.get(0).audiolength));
            } else
            {
                holder.zhibo_voice_timer.setText("");
            }

            if (split.length > 0)
            {
                // Cached player for this URL, if there is one. After setStopVoice clears the map
                // this is null, and the button shows unchecked.
                MediaPlayer player = players.get(split[0]);
                System.out.println("4=" + player);
                //判断当前正在播放的是那个 然后大家统一都是一样了
                if (voicePosition == position)
                {
                    // Only the last-clicked row checks its button, and only while its player
                    // reports playing. If isPlaying throws IllegalStateException, the player
                    // counts as stopped.
                    if (player != null)
                    {
                        boolean bl;
                        try
                        {
                            bl = player.isPlaying();
                        } catch (IllegalStateException e)
                        {
                            player = null;
                            bl = false;
                        }
                        System.out.println("5=" + bl);
                        if (bl)
                        {
                            holder.zhibo_voice.setChecked(true);
                        } else
                        {
                            holder.zhibo_voice.setChecked(false);
                        }
                    } else
                    {
                        holder.zhibo_voice.setChecked(false);

                    }
                } else
                {
                    // Every other row is unchecked explicitly, because a recycled holder may still
                    // carry the checked state of an earlier row.
                    holder.zhibo_voice.setChecked(false);
                }
                // Both the layout and the button get listeners bound to the same button, URL and
                // position, so tapping either one toggles the same state.
                holder.zhiboVoice_Layout.setOnClickListener(
                        new voiceListener(holder.zhibo_voice, split[0], position));
                holder.zhibo_voice.setTag(position);
                holder.zhibo_voice.setOnClickListener(
                        new voiceListener(holder.zhibo_voice, split[0], position));

            }
        }
    }

    @Override
    public int getItemCount()
    {
        // array is null only if addData was given null, and that case counts as zero rows.
        if (array != null)
        {
            return array.size();
        } else
        {
            return 0;
        }
    }

    /**
     * Swaps in the caller's list and stops any voice that is still playing, since the old
     * voicePosition may now point at a different item. A player whose isPlaying throws is simply
     * dropped without stop or release.
     */
    public void addData(ArrayList<GetLiveSpeakRsp> array)
    {
        this.array = array;
        if (current_player != null)
        {
            boolean ispalying = false;
            try
            {
                ispalying = current_player.isPlaying();
            } catch (IllegalStateException e)
            {
                current_player = null;
            }
            if (ispalying)
            {
                current_player.stop();
                current_player.release();
                current_player = null;
            }
        }
        // A full refresh, so every row's button is rebound against the updated player state.
        notifyDataSetChanged();
    }

    /**
     * Looks up all row views once and sizes the image slots, the head image and the video cover
     * from the screen width, so binding only has to set content and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout child_layout2;
        LinearLayout child_layout3;

        FrameLayout child_zhibo_item1;
        FrameLayout child_zhibo_item2;
        FrameLayout child_zhibo_item3;
        FrameLayout child_zhibo_item4;
        FrameLayout child_zhibo_item5;
        FrameLayout child_zhibo_item6;

        TextView[] itemTag;
        ImageView[] itemImg;

        FrameLayout child_layout;
        TextView zhibo_name;
        TextView zhibo_time;
        TextView zhibo_content;
        ImageView headImg;
        TextView childName;
        TextView child_content;
        ImageView child_zhiboTag;
        ImageView videoPlay;
        FrameLayout videoPlaylayout;
        ImageView imgVideoPlayBg;
        LinearLayout zhiboVoice_Layout;
        CheckedTextView zhibo_voice;
        TextView zhibo_voice_timer;

        public ViewHolder(View view)
        {
            super(view);
            child_layout2 = (LinearLayout) view.findViewById(R.id.child_layout2);
            child_layout3 = (LinearLayout) view.findViewById(R.id.child_layout3);
            child_zhibo_item1 = (FrameLayout) view.findViewById(R.id.child_zhibo_item1);
            child_zhibo_item2 = (FrameLayout) view.findViewById(R.id.child_zhibo_item2);
            child_zhibo_item3 = (FrameLayout) view.findViewById(R.id.child_zhibo_item3);
            child_zhibo_item4 = (FrameLayout) view.findViewById(R.id.child_zhibo_item4);
            child_zhibo_item5 = (FrameLayout) view.findViewById(R.id.child_zhibo_item5);
            child_zhibo_item6 = (FrameLayout) view.findViewById(R.id.child_zhibo_item6);
            // This slot order fixes the itemImg and itemTag indexes that binding uses: 0 for one
            // image, 1 and 2 for two, and 3 to 5 for three or more.
            FrameLayout[] frameLayouts = new FrameLayout[]{child_zhibo_item1, child_zhibo_item2,
                    child_zhibo_item3, child_zhibo_item4, child_zhibo_item5, child_zhibo_item6};
            itemTag = new TextView[frameLayouts.length];
            itemImg = new ImageView[frameLayouts.length];
            for (int i = 0; i < frameLayouts.length; i++)
            {
                itemTag[i] = (TextView) frameLayouts[i].findViewById(R.id.itemTag);
                itemImg[i] = (ImageView) frameLayouts[i].findViewById(R.id.itemImg);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemImg[i].getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // On a 1080-pixel-wide screen, slot 0 is 1080/2.2 truncated to 490, slots 1 and 2
                // are 360, and slots 3 to 5 are 1080/3.2 truncated to 337.
                if (i == 0)
                {
                    layoutParams.height = (int) (ScreenUtil.getScreenWidth(view.getContext()) / 2.2);
                } else if (i > 0 && i < 3)
                {
                    layoutParams.height = ScreenUtil.getScreenWidth(view.getContext()) / 3;
                } else
                {
                    layoutParams.height = (int) (ScreenUtil.getScreenWidth(view.getContext()) / 3.2);
                }
            }


            child_layout = (FrameLayout) view.findViewById(R.id.child_layout);
            zhibo_name = (TextView) view.findViewById(R.id.zhibo_name);
            zhibo_time = (TextView) view.findViewById(R.id.zhibo_time);
            zhibo_content = (TextView) view.findViewById(R.id.zhibo_content);
            headImg = (ImageView) view.findViewById(R.id.headImg);
            childName = (TextView) view.findViewById(R.id.childName);
            child_content = (TextView) view.findViewById(R.id.child_content);
            final Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.pinglun_photo);
            child_zhiboTag = (ImageView) view.findViewById(R.id.child_zhiboTag);
            // Makes the head image square, with its side set to the intrinsic width of the
            // pinglun_photo drawable.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headImg.getLayoutParams();
            layoutParams.width = drawable.getIntrinsicWidth();
            layoutParams.height = layoutParams.width;
            //视频播放
            videoPlay = (ImageView) view.findViewById(R.id.videoPlay);
            videoPlaylayout = (FrameLayout) view.findViewById(R.id.videoPlaylayout);
            imgVideoPlayBg = (ImageView) view.findViewById(R.id.imgVideoPlayBg);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imgVideoPlayBg.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The video cover is full width and screen width divided by 1.8 tall, which is 600 on
            // a 1080-pixel screen.
            layoutParams1.height = (int) (ScreenUtil.getScreenWidth(view.getContext()) / 1.8);
            //语音播放
            zhiboVoice_Layout = (LinearLayout) view.findViewById(R.id.zhiboVoice_Layout);
            zhibo_voice = (CheckedTextView) view.findViewById(R.id.zhibo_voice);
            zhibo_voice_timer = (TextView) view.findViewById(R.id.zhibo_voice_timer);
        }
    }

    //语音播放
    class voiceListener implements View.OnClickListener
    {
        CheckedTextView textView;
        String voiceUrl;
        int position;

        public voiceListener(CheckedTextView textView, String voiceUrl, int position)
        {
            this.voiceUrl = voiceUrl;
            this.textView = textView;
            this.position = position;
        }

        /**
         * Stops whatever voice is playing and flips this button. If the button is now checked, it
         * creates a fresh MediaPlayer for the URL, caches it, makes it current_player and starts
         * it from the beginning; if unchecked, nothing is left playing.
         */
        @Override
        public void onClick(View view)
        {
            // Recorded first so that the rebinding triggered below treats this row as the active
            // one.
            voicePosition = position;
            if (current_player != null)
            {

                boolean isPlaying = false;
                try
                {
                    isPlaying = current_player.isPlaying();
                } catch (IllegalStateException e)
                {
                    current_player = null;
                }
                System.out.println("6=" + isPlaying);
                if (isPlaying)
                {
                    current_player.stop();
                    current_player.release();
                    current_player = null;
                }
                // Rebinds all rows, so a button in another row that was playing shows unchecked.
                notifyDataSetChanged();
            }
            textView.toggle();
            MediaPlayer player = null;
            if (players != null)
            {
                player = players.get(voiceUrl);
            }
            System.out.println("2=" + player);
            System.out.println("3=" + current_player);
            if (textView.isChecked())
            {//播放
                // A cached player is never reused. Any player found in the map is dropped, a new
                // one is created, and it replaces the map entry.
                if (current_player != player && current_player != null)
                {
                    player = null;
                    current_player = null;
                }
                if (player != null)
                {
                    player = null;
                }
                if (player == null)
                {
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // directly. It returns null when the source cannot be prepared, and the button
                    // is then unchecked.
                    player = MediaPlayer.create(App.getInstance(), Uri.parse(voiceUrl));
                    players.put(voiceUrl, player);
                    current_player = player;
                }
                if (player != null)
                {
                    player.seekTo(0);
                    player.start();
                } else
                {
                    textView.setChecked(false);
                }

            } else
            {//暂停
                // The playing voice was already stopped and released above.
                player = null;

            }
            if (player != null)
            {
                // Attached after a play starts, so finishing unchecks this button.
                player.setOnCompletionListener(new mpOnCompletionListener(textView));
            }
        }
    }

    /**
     * When playback ends, unchecks the button, rebinds the rows, and stops and releases the
     * finished player. current_player and the players entry still reference the player after it is
     * released.
     */
    class mpOnCompletionListener implements MediaPlayer.OnCompletionListener
    {

        CheckedTextView textView;

        public mpOnCompletionListener(CheckedTextView textView)
        {
            this.textView = textView;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
            textView.setChecked(false);
            notifyDataSetChanged();
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }

    //item的图片onclick
    class imgOnClickListener implements View.OnClickListener
    {
        Context context;
        int position;
        int clickPosition;

        public imgOnClickListener(Context context, int position, int clickPosition)
        {
            this.context = context;
            this.position = position;
            this.clickPosition = clickPosition;
        }

        /**
         * Rebuilds the list of every image URL of the row's first reply at click time, so the
         * viewer gets all images even when only three are shown. It opens at clickPosition.
         */
        @Override
        public void onClick(View view)
        {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < getItem(position).nextreply.get(0).getImage().size(); i++)
            {
                list.add(getItem(position).nextreply.get(0).getImage().get(i)[0]);
            }
            Log.d("CH", JSON.toJSONString(list));
            Intent intent = new Intent(view.getContext(), ShowPicDetailActivity.class);
            intent.putStringArrayListExtra("showpics", list);
            intent.putExtra("clickPosition", clickPosition);
            view.getContext().startActivity(intent);
        }
    }

    //弹出选择对话框
    class zhiboOnClickListener implements View.OnClickListener
    {
        Context context;
        int position;

        public zhiboOnClickListener(Context context, int position)
        {
            this.context = context;
            this.position = position;
        }

        /**
         * When the logged-in user's id equals the item's userid parsed as an integer, the dialog
         * gets a null first label and a delete label. Everyone else, including a user who is not
         * logged in, gets reply and report labels. The row position goes to the dialog along with
         * choiceOnClick.
         */
        @Override
        public void onClick(View view)
        {
            if (App.getInstance().getLoginUser() != null && App.getInstance().getLoginUser().userid ==
                    Integer.valueOf(getItem(position).userid))
            {
                new ZhiboChoiceDialog(context, null, "删除评论", choiceOnClick, position).show();
            } else
            {
                new ZhiboChoiceDialog(context, "回复", "举报", choiceOnClick, position).show();
            }
        }
    }

    class onImgVideoPlayClick implements View.OnClickListener
    {

        String path;
        Context context;

        public onImgVideoPlayClick(Context context, String path)
        {
            this.path = path;
            this.context = context;
        }

        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent(context, DanVideoActivity.class);
            intent.putExtra("videoPath", path);
            context.startActivity(intent);
        }
    }

    /**
     * Releases the current voice player whenever an observer detaches, which RecyclerView does
     * when this adapter is replaced or removed.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
    {
        if (current_player != null)
        {
            current_player.release();
        }
        super.unregisterAdapterDataObserver(observer);
    }

    //停止播放当前播放的语音
    public void setStopVoice()
    {
        // Releases the current player and swaps in an empty map, so every row rebinds with no
        // cached player and its button unchecked. voicePosition is left unchanged.
        if (current_player != null)
        {
            current_player.release();
        }
        players = new HashMap<String, MediaPlayer>();
        notifyDataSetChanged();
    }

    /**
     * Treats time as milliseconds: "125000" is 125 seconds, which gives minute 2 and second 5 and
     * the text "02'05''". Minutes above 60 wrap modulo 60, so 61 becomes 01, while exactly 60
     * stays 60. A non-numeric string throws NumberFormatException.
     */
    private static String formatLongToTimeStr(String time)
    {
        int second = Integer.valueOf(time) / 1000;
        int minute = second >= 60 ? second / 60 : 0;
        second = second >=
                60 ? second % 60 : second;
        minute = minute > 60 ? minute % 60 : minute;
        StringBuffer sb = new StringBuffer();
        sb.append(getTwoLength(minute)).append("'")
          .append(getTwoLength(second))
          .append("''");
        return sb.toString();
    }

    /**
     * Zero-pads values below 10 to two digits and prints larger values as they are.
     */
    private static String getTwoLength(final int data)
    {
        if (data < 10)
        {
            return "0" + data;
        } else
        {
            return "" + data;
        }
    }
}
