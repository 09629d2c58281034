/*
 * Shows the logged-in user's trade records as a paged list of 20 per page. onCreate sets up the
 * XRecyclerView, hands it an e constructed from PaymentDetailsAdapter, and asks for page 1.
 * Refresh and load-more both go through getData, and dataListener feeds the results into mAdapter.
 * The pageIndex field is shared: the loading listener sets it before each request, and
 * dataListener reads it back to tell first-page handling from later pages.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.a.a.e;
import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.PaymentDetailsAdapter;
import hnzx.pydaily.requestbean.GetMemberTradrecordsReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberTradrecordsRsq;
import hnzx.pydaily.view.RecycleViewDivider;

public class PaymentDetailsActivity extends AutoLayoutActivity implements View.OnClickListener {
	private XRecyclerView recyclerview;
	private PaymentDetailsAdapter mAdapter;
	private FrameLayout nodata;
	int pageIndex=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_details);
		recyclerview=(XRecyclerView)findViewById(R.id.recyclerview);
		nodata=(FrameLayout)findViewById(R.id.no_data);

		TextView mTitle = (TextView) findViewById(R.id.topTitle);
		TextView mBack = (TextView)  findViewById(R.id.back);
		mTitle.setText("收支明细");
		mBack.setOnClickListener(this);
		recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		recyclerview.setRefreshProgressStyle(21);
		recyclerview.setLoadingMoreProgressStyle(25);
		recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
		recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
		mAdapter=new PaymentDetailsAdapter();
		// The list is given the e, while mAdapter itself is kept for notifyData and for the item
		// counts used by onLoadMore.
		e adapter=new e(mAdapter);
		recyclerview.setAdapter(adapter);
		recyclerview.addItemDecoration(new RecycleViewDivider(
				this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
		getData(pageIndex);
	}
	void getData(int pageindex)
	{
		GetMemberTradrecordsReq req=new GetMemberTradrecordsReq();
		req.userid= App.getInstance().getLoginUser().userid;
		req.pageindex=pageindex;
		req.pagesize=20;
		App.getInstance().requestJsonData(req,new dataListener(),null);
	}
	private class dataListener implements Response.Listener<BaseBeanRsp<GetMemberTradrecordsRsq>>{

		@Override
		public void onResponse(BaseBeanRsp<GetMemberTradrecordsRsq> response) {
			// Rows are passed on only when the response is verified and non-empty, and notifyData
			// also receives the current pageIndex.
			if(response!=null&&response.verification){
				if(response.data!=null&&response.data.size()>0)
					mAdapter.notifyData(response.data,pageIndex);
			}
			if(pageIndex==1){
				// On page 1 the placeholder depends only on whether data is present, whether or
				// not verification passed.
				if(response==null||response.data==null||response.data.size()==0){
					nodata.setVisibility(View.VISIBLE);
				}else
					nodata.setVisibility(View.GONE);
			}
			if(pageIndex==1)
				recyclerview.I();
			if(pageIndex!=1)
				recyclerview.F();
		}
	}
	@Override
	public void onClick(View view) {
		finish();
	}
	class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
		@Override
		public void onRefresh() {
			pageIndex=1;
			getData(pageIndex);
		}

		@Override
		public void onLoadMore() {
			// A count that is a multiple of 20 means the last page was full, so the next page is
			// derived from it: 40 items give 40/20+1 = 3. Any other count, such as 35, sends
			// nothing and calls H() instead. An empty list (0) requests page 1 again.
			if(mAdapter.getItemCount()%20==0){
				pageIndex=mAdapter.getItemCount()/20+1;
				getData(pageIndex);
			}
			else
				recyclerview.H();
		}
	}
}
