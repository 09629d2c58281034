/*
 * Shows the paged comment list for one source id in an XRecyclerView and lets the user open
 * MoveDiscussDialog to add a comment. Pull-to-refresh and load-more both go through getData, which
 * sends the current pageIndex with a page size of 20; dataListener or errorListener then passes
 * rows to the adapter and settles pageIndex. pageIndex is the shared state: the loading listener
 * and the comment callback set it before calling getData, and the response listeners read it to
 * choose how to finish and whether to roll back.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MoveDiscloseContentAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.MoveDiscussDialog;
import hnzx.pydaily.requestbean.BeanGetSourceReply;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourceReply;
import hnzx.pydaily.view.RecycleViewDivider;

public class DiscloseCommentsActivity extends SlidingActivity implements View.OnClickListener{

    private XRecyclerView recyclerview;
    private int pageIndex = 1;
    /**
     * Read from the "sourceid" extra and -1 when the extra is absent; the same id feeds the
     * adapter, every page request and the comment dialog.
     */
    private  int sourceid;
    private MoveDiscloseContentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        sourceid = getIntent().getIntExtra("sourceid",-1);
        ((TextView)findViewById(R.id.topTitle)).setText("评论");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(this, 0, 1, getResources().getColor(R.color.line)));
        adapter = new MoveDiscloseContentAdapter(this,sourceid);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        // Runs after the loading listener is attached; onCreate makes no direct getData call of
        // its own.
        recyclerview.setRefreshing(true);

        findViewById(R.id.shuo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shuo:
                // commentAdd is the callback that reloads the list from page 1 whenever the dialog
                // calls setCommentNum on it.
                new MoveDiscussDialog(this,sourceid,-1,new commentAdd()).show();
                break;

        }
    }

    /**
     * The page size of 20 must stay equal to the 20 in onLoadMore, which decides from the item
     * count whether another page can exist.
     */
    void getData() {
        BeanGetSourceReply bean = new BeanGetSourceReply();
        bean.sourceid = sourceid;
        bean.pageIndex = pageIndex;
        bean.pageSize = 20;
        App.getInstance().requestJsonData(bean,new dataListener(),new errorListener());
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetSourceReply>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSourceReply> response) {
            if(response.verification){
                adapter.notifyData(response.data,pageIndex);
            }
                // Page 1 ends with I() and later pages end with F(), whether or not verification
                // passed; a refused later page steps pageIndex back.
                if(pageIndex==1){
                    recyclerview.I();
                }
                if(pageIndex!=1){
                    recyclerview.F();
                    if(!response.verification){
                        pageIndex--;
                    }
                }
        }
    }

    /**
     * A failed later page rolls pageIndex back by one, so the next load-more asks for the same
     * page again; a failed request for page 3 leaves pageIndex at 2.
     */
    class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            if(pageIndex==1){
                recyclerview.I();
            }
            if(pageIndex!=1){
                pageIndex--;
                recyclerview.F();
            }
        }
    }

    class commentAdd implements MyCommentAdd {
        @Override
        public void setCommentNum(int _commentNum) {
            // The count argument is ignored. Page 1 is fetched again.
            pageIndex = 1;
            getData();
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, so dataListener hands the adapter page number 1
            // together with the rows.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // Another page is requested only when the item count is a multiple of 20: 40 items
            // request page 3, while 37 items mean the last page was short and H() is called
            // instead. An empty adapter with 0 items also passes this check.
            if (adapter.getItemCount() % 20 == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    /**
     * Contract of the callback handed to MoveDiscussDialog; commentAdd is its only implementation
     * here.
     */
    public interface MyCommentAdd{
        void setCommentNum(int _commentNum);
    }
}
