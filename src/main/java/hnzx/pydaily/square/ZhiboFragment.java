/*
 * Shows the host and guest posts of one live room as a paged list, with the first pinned post
 * repeated in a header and playable as voice. setLiveId must run before the view is built, because
 * initView reads iscanspeak and livestate to set up the adapter and the post button; the view is
 * then built once and reused. Pull-down and either broadcast reload the newest page, while
 * load-more passes lastspeaktime, the time of the last shown post, as a cursor. The response
 * listener, the pin and delete callbacks and the header all work on the shared list field, and the
 * pinned-voice player is static so setZhidingVoiceStop can be called without an instance.
 */
package hnzx.pydaily.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ZhiboAdapter;
import hnzx.pydaily.dialog.DialogLiveTalk;
import hnzx.pydaily.dialog.ZhiboChoiceDialog;
import hnzx.pydaily.requestbean.GetLiveSpeakReq;
import hnzx.pydaily.requestbean.SetLiveDelspeakReq;
import hnzx.pydaily.requestbean.SetLiveSpeaktopReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetLiveSpeakRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 直播间直播：主持人和嘉宾的发言，置顶区在最上面
 * <p/>
 * 收到 zhibo_receiveraction（直播间推送）或 Live_Master（主持人发布）广播时刷新
 */
public class ZhiboFragment extends Fragment {
    //每页条数
    int pageSize = 10;
    //分页游标：最后一条的发言时间，null为刷新
    String lastspeaktime;
    //已显示的最新发言时间，刷新后比它新的发言高亮
    String newestspeaktime;
    //直播ID、直播状态和是否可以发言
    int liveid, livestate, iscanspeak;
    View view;
    XRecyclerView recyclerview;
    TextView noZhibo;
    View zhidingLayout;
    TextView zhidingName, zhidingContent;
    GetLiveSpeakRsp zhiding;
    ZhiboAdapter adapter;
    ArrayList<GetLiveSpeakRsp> list = new ArrayList<>();

    //置顶区的语音
    static CheckedTextView zhidingVoice;
    /**
     * Non-null means the pinned voice is playing or preparing; being static, one player is shared
     * by every instance of this fragment.
     */
    static MediaPlayer zhidingPlayer;

    /**
     * 设置直播间ID,必须在创建视图之前设置
     *
     * @param liveid     直播间ID
     * @param livestate  直播状态 0未开始 2直播中 4已结束
     * @param iscanspeak 1可以发言
     */
    public void setLiveId(int liveid, int livestate, int iscanspeak) {
        this.liveid = liveid;
        this.livestate = livestate;
        this.iscanspeak = iscanspeak;
    }

    /**
     * 停止置顶区正在播放的语音
     */
    public static void setZhidingVoiceStop() {
        // Both null checks let this run when nothing is playing or the view is gone; nulling the
        // player makes the next tap start fresh.
        if (zhidingPlayer != null) {
            zhidingPlayer.release();
            zhidingPlayer = null;
        }
        if (zhidingVoice != null) {
            zhidingVoice.setChecked(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and set up once; on later calls the saved view is detached from its old parent
        // so it can be returned again with its list state.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_zhibo, container, false);
            initView(inflater);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    void initView(LayoutInflater inflater) {
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        noZhibo = (TextView) view.findViewById(R.id.noZhibo);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, 0));
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());

        // Inflated with a null parent; holds the pinned area and is passed to the list below.
        View header = inflater.inflate(R.layout.layout_live_zhibo_top, null);
        zhidingLayout = header.findViewById(R.id.zhidingLayout);
        zhidingName = (TextView) header.findViewById(R.id.zhidingName);
        zhidingContent = (TextView) header.findViewById(R.id.zhidingContent);
        // Written to the static field, so the most recently built view owns the pinned-voice
        // button.
        zhidingVoice = (CheckedTextView) header.findViewById(R.id.zhidingVoice);
        zhidingVoice.setOnClickListener(new zhidingVoiceListener());
        recyclerview.p(header);

        // iscanspeak is read here, which is why setLiveId has to come first; the adapter also gets
        // the post-options handler.
        adapter = new ZhiboAdapter(iscanspeak, new zhiboChoiceOnClick());
        recyclerview.setAdapter(adapter);

        //可以发言的人在直播结束前可以去发布
        TextView zhuchi = (TextView) view.findViewById(R.id.zhuchi);
        // Shown only when the user may speak and the live has not ended (livestate 4); e.g.
        // iscanspeak 1 with livestate 2 shows it.
        zhuchi.setVisibility(iscanspeak == 1 && livestate != 4 ? View.VISIBLE : View.GONE);
        zhuchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZhuchiActivity.class);
                intent.putExtra("liveid", liveid);
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("zhibo_receiveraction");
        filter.addAction("Live_Master");
        // Registered on the activity; onDestroy unregisters only when view exists, which is
        // exactly when this line has run.
        getActivity().registerReceiver(zhiboReceiver, filter);
        // A null cursor means the first page and sets the refresh flag in both listeners.
        getData(null);
    }

    //直播指定ID主持人和嘉宾的发言
    void getData(String lastspeaktime) {
        GetLiveSpeakReq req = new GetLiveSpeakReq();
        req.liveid = liveid;
        req.type = 2;
        req.lastspeaktime = lastspeaktime;
        req.pageSize = pageSize;
        // lastspeaktime == null decides refresh versus append for both the success and the error
        // listener.
        App.getInstance().requestJsonData(req, new getLiveSpeakListener(lastspeaktime == null), new errorListener(recyclerview, lastspeaktime == null));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab stops list and pinned voice; a null adapter means the view was never
        // built.
        if (!isVisibleToUser && adapter != null) {
            adapter.setStopVoice();
            setZhidingVoiceStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.setStopVoice();
        }
        // Stopped even when the view was never built, since setZhidingVoiceStop checks for null
        // itself.
        setZhidingVoiceStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view != null) {
            getActivity().unregisterReceiver(zhiboReceiver);
        }
        // Clears the static reference so it no longer points at this fragment's destroyed view.
        zhidingVoice = null;
    }

    BroadcastReceiver zhiboReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either broadcast reloads the first page, just like pull-to-refresh.
            getData(null);
        }
    };

    /**
     * 置顶区：本页第一条置顶的发言
     */
    void setZhiding() {
        // Voice stops first because the pinned post may change.
        setZhidingVoiceStop();
        zhiding = null;
        // Only the loaded list is searched and the first post with istop 1 wins, so a pinned post
        // on an unloaded page does not show.
        for (GetLiveSpeakRsp rsp : list) {
            if (rsp.istop == 1) {
                zhiding = rsp;
                break;
            }
        }
        if (zhiding == null) {
            zhidingLayout.setVisibility(View.GONE);
            return;
        }
        zhidingLayout.setVisibility(View.VISIBLE);
        zhidingName.setText("【置顶】" + zhiding.username);
        zhidingContent.setText(zhiding.livespeak);
        // The voice button shows only when the post has at least one voice entry; playback uses
        // the first entry's first element.
        zhidingVoice.setVisibility(zhiding.getVoice() != null && zhiding.getVoice().size() > 0 ? View.VISIBLE : View.GONE);
    }

    class zhidingVoiceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap while playing or preparing stops playback instead of restarting it.
            if (zhidingPlayer != null) {
                setZhidingVoiceStop();
                return;
            }
            //停止列表中正在播放的语音
            adapter.setStopVoice();
            zhidingPlayer = new MediaPlayer();
            // Checked at once, before preparation finishes.
            zhidingVoice.setChecked(true);
            zhidingPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            zhidingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setZhidingVoiceStop();
                }
            });
            try {
                zhidingPlayer.setDataSource(App.getInstance(), Uri.parse(zhiding.getVoice().get(0)[0]));
                // Prepared asynchronously; playback starts in onPrepared, and the completion
                // listener resets player and button.
                zhidingPlayer.prepareAsync();
            } catch (Exception e) {
                // Any setup failure, including an empty voice list, resets the player and unchecks
                // the button.
                setZhidingVoiceStop();
            }
        }
    }

    private class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            getData(null);
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // Same full-page test as for a first load: with pageSize 10, 30 rows asks for posts
            // after lastspeaktime, while 25 rows calls H().
            if (list.size() > 0 && list.size() % pageSize == 0) {
                getData(lastspeaktime);
            } else {
                recyclerview.H();
            }
        }
    }

    /**
     * 发言操作选项点击
     */
    class zhiboChoiceOnClick implements ZhiboChoiceDialog.ZhiboChoiceOnClick {

        @Override
        public void zhiding(int position) {
            SetLiveSpeaktopReq req = new SetLiveSpeaktopReq();
            req.liveid = liveid;
            req.speakid = adapter.getitem(position).speakid;
            // -1 marks a pin, so success reloads the first page instead of removing a row.
            App.getInstance().requestJsonData(req, new setLiveSpeakListener(-1), null);
        }

        @Override
        public void delete(int position) {
            SetLiveDelspeakReq req = new SetLiveDelspeakReq();
            req.liveid = liveid;
            req.speakid = adapter.getitem(position).speakid;
            // userid 0 is sent when nobody is logged in.
            req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
            req.usertype = adapter.getitem(position).usertype;
            App.getInstance().requestJsonData(req, new setLiveSpeakListener(position), null);
        }

        @Override
        public void huifu(int position) {
            //回复出现在互动里
            new DialogLiveTalk(getActivity(), liveid, adapter.getitem(position).speakid, HudongFragment.HudongAction, adapter.getitem(position).username, false).show();
        }

        @Override
        public void jubao(int position) {
            // The report screen opens without any post data.
            startActivity(new Intent(getActivity(), ShowReportActivity.class));
        }
    }

    private class getLiveSpeakListener implements Response.Listener<BaseBeanRsp<GetLiveSpeakRsp>> {
        boolean refresh;

        getLiveSpeakListener(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void onResponse(BaseBeanRsp<GetLiveSpeakRsp> rsp) {
            if (rsp.verification && rsp.data != null) {
                if (refresh) {
                    //比上次最新的一条还新的发言
                    int news = 0;
                    // Nothing is counted on the first load; afterwards, posts whose speaktime
                    // sorts after the saved value as a string count, e.g. with "10:05" saved,
                    // "10:07" counts and "10:05" does not.
                    if (newestspeaktime != null) {
                        for (GetLiveSpeakRsp item : rsp.data) {
                            if (item.speaktime.compareTo(newestspeaktime) > 0) {
                                news++;
                            }
                        }
                    }
                    // Refresh replaces the list and hands the adapter the count of new posts.
                    list = rsp.data;
                    //第0页按发言时间倒序
                    adapter.addData(list, 0, news);
                    // An empty refresh keeps the previous newest time.
                    if (list.size() > 0) {
                        newestspeaktime = list.get(0).speaktime;
                    }
                    // The header is rebuilt only on refresh or delete; appended pages never change
                    // the pinned post.
                    setZhiding();
                    recyclerview.I();
                } else {
                    list.addAll(rsp.data);
                    adapter.addData(list, 1, 0);
                    recyclerview.F();
                }
                // The cursor for the next load-more is the last row's time; with an empty list it
                // is null, which would make the next getData a refresh.
                lastspeaktime = list.size() > 0 ? list.get(list.size() - 1).speaktime : null;
                // The empty-state text depends on livestate: 0 means not started, any other value
                // means no content yet.
                noZhibo.setText(livestate == 0 ? "直播未开始" : "暂无直播内容");
                noZhibo.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Ends the list's refresh or load-more when a live-speech page fails; HudongFragment uses it too. */
    static class errorListener implements Response.ErrorListener {
        /**
         * Keeps its own reference to the list view because the class is static and is shared with
         * HudongFragment.
         */
        XRecyclerView recyclerview;
        boolean refresh;

        errorListener(XRecyclerView recyclerview, boolean refresh) {
            this.recyclerview = recyclerview;
            this.refresh = refresh;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (refresh) {
                recyclerview.I();
            } else {
                recyclerview.F();
            }
        }
    }

    /**
     * 置顶（position为-1）后刷新，删除后去掉该条
     */
    private class setLiveSpeakListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        int position;
        GetLiveSpeakRsp item;

        setLiveSpeakListener(int position) {
            this.position = position;
            // The row is captured before the request, so the reply removes that post by lookup; if
            // a refresh has rebuilt list without it, indexOf gives -1 and nothing changes.
            this.item = position >= 0 ? list.get(position) : null;
        }

        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> rsp) {
            if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
                // The server's message is shown even when state is not 1.
                Toast.makeText(getContext(), rsp.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // Only state 1 changes the list.
                if (rsp.data.get(0).state == 1) {
                    if (position < 0) {
                        getData(null);
                    } else {
                        int index = list.indexOf(item);
                        if (index >= 0) {
                            list.remove(index);
                            adapter.addData(list, 1, 0);
                            // The header is recomputed because the deleted post may have been the
                            // pinned one.
                            setZhiding();
                            noZhibo.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        }
    }
}
