/*
 * Lists governor records 20 per page with pull-to-refresh and load-more. onViewCreated sets up the
 * list and request and then sends page 1. Every later request goes through getData, which sends
 * the current pageIndex. The one success listener reads pageIndex when the reply arrives, not when
 * the request was sent. It hands non-empty pages to the adapter together with the first record's
 * governorid, and an empty later page steps pageIndex back.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.PersonnelAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.GetInstitutionsGovernorListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsGovernorListRsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class FragmentPersonnel extends BaseFragment{

   XRecyclerView mRecyclerView;
   PersonnelAdapter mAdapter;
   GetInstitutionsGovernorListReq mRequest;
   private int pageIndex=1;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_personnel, container, false);
      mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      initDate();
      // This runs after initDate, which creates mRequest. Swapping the two calls would send with
      // mRequest still null.
      getData();
   }

   void initDate() {
      LinearLayoutManager manager = new LinearLayoutManager(activity);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setRefreshProgressStyle(21);
      mRecyclerView.setLoadingMoreProgressStyle(25);
      mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
      mRecyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 2,
            activity.getResources().getColor(R.color.line)));
      mAdapter = new PersonnelAdapter(getActivity());
      mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
      mRequest = new GetInstitutionsGovernorListReq();
      mRequest.pageSize = 20;
   }

   void getData() {
      // Only the page number is set per call. pageSize was fixed in initDate.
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
         if (mAdapter.getItemCount() % 20 == 0) {
            // Example: with 40 items, pageIndex goes from 2 to 3 and page 3 is requested. With 33
            // items, H() runs and no request is sent.
            pageIndex = ++pageIndex;
            getData();
         } else {
            //the end
            mRecyclerView.H();
         }
      }
   }
   class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsGovernorListRsp>> {

      @Override
      public void onResponse(BaseBeanRsp<GetInstitutionsGovernorListRsp> rsp) {
          // If verification is false, or data is null or empty on the first page, nothing
          // changes, and neither closing call on the list runs. An empty later page ends the list.
          if(rsp.verification && rsp.data != null && rsp.data.size() > 0){
             // Taken from the first record of whichever page arrived, so each non-empty page sets
             // it again.
             mAdapter.setId(rsp.data.get(0).governorid+"");
             // pageIndex is read here at reply time. If a refresh reset it to 1 while page 2 was
             // loading, the page 2 data is passed with 1.
             mAdapter.notifyData(rsp.data,pageIndex);
             if(pageIndex == 1){
                mRecyclerView.I();
             }else{
                mRecyclerView.F();
             }
          }else if(rsp.verification && pageIndex > 1){
             // This steps back so a later load-more asks for the same page again. Example: an
             // empty page 3 sets pageIndex to 2, and with 40 items the next load-more raises it to
             // 3 once more.
             pageIndex--;
             mRecyclerView.H();
          }
      }
   }
}
