/*
 * Search screen: on start it loads hot search keywords into a grid, and a tapped keyword or a
 * typed query runs a paged search whose results fill an XRecyclerView. The int extra "type"
 * chooses the behaviour; only type 2 builds a result adapter and sends a search request, while
 * types 1 and 3 do nothing in those switches. The pageIndex and pageSize fields feed every
 * request, and the response and error listeners read pageIndex to tell the first page from later
 * ones, so it must be set before getData runs.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.HotSearchListAdapter;
import hnzx.pydaily.adapter.MoveDiscloseListAdapter;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.BeanGetHotSearchList;
import hnzx.pydaily.requestbean.GetSourceListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHotSearchListBean;
import hnzx.pydaily.responbean.GetInteractColumnlistRsp;
import hnzx.pydaily.responbean.GetInteractListBean;
import hnzx.pydaily.responbean.GetSourceListRsp;
import hnzx.pydaily.responbean.SetSharePraiseBean;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.KeyBoardUtils;
import hnzx.pydaily.view.ClearEditText;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：热门搜索界面
 */
public class MoveSearchActivity extends Activity implements View.OnClickListener {

	/**
	 * Starts at 1. Refresh and new searches reset it, load-more increments it, and a failed later
	 * page decrements it back.
	 */
	int pageIndex = 1;
	/**
	 * When true, load-more returns without sending a request.
	 */
	private boolean isNoData;
	MultiStateView mMultiStateView;
	HotSearchListAdapter hotSearchAdapter;
	GetInteractColumnlistRsp interactColumnListBean;
	XRecyclerView recyclerView;
	MoveDiscloseListAdapter moveDiscloseListAdapter;
	List<GetInteractListBean> listIshow = new ArrayList<GetInteractListBean>();
	/**
	 * Search pages use 20; AfterViews drops it to 8 for the hot keyword request, and searchKeyData
	 * restores 20.
	 */
	private int pageSize = 20;
	int type;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.search:
				search();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toplist_search);
		// May be null, in which case getHotSearchData sends type 0.
		interactColumnListBean = (GetInteractColumnlistRsp) getIntent().getSerializableExtra("GetInteractColumnlist");
		type = getIntent().getIntExtra("type", 1);
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.search).setOnClickListener(this);
		searchLayout = findViewById(R.id.searchLayout);
		viewLayout = findViewById(R.id.viewLayout);
		searchPop = findViewById(R.id.searchPop);
		topiclistKey = (ClearEditText) findViewById(R.id.topiclistKey);
		gridView = (GridView) findViewById(R.id.gridView);
		mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
		recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
		// The retry button lives in the view for state 1, which errorListener shows after a
		// first-page failure. Retry restarts from page 1.
		mMultiStateView.getView(1).findViewById(R.id.retry)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMultiStateView.setViewState(3);
						pageIndex = 1;
						getData();
					}
				});
		mMultiStateView.setViewState(3);
		LinearLayoutManager ms = new LinearLayoutManager(this);
		ms.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(ms);
		recyclerView.setRefreshProgressStyle(21);//下拉刷新动画
		recyclerView.setLoadingMoreProgressStyle(25);//上拉加载more
		recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//下拉前头样式
		recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));//分隔线颜色
		recyclerView.setLoadingListener(new XRecyclerViewLoadingListener());
		AfterViews();
	}

	void AfterViews() {
		title.setTextColor(getResources().getColor(R.color.red));
		// Only type 2 creates moveDiscloseListAdapter. sourceListListener uses it, and it is
		// reached only through the type 2 branch of getData.
		switch (type) {
			case 1:
				break;
			case 2:
				moveDiscloseListAdapter = new MoveDiscloseListAdapter();
				recyclerView.setAdapter(moveDiscloseListAdapter);
				break;
			case 3:
				break;
		}
		topiclistKey.setFocusable(true);
		topiclistKey.setFocusableInTouchMode(true);
		// Makes the hot keyword request ask for 8 entries.
		pageSize = 8;
		hotSearchAdapter = new HotSearchListAdapter(interactColumnListBean, new hotlistener());
		gridView.setAdapter(hotSearchAdapter);
		getHotSearchData();
	}

	View searchPop, searchLayout, viewLayout;
	ClearEditText topiclistKey;
	GridView gridView;
	TextView title;

	void search() {
		// Empty or null text is rejected, but text made only of spaces passes.
		if (TextUtils.isEmpty(topiclistKey.getText())) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		searchKeyData();
	}

	/**
	 * Hides the keyword panel, shows the results layout and restarts at page 1 with page size 20
	 * before requesting.
	 */
	public void searchKeyData() {
		KeyBoardUtils.closeKeybord(topiclistKey, this);
		searchPop.setVisibility(View.GONE);
		viewLayout.setVisibility(View.VISIBLE);
		pageIndex = 1;
		pageSize = 20;
		getData();
	}

	void getHotSearchData(){
		BeanGetHotSearchList mHotSearch = new BeanGetHotSearchList();
		mHotSearch.pageIndex = this.pageIndex;
		mHotSearch.pageSize = this.pageSize;
		// Type 2 asks for hot search type 3. Other types use the passed column id, or 0 when no
		// column was passed. orderkey is always 1.
		if (type == 2) {
			mHotSearch.type = 3;
		} else {
			mHotSearch.type = interactColumnListBean == null ? 0 : interactColumnListBean.columnid;
		}
		mHotSearch.orderkey = 1;
		App.getInstance().requestJsonData(mHotSearch, new hotSearchListener(), new errorListener());
	}
	/**
	 * Reads pageIndex, pageSize and the text field on every call, so load-more sends whatever
	 * keyword the field holds then. Example: after searching, one load-more sends pageIndex 2,
	 * pageSize 20.
	 */
	final void getData() {
		switch (type) {
			case 1:
				break;
			case 2:
				GetSourceListReq mSourceList = new GetSourceListReq();
				mSourceList.sourcetype = 3;
				mSourceList.pageSize = pageSize;
				mSourceList.pageIndex = pageIndex;
				mSourceList.searchkey = topiclistKey.getText().toString();
				App.getInstance().requestJsonData(mSourceList, new sourceListListener(), new errorListener());
				break;
			case 3:
				break;
		}

	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	String RECEIVERACTION = "FragmentMoveIShow";
	String RECEIVERACTIONSEARCH = "ActivityMoveSearch";
	/**
	 * Indexes listIshow by info; the guard covers only a null or empty list. The item's details
	 * serve as both title and text, and its first image is used, or "" if it has none.
	 */
	void initShare(int info) {
		if (listIshow == null || listIshow.size() == 0) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String str = "";
		if (listIshow.get(info).image.size() > 0) {
			str = listIshow.get(info).image.get(0);
		}
		ShareNewsDialog shareNewsDialog = new ShareNewsDialog(this, ShareData.initShareData(this, listIshow.get(info).details, listIshow.get(info).details,
				str, "http://a.app.qq.com/o/simple.jsp?pkgname=com.hnzxcm.nydaily"));
		if (!shareNewsDialog.isShowing()) {
			shareNewsDialog.show();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
	}
	/**
	 * Refresh resets to page 1, requests, and clears the no-more flag. Load-more stops early when
	 * isNoData is set, otherwise moves to the next page and requests it.
	 */
	class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {
		@Override
		public void onRefresh() {
			//重置页码
			pageIndex = 1;
			//执行刷新操作
			getData();//刷新需要调用的接口
			recyclerView.setIsnomore(false);
		}
		@Override
		public void onLoadMore() {
			if (isNoData) {
				recyclerView.H();
				return;
			}
			pageIndex++;
			getData();//加载下一页
		}
	}
	class hotlistener implements HotSearchListAdapter.hotListener {
		@Override
		public void onClickItem(int position) {
			// Puts the keyword in the field first, because getData reads the search key from
			// there.
			topiclistKey.setText(hotSearchAdapter.getItem(position).searchkey);
			searchKeyData();
		}
	}
	/**
	 * 请求出错
	 */
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			// A first-page failure shows state 1 with its retry button. A later-page failure rolls
			// pageIndex back, so the next load-more retries the same page. Example: page 3 fails,
			// pageIndex returns to 2, and the next load-more asks for 3 again.
			if (pageIndex == 1) {
				recyclerView.I();
				mMultiStateView.setViewState(1);
			} else {
				pageIndex--;
				recyclerView.F();
			}
		}
	}

	/**
	 * 热门搜索 返回结果
	 */
	class hotSearchListener implements Response.Listener<BaseBeanRsp<GetHotSearchListBean>> {
		@Override
		public void onResponse(BaseBeanRsp<GetHotSearchListBean> respone) {
			// The keyword panel is shown only when entries came back. A toast reports an empty
			// first page, and unverified responses change nothing.
			if (respone.verification) {
				if (respone.data != null && respone.data.size() > 0) {
					searchPop.setVisibility(View.VISIBLE);
					hotSearchAdapter.notifyData(respone.data);
				}
				if (pageIndex == 1) {
					recyclerView.I();
				} else {
					recyclerView.F();
				}
				if (pageIndex == 1 && respone.data != null && respone.data.size() == 0) {
					Toast.makeText(MoveSearchActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/***
	 * 搜索列表 返回结果
	 */
	class sourceListListener implements Response.Listener<BaseBeanRsp<GetSourceListRsp>> {
		@Override
		public void onResponse(BaseBeanRsp<GetSourceListRsp> respone) {
			// Passes pageIndex with the data so the adapter gets the page number. An unverified
			// response leaves the view state untouched.
			if (respone.verification) {
				mMultiStateView.setViewState(0);
				moveDiscloseListAdapter.notifyData(respone.data, pageIndex);
				if (pageIndex == 1) {
					recyclerView.I();
				} else {
					recyclerView.F();
				}
			}
		}
	}



	/***
	 * iShow列表 返回结果
	 */
	class iShowListListener implements Response.Listener<BaseBeanRsp<GetInteractListBean>> {
		@Override
		public void onResponse(BaseBeanRsp<GetInteractListBean> respone) {
			// Page 1 replaces listIshow and later pages append to it; initShare indexes into this
			// list.
			if (respone.verification) {
				if (pageIndex == 1) {
					listIshow = respone.data;
				} else {
					listIshow.addAll(respone.data);
				}
			}
		}
	}
	/***
	 * 点赞 返回结果
	 */
	class praiseListener implements Response.Listener<BaseBeanRsp<SetSharePraiseBean>> {
		/**
		 * Item position captured when the request is made, sent back in the broadcast.
		 */
		int position;
		public praiseListener(int position) {
			this.position = position;
		}
		@Override
		public void onResponse(BaseBeanRsp<SetSharePraiseBean> respone) {
			if (respone.verification) {
				// State 1 shows the message and sends two broadcasts, one with list=1 and one with
				// myIsShow "praise" plus the position. State 2 only shows the message, and any
				// other state does nothing.
				if (respone.data.get(0).state == 1) {
					Toast.makeText(MoveSearchActivity.this, respone.data.get(0).msg, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(RECEIVERACTION);
					intent.putExtra("list", 1);
					sendBroadcast(intent);
					intent = new Intent(RECEIVERACTIONSEARCH);
					intent.putExtra("myIsShow", "praise");
					intent.putExtra("position",position);
					sendBroadcast(intent);
				} else if (respone.data.get(0).state == 2) {
					Toast.makeText(MoveSearchActivity.this, respone.data.get(0).msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


}
