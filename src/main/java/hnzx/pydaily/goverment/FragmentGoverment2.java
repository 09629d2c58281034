/*
 * Runs the government screen as five tabs switched by one RadioGroup. Hall, subscriptions and Q&A
 * are views inside this fragment, toggled by visibility. Institutions and personnel are child
 * fragments, created on first use and afterwards only hidden or shown. The hall loads once, when
 * the view is created, through three separate requests. The subscription list reloads on every
 * visit to its tab and on each pull. Q&A loads 20 per page, and the shared answerPage counter
 * links the load trigger, the reply listener and the error handler.
 */
package hnzx.pydaily.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.AnswerRecyclerAdapter;
import hnzx.pydaily.adapter.HallGridAdapter;
import hnzx.pydaily.adapter.HallInfoAdapter;
import hnzx.pydaily.adapter.HallRecyclerAdapter;
import hnzx.pydaily.adapter.InstitutionsBookAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.requestbean.GetInstitutionsListReq;
import hnzx.pydaily.requestbean.GetInstitutionsQuestionlistReq;
import hnzx.pydaily.requestbean.GetInstitutionsSubscribeReq;
import hnzx.pydaily.requestbean.GetinstitutionsInfolistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionlistRsp;
import hnzx.pydaily.responbean.GetInstitutionsSubscribeRsp;
import hnzx.pydaily.responbean.GetinstitutionsInfolistRsp;
import hnzx.pydaily.slidingback.IntentUtils;

/**
 * 政务：大厅（热门机构、推荐资讯、推荐问题）、我的订阅、全部机构、人员、问答，右上角发起提问
 */
public class FragmentGoverment2 extends BaseFragment implements View.OnClickListener {

    View hallLayout;
    XRecyclerView bookList, answerList;
    HallGridAdapter gridAdapter;
    HallInfoAdapter infoAdapter;
    HallRecyclerAdapter hallAdapter;
    InstitutionsBookAdapter bookAdapter;
    AnswerRecyclerAdapter answerAdapter;
    /**
     * Index of the last Q&A page requested, starting at 1. It goes up before a load-more request
     * and back down if that request fails.
     */
    int answerPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goverment2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.add).setOnClickListener(this);
        hallLayout = view.findViewById(R.id.hallLayout);

        GridView hallGrid = (GridView) view.findViewById(R.id.hallGrid);
        gridAdapter = new HallGridAdapter();
        hallGrid.setAdapter(gridAdapter);
        hallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped institution goes in the "Bean" extra, which ActivityInstituDetails
                // reads in its onCreate.
                Intent intent = new Intent(activity, ActivityInstituDetails.class);
                intent.putExtra("Bean", gridAdapter.getItem(position));
                IntentUtils.getInstance().startActivity(activity, intent);
            }
        });
        infoAdapter = new HallInfoAdapter();
        ((ListView) view.findViewById(R.id.hallInfo)).setAdapter(infoAdapter);
        RecyclerView hallQuestion = (RecyclerView) view.findViewById(R.id.hallQuestion);
        hallQuestion.setLayoutManager(new LinearLayoutManager(activity));
        // The question list takes no part in nested scrolling, so it moves with the surrounding
        // hall content instead of scrolling apart from it.
        hallQuestion.setNestedScrollingEnabled(false);
        hallAdapter = new HallRecyclerAdapter(activity);
        hallQuestion.setAdapter(hallAdapter);

        bookList = (XRecyclerView) view.findViewById(R.id.bookList);
        bookList.setLayoutManager(new LinearLayoutManager(activity));
        bookList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Subscriptions come back in one unpaged request, so there is nothing to load more. Only
        // the refresh callback below does work.
        bookList.setLoadingMoreEnabled(false);
        bookAdapter = new InstitutionsBookAdapter(activity);
        bookList.setAdapter(bookAdapter);
        bookList.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                getBookData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        answerList = (XRecyclerView) view.findViewById(R.id.answerList);
        answerList.setLayoutManager(new LinearLayoutManager(activity));
        answerList.setRefreshProgressStyle(21);
        answerList.setLoadingMoreProgressStyle(17);
        answerList.setArrowImageView(R.drawable.iconfont_downgrey);
        answerAdapter = new AnswerRecyclerAdapter(activity);
        answerList.setAdapter(answerAdapter);
        answerList.setLoadingListener(new XRecyclerView.a_2() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and clears the no-more state, so paging works
                // again after an earlier end.
                answerPage = 1;
                answerList.setIsnomore(false);
                getAnswerData();
            }

            @Override
            public void onLoadMore() {
                // 上一页不满20条时没有更多
                if (answerAdapter.getItemCount() % 20 == 0) {
                    answerPage++;
                    getAnswerData();
                } else {
                    answerList.H();
                }
            }
        });

        ((RadioGroup) view.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // The hall is only requested here, so its three sections load once per view creation.
        getHallData();
    }

    /**
     * 大厅、订阅、问答是本页的视图，机构和人员是子 Fragment，按单选按钮 id 作为 tag 保存
     */
    void showTab(int checkedId) {
        // Only the selected in-fragment view stays visible. The others are GONE, so they take no
        // space above the child fragment container.
        hallLayout.setVisibility(checkedId == R.id.rbHall ? View.VISIBLE : View.GONE);
        bookList.setVisibility(checkedId == R.id.rbBook ? View.VISIBLE : View.GONE);
        answerList.setVisibility(checkedId == R.id.rbAnswer ? View.VISIBLE : View.GONE);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Child fragments are looked up by the String form of their radio button id, the same tag
        // used when they are added below.
        Fragment institu = fm.findFragmentByTag(String.valueOf(R.id.rbInstitu));
        Fragment personnel = fm.findFragmentByTag(String.valueOf(R.id.rbPersonnel));
        // Both child fragments are hidden first, and at most the selected one is shown again. On
        // the hall, subscription and Q&A tabs none is visible.
        if (institu != null) ft.hide(institu);
        if (personnel != null) ft.hide(personnel);
        switch (checkedId) {
            case R.id.rbBook:
                // 每次都刷新，机构列表里刚订阅的也会出现
                getBookData();
                break;
            case R.id.rbInstitu:
                if (institu == null) {
                    ft.add(R.id.fragmentContent, new FragmentAllInstitu(), String.valueOf(R.id.rbInstitu));
                } else ft.show(institu);
                break;
            case R.id.rbPersonnel:
                if (personnel == null) {
                    ft.add(R.id.fragmentContent, new FragmentPersonnel(), String.valueOf(R.id.rbPersonnel));
                } else ft.show(personnel);
                break;
            case R.id.rbAnswer:
                // Q&A is fetched only while its list is empty. Later visits keep the loaded pages,
                // and a pull refreshes them.
                if (answerAdapter.getItemCount() == 0) {
                    answerPage = 1;
                    getAnswerData();
                }
                break;
        }
        // Committed on every tab change, even when the transaction only hides fragments.
        ft.commit();
    }

    int userid() {
        // A logged-out user is sent as userid 0.
        return App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
    }

    void getHallData() {
        GetInstitutionsListReq institutions = new GetInstitutionsListReq();
        institutions.userid = userid();
        // Hot institutions, first page of 8, with 80 × 80 icons asked for. No error listener is
        // passed, and the same holds for the other two hall requests.
        institutions.cid = 0;
        institutions.ishot = 1;
        institutions.pageIndex = 1;
        institutions.pagesize = 8;
        institutions.picwidth = 80;
        institutions.picheight = 80;
        App.getInstance().requestJsonData(institutions, new gridListener(), null);

        GetinstitutionsInfolistReq info = new GetinstitutionsInfolistReq();
        // Five recommended info items, first page only.
        info.isrecommend = 1;
        info.pageindex = 1;
        info.pagesize = 5;
        App.getInstance().requestJsonData(info, new infoListener(), null);

        GetInstitutionsQuestionlistReq question = new GetInstitutionsQuestionlistReq();
        question.userid = userid();
        // Five recommended questions, limited to checked ones.
        question.ischecked = 1;
        question.isrecommend = 1;
        question.pageindex = 1;
        question.pagesize = 5;
        App.getInstance().requestJsonData(question, new hallQuestionListener(), null);
    }

    void getBookData() {
        GetInstitutionsSubscribeReq req = new GetInstitutionsSubscribeReq();
        req.userid = userid();
        App.getInstance().requestJsonData(req, new bookListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bookList.I();
            }
        });
    }

    void getAnswerData() {
        GetInstitutionsQuestionlistReq req = new GetInstitutionsQuestionlistReq();
        req.userid = userid();
        req.ischecked = 1;
        // Uses whatever page the caller last set: 1 from refresh or first display, or the page
        // just incremented by load-more.
        req.pageindex = answerPage;
        req.pagesize = 20;
        App.getInstance().requestJsonData(req, new answerListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page and a failed later page each end their own loading state. A
                // later page also rolls answerPage back, so the next load-more asks for the same
                // page again. For example, if page 3 fails, the counter returns to 2 and the next
                // scroll requests 3 again.
                if (answerPage == 1) {
                    answerList.I();
                } else {
                    answerList.F();
                    answerPage--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add://发起提问
                // Asking a question needs a login, so a logged-out user goes to the login screen
                // instead.
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, ActivityQuestion.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
        }
    }

    class gridListener implements Response.Listener<BaseBeanRsp<GetInstitutionsListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsListRsp> rsp) {
            // Hall sections take a reply only when it verifies and carries data. Otherwise the
            // section stays as it is.
            if (rsp.verification && rsp.data != null) gridAdapter.addData(rsp.data);
        }
    }

    class infoListener implements Response.Listener<BaseBeanRsp<GetinstitutionsInfolistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetinstitutionsInfolistRsp> rsp) {
            if (rsp.verification && rsp.data != null) infoAdapter.addData(rsp.data);
        }
    }

    class hallQuestionListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> rsp) {
            if (rsp.verification && rsp.data != null) hallAdapter.setList(rsp.data);
        }
    }

    class bookListener implements Response.Listener<BaseBeanRsp<GetInstitutionsSubscribeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsSubscribeRsp> rsp) {
            // Runs on every reply before the verification check, so a rejected reply still ends
            // the pull.
            bookList.I();
            if (rsp.verification && rsp.data != null) bookAdapter.notifyData(rsp.data, 1);
        }
    }

    class answerListener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionlistRsp> rsp) {
            // Chooses the same loading-state call as the error handler, based on whether this was
            // page 1.
            if (answerPage == 1) {
                answerList.I();
            } else {
                answerList.F();
            }
            if (rsp.verification && rsp.data != null) {
                // Page 1 goes through setList and later pages through addAll, so a refresh starts
                // the list over while load-more extends it.
                if (answerPage == 1) {
                    answerAdapter.setList(rsp.data);
                } else {
                    answerAdapter.addAll(rsp.data);
                }
            }
        }
    }
}
