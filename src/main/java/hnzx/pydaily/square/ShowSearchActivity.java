/*
 * Search screen for interact posts and topics. It opens on a grid of recommended keywords fetched
 * at start. Typing, pressing search or tapping a keyword sets searchkey, resets pageIndex to 1 and
 * calls both getData and gettopicData, while refresh and load-more call getData alone. getData
 * asks for one 20-item page of posts matching searchkey, and its reply swaps the keyword panel for
 * the result list. gettopicData fills the header's topic section with 2 topics by default, or up
 * to 100 after tapping more. searchkey and pageIndex are package-visible shared state read when a
 * request is built, so callers must set them before calling either method.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InteractAdapter;
import hnzx.pydaily.adapter.ShowHotAdapter;
import hnzx.pydaily.adapter.ShowSearchAdapter;
import hnzx.pydaily.requestbean.GetInteractListReq;
import hnzx.pydaily.requestbean.GetInteractTopiclistReq;
import hnzx.pydaily.requestbean.GetKeywordListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInteractListRsp;
import hnzx.pydaily.responbean.GetInteractTopiclistRsp;
import hnzx.pydaily.responbean.GetKeywordListRsp;
import hnzx.pydaily.tools.SyLinearLayoutManager;

public class ShowSearchActivity extends AutoLayoutActivity implements View.OnClickListener{
    /**
     * One-based page number of the result list. Every new search
     * resets it to 1.
     */
    int pageIndex = 1;
    private XRecyclerView recyclerview;
    private InteractAdapter mAdapter;
    /**
     * Topic section of the list header; it and abouttopic are shown only when a topic reply is
     * verified and non-empty.
     */
    private LinearLayout layoutopic;
    private RecyclerView abouttopic;
    private TextView layouconten;
    /**
     * Keyword panel; visible from onCreate until the first post-list reply arrives, then hidden
     * for the rest of the screen's life.
     */
    private LinearLayout searchLayout;
    EditText etsearch;
    private ShowHotAdapter topicAdapter;
    ShowSearchAdapter searchAdapter;
    /**
     * Key sent by both getData and gettopicData; null until the first search sets it.
     */
    String searchkey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_search);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        GridView keyLayout = (GridView) findViewById(R.id.keyLayout);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        TextView exit = (TextView) findViewById(R.id.exit);
        etsearch = (EditText) findViewById(R.id.et_search);
        searchLayout.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.GONE);
        exit.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Inflated without a parent; this header holds the topic section and the more button, and
        // it is given to the wrapper around mAdapter, not to mAdapter itself.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_show_search_header,null,false);
        layouconten = (TextView)view.findViewById(R.id.layou_conten);
        layoutopic = (LinearLayout)view.findViewById(R.id.layou_topic);
        abouttopic = (RecyclerView)view. findViewById(R.id.abouttopic);
        TextView more = (TextView)view. findViewById(R.id.more);
        more.setOnClickListener(this);
        abouttopic.setLayoutManager(new SyLinearLayoutManager(this));
        topicAdapter = new ShowHotAdapter(this,false);
        abouttopic.setAdapter(topicAdapter);
        mAdapter = new InteractAdapter();
        e mRecyclerViewHeadersAdapter = new e(mAdapter);
        mRecyclerViewHeadersAdapter.a(view);
        recyclerview.setAdapter(mRecyclerViewHeadersAdapter);
        etsearch.setOnEditorActionListener(new editorActionListener());
        // setFilters replaces any filters from the layout, so only SearchInputFilter runs, and
        // each non-empty insertion starts a search.
        etsearch.setFilters(new InputFilter[]{new SearchInputFilter(this)});
        getSearchKey();
        searchAdapter = new ShowSearchAdapter();
        keyLayout.setAdapter(searchAdapter);
        keyLayout.setOnItemClickListener(new SearchItemClickListener(this));

    }

    /**
     * Requests the first page of recommended keywords; searchListener fills the grid from the
     * reply.
     */
    private void getSearchKey() {
        GetKeywordListReq getKeywordListReq = new GetKeywordListReq();
        getKeywordListReq.pageIndex = 1;
        getKeywordListReq.isRecommend = 1;
        App.getInstance().requestJsonData(getKeywordListReq,new searchListener(),null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Asks page 1 again with up to 100 topics, so the header's two-topic preview grows for
            // the current key.
            case R.id.more:
                //展示主题
                gettopicData(100);
                break;
            case R.id.exit:
                finish();
                break;
        }
    }
    //主数据
    void getData(){
        // The request is built from the current pageIndex and searchkey fields, so callers set
        // both first; 20 is the page size that onLoadMore tests against.
        GetInteractListReq getInteractListReq = new GetInteractListReq();
        getInteractListReq.pageSize = 20;
        getInteractListReq.pageIndex = pageIndex;
        getInteractListReq.picheight = 220;
        getInteractListReq.picwidth = 220;
        getInteractListReq.sourcetype = 4;
        getInteractListReq.searchkey = searchkey;
        App.getInstance().requestJsonData(getInteractListReq,
                new interactData(),null);
    }
    //获取主题数据
    void gettopicData(int pageSize){
        // Topics always load from the first page; pageSize decides how many are shown.
        GetInteractTopiclistReq getInteractTopiclistReq = new GetInteractTopiclistReq();
        getInteractTopiclistReq.pageSize = pageSize;
        getInteractTopiclistReq.pageIndex = 1;
        getInteractTopiclistReq.searchkey =searchkey;
        App.getInstance().requestJsonData(getInteractTopiclistReq,new topiclistDate(),null);
    }
    /**
     * Handles a post page; pageIndex is read when the reply arrives and is passed to notifyData
     * with the data.
     */
    private class interactData implements Response.Listener<BaseBeanRsp<GetInteractListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetInteractListRsp> getInteractListRspBaseBeanRsp) {
            if(pageIndex==1){
                recyclerview.I();
            }else{
                recyclerview.F();
            }
            // An unverified reply leaves the adapter unchanged, yet the keyword panel is still
            // swapped for the list below.
            if(getInteractListRspBaseBeanRsp.verification){
                mAdapter.notifyData(getInteractListRspBaseBeanRsp.data,pageIndex);
            }
            searchLayout.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Handles the topic reply; an unverified or empty reply hides the whole topic section, so a
     * search with no topics shows only posts.
     */
    private class topiclistDate implements Response.Listener<BaseBeanRsp<GetInteractTopiclistRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetInteractTopiclistRsp> baseBeanRsp) {
            if(pageIndex==1){
                recyclerview.I();
            }else{
                recyclerview.F();
            }
            if(baseBeanRsp.verification&&baseBeanRsp.data.size()>0){
                layoutopic.setVisibility(View.VISIBLE);
                abouttopic.setVisibility(View.VISIBLE);
                topicAdapter.notifyData(baseBeanRsp.data,1);
            }else{
                layoutopic.setVisibility(View.GONE);
                abouttopic.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Refresh and load-more callbacks of the result list; both re-read the box text, so an edit
     * that sent no request, such as a deletion, still becomes the key.
     */
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2{

        @Override
        public void onRefresh() {
            searchkey = etsearch.getText().toString();
            pageIndex =1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full last page leaves the count a multiple of 20, so another page may exist: with
            // 40 items pageIndex goes from 2 to 3, while with 37 items no request is sent. An
            // empty list (0) also passes the test.
            if((mAdapter.getItemCount() % 20 == 0)) {
                pageIndex++;
                searchkey = etsearch.getText().toString();
                getData();
            }else{
                recyclerview.H();
            }
        }
    }

    class editorActionListener implements TextView.OnEditorActionListener {
        @Override
        public   boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Accepts either the IME search action or an Enter key; the event is null when no key
            // triggered the action, so it is checked before use.
            if(i== EditorInfo.IME_ACTION_SEARCH||(keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                searchkey = etsearch.getText().toString();
                pageIndex =1;
                getData();
                gettopicData(2);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    }
    class searchListener implements Response.Listener<BaseBeanRsp<GetKeywordListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetKeywordListRsp> getKeywordListRspBaseBeanRsp) {
            // Only a verified, non-empty keyword reply updates the grid; otherwise the grid keeps
            // its prior contents.
            if(getKeywordListRspBaseBeanRsp.verification&&getKeywordListRspBaseBeanRsp.data.size()>0){
                searchAdapter.notifyData(getKeywordListRspBaseBeanRsp.data);
            }

        }
    }
}
