/*
 * Shows a paged list of lucky-draw events from the server, where tapping a row opens its detail
 * screen and an in-progress event also offers a button to the shake screen. onCreate wires the
 * list and loads page 1. Pull-to-refresh resets pageIndex to 1 and load-more advances it, both
 * through getData, whose reply lands in drawListListener or errorListener. Those listeners share
 * pageIndex and list with the adapter: page 1 replaces list, later pages append, and a failed
 * later page steps pageIndex back so the next load-more asks for the same page again.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.GetDrawListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawListRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.AdreadAddUtils;

import java.util.ArrayList;

/**
 * 活动抽奖列表：点行看奖品详情，进行中的可以去摇一摇
 */
public class ShakeListActivity extends SlidingActivity {

    XRecyclerView recyclerview;
    DrawListAdapter adapter;
    /**
     * Sent as the page size and also used by onLoadMore's test: only a list of whole full pages
     * may have more to load.
     */
    int pageSize = 10;
    /**
     * 1-based number of the page last requested; both listeners read it to choose between
     * replacing and appending, so it must be set before getData runs.
     */
    int pageIndex = 1;
    /**
     * Backing data for the adapter, which reads this field on every call, so reassigning it on
     * page 1 is picked up without passing it again.
     */
    ArrayList<GetDrawListRsp> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_list);
        //广告已读
        if (getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin()) {
            new AdreadAddUtils(this).setAddreadAdd();
        }
        ((TextView) findViewById(R.id.topTitle)).setText("摇一摇抽奖");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        adapter = new DrawListAdapter();
        recyclerview.setAdapter(adapter);
        // First load uses pageIndex at its starting value of 1.
        getData();
    }

    void getData() {
        GetDrawListReq req = new GetDrawListReq();
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        req.picwidth = 0;
        req.picheight = 0;
        App.getInstance().requestJsonData(req, new drawListListener(), new errorListener());
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Clears the no-more state so load-more can run again after a refresh.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // More is asked for only when the list holds whole pages: with pageSize 10, 20 rows
            // requests page 3, while 17 rows (a short last page) or 0 rows calls H() instead.
            if (list.size() > 0 && list.size() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.H();
            }
        }
    }

    class drawListListener implements Response.Listener<BaseBeanRsp<GetDrawListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetDrawListRsp> rsp) {
            // A rejected reply or one without data leaves list and the adapter untouched.
            if (rsp.verification && rsp.data != null) {
                if (pageIndex == 1) {
                    // Page 1 replaces the list outright, dropping rows from earlier pages.
                    list = rsp.data;
                } else {
                    list.addAll(rsp.data);
                }
                adapter.notifyDataSetChanged();
            }
            // The loading state is closed whether or not the data was usable: I() after page 1,
            // F() after a later page.
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
                if (!(rsp.verification && rsp.data != null)) {
                    // Undoes onLoadMore's increment so the same page is asked for again; e.g. page
                    // 3 comes back rejected, pageIndex returns to 2, and the next load-more
                    // requests page 3.
                    pageIndex--;
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed page 1 leaves pageIndex at 1, so a refresh repeats it.
            if (pageIndex == 1) {
                recyclerview.I();
            } else {
                recyclerview.F();
                // Same step-back as in drawListListener, here for a network error on a later page.
                pageIndex--;
            }
        }
    }

    /**
     * 0未开始 1进行中 2已结束
     */
    static String stateText(GetDrawListRsp bean) {
        // State 0 puts the start time before the label, e.g. a startTime of T gives "T 开抢"; any
        // code other than 0, 1 or 2 gives an empty label.
        switch (bean.state) {
            case 0:
                return bean.startTime + " 开抢";
            case 1:
                return "进行中";
            case 2:
                return "已结束";
            default:
                return "";
        }
    }

    class DrawListAdapter extends RecyclerView.Adapter<DrawListAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shake_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reads the activity's list field, so rows show whichever list the response listener
            // last assigned.
            final GetDrawListRsp bean = list.get(position);
            holder.drawname.setText(bean.drawname);
            holder.drawstate.setText(stateText(bean));
            // The shake button appears only for in-progress events (state 1).
            holder.shake.setVisibility(bean.state == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShakeListActivity.this, DrawDetailActivity.class);
                    // The detail screen receives only the draw id and state, not the whole bean.
                    intent.putExtra(DrawDetailActivity.DRAWID, bean.drawid);
                    intent.putExtra(DrawDetailActivity.STATE, bean.state);
                    IntentUtils.getInstance().startActivity(ShakeListActivity.this, intent);
                }
            });
            holder.shake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shaking needs a login; without one the login screen opens and no draw screen
                    // is started.
                    if (App.getInstance().isLogin()) {
                        Intent intent = new Intent(ShakeListActivity.this, ShakeActivity.class);
                        // The whole bean goes in as an extra, so GetDrawListRsp has to be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra(ShakeActivity.DRAWLISTBEAN, bean);
                        startActivity(intent);
                    } else {
                        IntentUtils.getInstance().startActivity(ShakeListActivity.this, new Intent(ShakeListActivity.this, LoginActivity.class));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView drawname, drawstate, shake;

            ViewHolder(View itemView) {
                super(itemView);
                drawname = (TextView) itemView.findViewById(R.id.drawname);
                drawstate = (TextView) itemView.findViewById(R.id.drawstate);
                shake = (TextView) itemView.findViewById(R.id.shake);
            }
        }
    }
}
