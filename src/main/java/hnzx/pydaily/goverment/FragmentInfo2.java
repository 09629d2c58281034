/*
 * Lists an institution's info records 20 per page and also passes ActivityInfoList.ismediaself to
 * the adapter with each first page. initDate copies that flag, configures the list, builds one
 * reusable request and sends page 1. Refresh, load-more and retry all call getData, which sets
 * pageIndex and the request's pageindex and then sends with a fresh success listener and error
 * listener. The success listener drops late replies for later pages, fills or appends to the
 * adapter and shows the content view. Any error shows the error view.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.InfoRecyclerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetinstitutionsInfolistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetinstitutionsInfolistRsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class FragmentInfo2 extends BaseFragment {

   MultiStateView mMultiStateView;
   XRecyclerView mRecyclerView;
   InfoRecyclerAdapter mAdapter;
   int pageIndex = 1;
   GetinstitutionsInfolistReq mRequest;
   int ismediaself;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_info, container, false);
      mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
      mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
      // view state 1 is the error view
      mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Whatever page failed, retry reloads from page 1 and shows the loading view again.
            getData(1, true);
         }
      });
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      initDate();
   }

   void initDate() {
      // Copied once at setup. A later change to ActivityInfoList.ismediaself reaches this fragment
      // only if initDate runs again.
      ismediaself = ActivityInfoList.ismediaself;
      LinearLayoutManager manager = new LinearLayoutManager(activity);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setRefreshProgressStyle(21);
      mRecyclerView.setLoadingMoreProgressStyle(17);
      mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
      mAdapter = new InfoRecyclerAdapter(activity);
      mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
      mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1,
            getActivity().getResources().getColor(R.color.line)));
      mRequest = new GetinstitutionsInfolistReq();
      mRequest.pagesize = 20;
      mRequest.institutionid = ActivityInstituDetails.Bean.id;
      getData(1, true);
   }

   void getData(int current, boolean showLoadingView) {
      if (showLoadingView) {
         // view state 3 is the loading view
         mMultiStateView.setViewState(3);
      }
      // Both values must be set before the next line, because the new infolistListener snapshots
      // pageIndex when it is constructed.
      pageIndex = current;
      mRequest.pageindex = current;
      App.getInstance().requestJsonData(mRequest, new infolistListener(), new infoListener());
   }

   class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

      @Override
      public void onRefresh() {
         pageIndex = 1;
         getData(pageIndex, false);
      }

      @Override
      public void onLoadMore() {
         // Only a multiple of 20 items asks for more. With 20 items, page 2 is requested, and with
         // 27 items the list stops through H(). With 0 items, 0 % 20 == 0, so the next page is
         // still requested.
         if (mAdapter.getItemCount() % 20 == 0) {
            pageIndex = ++pageIndex;
            getData(pageIndex, false);
         } else {
            //the end
            mRecyclerView.H();
         }
      }
   }

   class infolistListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>> {
      // The page this listener's request asked for, taken when getData creates the listener.
      final int page = pageIndex;

      @Override
      public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> rsp) {
         // A reply is dropped only if it is for a page other than 1 and pageIndex has since
         // changed. Example: page 3 is requested, then a refresh resets pageIndex to 1. The page 3
         // reply finds 3 != 1 and returns after F().
         if (page != 1 && page != pageIndex) {
            mRecyclerView.F();
            return;
         }
         // The first page goes to the adapter unchecked, together with the copied ismediaself
         // value. Later pages are appended.
         // The first page and later pages end with different calls on the list.
         if (page == 1) {
            mAdapter.addData(rsp.data, ismediaself);
            mRecyclerView.I();
         } else {
            mAdapter.addAll(rsp.data);
            mRecyclerView.F();
         }
         // view state 0 is the content view
         mMultiStateView.setViewState(0);
      }
   }

   class infoListener implements Response.ErrorListener {
      @Override
      public void onErrorResponse(VolleyError error) {
         // Errors on refresh or load-more also replace the list with the error view.
         mMultiStateView.setViewState(1);
      }
   }
}
