/*
 * Shows the member's notifications as a paged list with pull-to-refresh and load-more. One request
 * bean is built in initViews and reused, and getData writes the current pageIndex into it before
 * each send. Refresh resets to page 1, while load-more moves to the next page only when the list
 * looks full. Each reply is matched to the page it was sent for.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.MyInformRecyclerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.BeanGetMemberNotify;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberNotify;

public class SystemNoticeFragment extends BaseFragment {

    MyInformRecyclerAdapter mAdapter;
    BeanGetMemberNotify mRequest;
    TextView no_data;
    XRecyclerView recyclerView;
    private int pageSize = 10;//每页多少条数据
    private int pageIndex = 1;//页码，从1开始


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_notice, container, false);
        no_data = (TextView) view.findViewById(R.id.no_data);
        recyclerView = (XRecyclerView) view.findViewById(R.id.mListview);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, since getData writes into the request bean it creates.
        initViews();
        getData();
    }

    private void initViews() {
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
        mAdapter = new MyInformRecyclerAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // The single request shared by every page; only pageIndex changes between sends.
        mRequest = new BeanGetMemberNotify();
        mRequest.pageSize = pageSize;
        mRequest.userid = App.getInstance().getLoginUser().userid;
    }

    public void getData() {
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A count that is a multiple of pageSize is taken to mean the last page was full. For
            // example, 20 items with pageSize 10 ask for page 3. With 25 items the last page was
            // short, so nothing is requested. An empty list also passes and asks for page 2.
            if (mAdapter.getItemCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerView.H();
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetMemberNotify>> {
        /**
         * Captured when getData builds the listener, because pageIndex may change again before the
         * reply arrives.
         */
        private final int requestPage = pageIndex;

        @Override
        public void onResponse(BaseBeanRsp<GetMemberNotify> response) {
            // The page is the one requested when this listener was created. Page 1 replaces the
            // list and later pages append to it.
            if (requestPage == 1) {
                recyclerView.I();
            } else {
                recyclerView.F();
            }
            // An unverified reply leaves the list and the empty-view as they were.
            if (response.verification) {
                if (requestPage > 1) {
                    mAdapter.addAll(response.data);
                } else {
                    mAdapter.setList(response.data);
                }
                if (mAdapter.getItemCount() < 1) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    no_data.setVisibility(View.GONE);
                }
            }
        }
    }
}
