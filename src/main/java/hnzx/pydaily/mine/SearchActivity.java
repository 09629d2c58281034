/*
 * News search screen. On opening, it requests the first page of recommended keywords and shows
 * them in a GridView. Tapping a keyword or pressing search on the keyboard builds a fresh
 * GetNewsListReq from the edit text and loads page 1 into the XRecyclerView. Pull-to-refresh and
 * load-more reuse that stored request and change only its pageIndex. The pageIndex field is shared
 * by all of these paths: it is set before each request, rolled back by errorListener, and read by
 * the listeners to tell the first page from later ones.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.NewsListAdapter;
import hnzx.pydaily.adapter.SearchAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetKeywordListReq;
import hnzx.pydaily.requestbean.GetNewsListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetKeywordListRsp;
import hnzx.pydaily.responbean.GetNewsListRsp;

/**
 * 搜索
 */
public class SearchActivity extends SlidingActivity implements View.OnClickListener {
    private TextView exit;
    private GridView keyLayout;
    private MultiStateView mMultiStateView;
    private NewsListAdapter mAdapter;
    private XRecyclerView recyclerview;
    private LinearLayout searchLayout;
    /**
     * One-based number of the page most recently requested, not the last one received; it is
     * changed before each request goes out.
     */
    int pageIndex = 1;
    SearchAdapter adapter;
    EditText searchEdit;
    /**
     * Stays null until the first search, and until then refresh and load-more send nothing.
     */
    GetNewsListReq req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        mMultiStateView.setViewState(3);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setRefreshProgressStyle(21);//设置下拉刷新样式
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        exit = (TextView) findViewById(R.id.exit);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        keyLayout = (GridView) findViewById(R.id.keyLayout);
        exit.setOnClickListener(this);
        adapter = new SearchAdapter();
        keyLayout.setAdapter(adapter);
        searchKey();
        keyLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is set first because getData builds the request from searchEdit.
                searchEdit.setText(adapter.getItem(position).curxWord);
                getData(1);
            }
        });
        mAdapter = new NewsListAdapter();
        recyclerview.setAdapter(mAdapter);
        // Load-more raises pageIndex before requesting, and a failure lowers it again. For
        // example, with page 2 shown, load-more asks for page 3; if that fails, pageIndex goes
        // back to 2 so the next attempt repeats page 3.
        recyclerview.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getRefreshOrLoadMore(pageIndex);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getRefreshOrLoadMore(pageIndex);
            }
        });

        searchEdit.setOnEditorActionListener(new editorActionListener());
    }

    void searchKey() {
        GetKeywordListReq getKeywordListReq = new GetKeywordListReq();
        getKeywordListReq.pageIndex = 1;
        getKeywordListReq.isRecommend = 1;
        // A null third argument means no error listener is passed for the keyword request.
        App.getInstance().requestJsonData(getKeywordListReq, new searchListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit:
                finish();
                break;
        }
    }

    /**
     * Sends the last search's keyword, gallery and page size again, so text typed since that
     * search is ignored until a new search runs.
     */
    void getRefreshOrLoadMore(int pageIndex) {
        if (req != null) {
            req.pageIndex = pageIndex;
            App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
        }
    }

    /**
     * Each call replaces req, so later refresh and load-more calls follow this latest search.
     */
    void getData(int pageIndex) {
        this.pageIndex = pageIndex;
        req = new GetNewsListReq();
        req.searchkey = searchEdit.getText().toString();
        req.gallery = 2;
        req.pageSize = 20;
        req.pageIndex = pageIndex;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    class editorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
            // The null check is needed because the event can be null when the editor action comes
            // from the keyboard's action key rather than a key press.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //搜索的具体逻辑
                getData(1);
            }
            // Returning false leaves the event unconsumed, so the framework still runs its default
            // handling.
            return false;
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(SearchActivity.this, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
            // A failed first page leaves pageIndex at 1; only later pages are rolled back.
            if (pageIndex > 1) {
                pageIndex--;
                recyclerview.F();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetNewsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetNewsListRsp> response) {
            // When verification is false, nothing changes: the keyword panel stays visible and the
            // list is left as it was.
            if (response.verification) {
                searchLayout.setVisibility(View.GONE);
                // pageIndex is passed along, so the adapter receives the page number together with
                // the rows.
                mAdapter.notifyData(response.data, pageIndex);
                if (pageIndex == 1) {
                    recyclerview.I();
                }
                if (pageIndex != 1) {
                    recyclerview.F();
                }
            }
        }
    }

    class searchListener implements Response.Listener<BaseBeanRsp<GetKeywordListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetKeywordListRsp> response) {
            if (response.verification) {
                adapter.notifyData(response.data);
                // pageIndex here is the news page, not the keyword page. An empty keyword list
                // selects state 2 only while the news page is 1; for example, if page 2 was
                // already loaded, an empty list gives 0.
                mMultiStateView.setViewState(response.data.size() == 0 && pageIndex == 1 ? 2 : 0);
            }
        }
    }
}
