/*
 * Lists push messages in an XRecyclerView, 20 per page, and opens the matching detail screen when
 * one is tapped. onCreateView only inflates the layout and finds the list. onViewCreated then runs
 * initDate, which sets up the list and adapter and requests the first page. getData sends the
 * shared pageIndex and pageSize, and dataListener uses that same pageIndex to either replace or
 * extend pushList and the adapter. The loading listener and onResume change pageIndex before each
 * request, and swichActivity reads the tapped item's content string to choose the screen.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.PushlistAdpter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.news.NewsPictureDetailsActivity;
import hnzx.pydaily.news.NewsVideoDetailsActivity;
import hnzx.pydaily.news.ProjectDetialActivity;
import hnzx.pydaily.requestbean.BeanGetPushList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetPushListBean;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.LiveDetailsActivity;
import hnzx.pydaily.square.DrawDetailActivity;
import hnzx.pydaily.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class PushListFragment extends BaseFragment{


    XRecyclerView listView;
    PushlistAdpter adapter;
    int pageSize=20;
    int pageIndex=1;
    List<GetPushListBean> pushList=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_push_list,container,false);
        listView=(XRecyclerView)view.findViewById(R.id.listView);
        return view;
    }

    void initDate()
    {
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setRefreshProgressStyle(21);
        listView.setLoadingMoreProgressStyle(17);
        listView.setArrowImageView(R.drawable.iconfont_downgrey);
        listView.setLoadingListener(new XRecyclerViewLoadingListener());
        // Taps arrive as adapter positions, which swichActivity looks up again in
        // adapter.getList().
        adapter=new PushlistAdpter(activity, new PushlistAdpter.Listener() {
            @Override
            public void onClick(int position) {
                swichActivity(position);
            }
        });
        listView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, 1, getActivity().getResources().getColor(R.color.line)));
        listView.setAdapter(adapter);
        getData();
    }
    // 推送内容格式：id|类型|...，共4段
    void swichActivity(int position)
    {
        Intent intent=null;
        int connectId;
        // The content is split on a literal pipe, escaped because split takes a regex. Only items
        // with exactly four segments open anything; every other count falls to the empty default.
        int n=((GetPushListBean)adapter.getList().get(position)).content.split("\\|").length;
        switch (n)
        {
            case 4:
                // Segment 0 is the target id and segment 1 the type code. Both go through
                // Integer.valueOf, so a non-numeric segment throws NumberFormatException. For
                // example, "123|9|a|b" gives connectId 123 and type 9, which opens
                // NewsVideoDetailsActivity with newsid 123.
                connectId=Integer.valueOf(((GetPushListBean)adapter.getList().get(position)).content.split("\\|")[0]);
                switch (Integer.valueOf(((GetPushListBean)adapter.getList().get(position)).content.split("\\|")[1])){
                    case 5:
                        intent=new Intent(getActivity(), LiveDetailsActivity.class);
                        intent.putExtra("LiveID",connectId);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                    case 4:
                        intent=new Intent(getActivity(), DrawDetailActivity.class);
                        intent.putExtra(DrawDetailActivity.DRAWID,connectId);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                    case 10:
                        // Type 10 also passes the push item's own id as CONNECT_ID, alongside the
                        // target id as NEWS_ID.
                        intent=new Intent(getActivity(), NewsPictureDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID,connectId);
                        intent.putExtra(BaseConstant.CONNECT_ID,((GetPushListBean)adapter.getList().get(position)).id);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                    case 11:
                        intent=new Intent(getActivity(), ProjectDetialActivity.class);
                        intent.putExtra(ProjectDetialActivity.CONNECTID, connectId);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                    case 9:
                        intent=new Intent(getActivity(), NewsVideoDetailsActivity.class);
                        intent.putExtra("newsid",connectId);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                    default:
                        // Every type not matched above, including unknown codes, opens
                        // NewsDetailsActivity. The extra keys differ by screen: newsId here,
                        // newsid for video and LiveID for live.
                        intent=new Intent(getActivity(),NewsDetailsActivity.class);
                        intent.putExtra("newsId",connectId);
                        IntentUtils.getInstance().startActivity(getActivity(), intent);
                        break;
                }
                break;
            default:

                break;
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDate();
    }

    void getData()
    {
        BeanGetPushList request=new BeanGetPushList();
        request.pageIndex=pageIndex;
        request.pageSize=pageSize;
        App.getInstance().requestJsonData(request,new dataListener(),null);
    }
    class dataListener implements Response.Listener<BaseBeanRsp<GetPushListBean>>{

        @Override
        public void onResponse(BaseBeanRsp<GetPushListBean> response) {
            if(response.verification){
                // Page 1 replaces both pushList and the adapter's list with the response. Later
                // pages append the same data to each, so the two stay in step.
                if(pageIndex==1){
                    pushList=response.data;
                    adapter.setList(pushList);
                }
                else{
                    pushList.addAll(response.data);
                    adapter.addAll(response.data);
                }
            }
            // I() follows a first-page response and F() follows any later page, whether or not
            // verification passed.
            if(pageIndex==1)
                listView.I();
            else
            {
                listView.F();
            }
        }
    }
    class XRecyclerViewLoadingListener implements XRecyclerView.a_2 {

        @Override
        public void onRefresh() {
            pageIndex=1;
            getData();
        }

        @Override
        public void onLoadMore() {
            // A full last page, with the count a multiple of 20, advances pageIndex by one, so 40
            // items with pageIndex 2 lead to a request for page 3. Any other count calls H() and
            // sends nothing.
            if(adapter.getItemCount()%20==0){
                pageIndex++;
                getData();
            }
            else
                listView.H();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment while logged in reloads from page 1. On first display, this
        // request comes after the one initDate has already made.
        if(App.getInstance().isLogin()){
            pageIndex=1;
            getData();
        }
    }
}
