/*
 * Lists news for the governor whose id comes from the fragment's "governorid" argument, 20 per
 * page, with option set to 1. The list is loaded from page 1 in onViewCreated and again on every
 * onResume. Pull-to-refresh and load-more also go through getData, which sends the current
 * pageIndex. Each dataListener snapshots the page it asked for, so a later-page reply is dropped
 * once pageIndex has moved. Only the infolist of the first record in data is shown.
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
import hnzx.pydaily.adapter.PersonnelNewsRecyclerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.requestbean.GetinstitutionsDatailNewReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsDetailNewsRsp;
import hnzx.pydaily.view.RecycleViewDivider;

public class FragmentPersonnelNews extends BaseFragment {

   XRecyclerView mRecyclerView;
   PersonnelNewsRecyclerAdapter mAdapter;
   GetinstitutionsDatailNewReq mRequest;
   int pageIndex = 1;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_personnel_news, container, false);
      mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      initData();
      // onResume runs after this as well, so first show sends two page 1 requests.
      getData();
   }

   @Override
   public void onResume() {
      super.onResume();
      // This reloads from the first page. On first show it follows the request already sent from
      // onViewCreated.
      pageIndex = 1;
      getData();
   }

   private void initData() {
      LinearLayoutManager manager = new LinearLayoutManager(activity);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setRefreshProgressStyle(21);
      mRecyclerView.setLoadingMoreProgressStyle(17);
      mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
      mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 15,
            getActivity().getResources().getColor(R.color.line)));
      mAdapter = new PersonnelNewsRecyclerAdapter(getActivity());
      mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
      mRequest = new GetinstitutionsDatailNewReq();
      // getArguments() must be non-null and hold this key. The fragment has to be created with
      // such a Bundle.
      mRequest.governorid = getArguments().getString("governorid");
      mRequest.pageSize = 20;
      mRequest.option = 1;
   }

   private void getData() {
      mRequest.pageIndex = pageIndex;
      // The dataListener is built after pageIndex was written on the line above, so its snapshot
      // matches this request.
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
         // Example: with 60 items, page 4 is requested. With 52 items, H() ends the list. A count
         // of 0 also passes the test and requests the next page.
         if (mAdapter.getItemCount() % 20 == 0) {
            pageIndex = ++pageIndex;
            getData();
         } else {
            //the end
            mRecyclerView.H();
         }
      }
   }

   class dataListener implements Response.Listener<BaseBeanRsp<GetInstitutionsDetailNewsRsp>> {

      // The page this listener's request asked for, taken when getData builds it.
      final int page = pageIndex;

      @Override
      public void onResponse(BaseBeanRsp<GetInstitutionsDetailNewsRsp> rsp) {
         // Example: page 2 is loading when onResume resets pageIndex to 1. The page 2 reply finds
         // 2 != 1 and returns after F().
         if (page != 1 && page != pageIndex) {
            mRecyclerView.F();
            return;
         }
         // If the reply fails verification or has no records, nothing changes and neither I() nor
         // F() runs. For a later page, the raised pageIndex stays as it is.
         if (rsp.verification && rsp.data != null && rsp.data.size() > 0) {
            if (page == 1) {
               // Page 1 goes through setList and later pages through addAll. Both take only the
               // first record's infolist.
               mAdapter.setList(rsp.data.get(0).infolist);
            } else {
               mAdapter.addAll(rsp.data.get(0).infolist);
            }
            if (page == 1) {
               mRecyclerView.I();
            } else {
               mRecyclerView.F();
            }
         }
      }
   }
}
