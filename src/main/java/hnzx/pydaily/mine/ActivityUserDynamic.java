/*
 * Shows a paged list of one user's posts in a pull-to-refresh list, under a profile header, and
 * handles delete and pin actions from the rows. onCreate reads the "userid" extra. initViews
 * builds the adapter and a single request bean, and getData sends that bean with the current
 * pageIndex. dataListener then replaces the rows for page 1 or appends them for later pages.
 * onResume rebuilds the header on every resume; when logged in it fills it from the cached login
 * user, asks the server for fresh member data and calls setUser. setUser switches the header to
 * the first row's author when that author is someone else. Row actions open choice and confirm
 * dialogs, send a request and reload page 1 through updata.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.UserDynamicAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.DialogSureDynamic;
import hnzx.pydaily.dialog.DialogUserDynamicChoice;
import hnzx.pydaily.pulltorefresh.PullToRefreshLayout;
import hnzx.pydaily.requestbean.BeanGetActivestatesList;
import hnzx.pydaily.requestbean.BeanGetInteractDetial;
import hnzx.pydaily.requestbean.BeanGetMemberInformation;
import hnzx.pydaily.requestbean.BeanSetDiscussDel;
import hnzx.pydaily.requestbean.BeanSetInteractCommentDelete;
import hnzx.pydaily.requestbean.BeanSetInteractList;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetActivestatesListBean;
import hnzx.pydaily.responbean.GetInteractDetialBean;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.SetDiscussListBean;
import hnzx.pydaily.responbean.SetInteractCommentDeleteBean;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SmsSendcodeBean;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.CircularImage;

public class ActivityUserDynamic extends SlidingActivity {

    TextView title,back;

    PullToRefreshLayout mPulltoRefresh;
    ListView mListView;
    View mHeadView,mFootView;
    UserDynamicAdapter mAdapter;
    /**
     * pageIndex is shared state: refresh and load-more set it before getData, and dataListener
     * reads it again to decide between replacing and appending and which pull gesture to finish.
     */
    int pageSize=10,pageIndex=1;
    /**
     * One bean is reused for every page request; after initViews only pageIndex is rewritten on
     * it.
     */
    BeanGetActivestatesList mRequest;
    TextView no_data,LV_tv,goLogin,userName;
    LinearLayout userLayout,alreadLogin;
    FrameLayout headLayout;
    TextView textView1,textView2,textView3,textView4,textView5;
    /**
     * Holds the five star views of the current header; it is rebuilt in initMsg and setUser
     * because onResume replaces the header views.
     */
    TextView[] textView;
    CircularImage head;
    int userid=0;//要查看动态的用户id，为0时使用当前登录用户的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic);
        userid=getIntent().getIntExtra("userid",0);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        mPulltoRefresh= (PullToRefreshLayout) findViewById(R.id.mPulltoRefresh);
        mListView= (ListView) findViewById(R.id.mListView);

        title.setText("个人动态");
        title.setTextColor(Color.GRAY);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initViews must run before getData, since getData writes into mRequest, which initViews
        // creates.
        initViews();
        getData();
    }

    void initViews(){
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        // The adapter reports row button presses back to jiantouListener with an action kind and a
        // row position.
        mAdapter=new UserDynamicAdapter(this,new jiantouListener());
        mListView.setAdapter(mAdapter);
        mRequest=new BeanGetActivestatesList();
        if(userid==0) {
            mRequest.userid = App.getInstance().getLoginUser().userid;
        }else {
            mRequest.userid = userid;
        }
        mRequest.pageSize=pageSize;
        // Inflated once and reused; dataListener adds or removes this same instance as the list
        // footer.
        mFootView= LayoutInflater.from(this).inflate(R.layout.footview_nomore,null);
    }

    void getData(){

        // The page number is copied into the bean right before sending, so each request carries
        // whichever page the last refresh or load-more chose.
        mRequest.pageIndex=pageIndex;
        App.getInstance().requestJsonData(mRequest,new dataListener(),null);
    }


    //加载头布局
    @Override
    public void onResume(){
        super.onResume();
        // Removing the old header before inflating a new one stops headers from stacking up when
        // the activity resumes repeatedly.
        if(mHeadView!=null)
            mListView.removeHeaderView(mHeadView);
        mHeadView= LayoutInflater.from(this).inflate(R.layout.headview_user_dynamic,null);
        LV_tv=(TextView)mHeadView.findViewById(R.id.LV_tv);
        textView1=(TextView) mHeadView.findViewById(R.id.textView1);
        textView2=(TextView) mHeadView.findViewById(R.id.textView2);
        textView3=(TextView) mHeadView.findViewById(R.id.textView3);
        textView4=(TextView) mHeadView.findViewById(R.id.textView4);
        goLogin=(TextView)mHeadView.findViewById(R.id.goLogin);
        textView5=(TextView) mHeadView.findViewById(R.id.textView5);
        userName=(TextView)mHeadView.findViewById(R.id.userName);
        userLayout=(LinearLayout)mHeadView.findViewById(R.id.userLayout);
        headLayout=(FrameLayout) mHeadView.findViewById(R.id.headLayout);
        alreadLogin=(LinearLayout) mHeadView.findViewById(R.id.alreadLogin);
        head=(CircularImage)mHeadView.findViewById(R.id.head);

        no_data=(TextView)mHeadView.findViewById(R.id.no_data);

        mListView.addHeaderView(mHeadView);
        // The alreadLogin block is visible only for a logged-in user.
        alreadLogin.setVisibility(App.getInstance().isLogin()?View.VISIBLE:View.GONE);
        // Header sizes come from the screen width; on a 1080 px wide screen userLayout is
        // 1080/3+40 = 400 px, headLayout 1080/4+4 = 274 px, and the avatar is 270 x 270 px.
        userLayout.getLayoutParams().height= ScreenUtil.getScreenWidth(this)/3+40;
        headLayout.getLayoutParams().height=ScreenUtil.getScreenWidth(this)/4+4;
        head.getLayoutParams().width=ScreenUtil.getScreenWidth(this)/4;
        head.getLayoutParams().height=ScreenUtil.getScreenWidth(this)/4;

        // The header is drawn at once from cached login data. getUserData then refreshes that data
        // asynchronously and informationListener redraws it, while setUser overrides the header if
        // the loaded rows belong to another user.
        if(App.getInstance().isLogin()){
            userName.setVisibility(View.VISIBLE);
            goLogin.setVisibility(View.GONE);
            userName.setText(App.getInstance().getLoginUser().Locke);
            GlideTools.Glide(this, App.getInstance().getLoginUser().portrait,head,R.drawable.gerenxinxi_touxiang);
            initMsg();
            getUserData();
            setUser();
        }else{
            goLogin.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            // When logged out the level label is hidden; the stars keep whatever the freshly
            // inflated layout defines.
            if(LV_tv.getVisibility()==View.VISIBLE)
                LV_tv.setVisibility(View.GONE);
            GlideTools.Glide(this, "",head,R.drawable.gerenxinxi_touxiang);
        }
    }

    void initMsg() {
        // Fills the level label and stars from the cached login user.
        LV_tv.setText("Lv" + String.valueOf(App.getInstance().getLoginUser().userlevel));
        LV_tv.setVisibility(View.VISIBLE);
        // The label background follows the level band: above 10 uses style three, 6 to 10 style
        // two, and 5 or less style one; for example level 7 gets style two.
        LV_tv.setBackgroundResource(App.getInstance().getLoginUser().userlevel > 5 ?
                (App.getInstance().getLoginUser().userlevel > 10 ? R.drawable.level_style_three : R.drawable.level_style_two) : R.drawable.level_style_one);
        // Keeps the level label square by setting its height to its measured width on the first
        // pre-draw pass with a width, then removes itself. Returning true lets the frame draw.
        LV_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = LV_tv.getWidth();
                LV_tv.getLayoutParams().height = width;
                if (width > 0)
                    LV_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // The array is recreated on each call so it points at the views of the current header, not
        // an earlier one.
        textView = new TextView[5];
        textView[0] = textView1;
        textView[1] = textView2;
        textView[2] = textView3;
        textView[3] = textView4;
        textView[4] = textView5;
        // All five backgrounds are cleared first so stars left from an earlier level don't stay
        // visible.
        for(int i=0;i<textView.length;i++)
            textView[i].setBackgroundResource(0);
        // Star count is 5 above level 30, otherwise level mod 5, with a positive multiple of 5
        // raised to 5; level 12 gives 2 stars, level 15 gives 0 and then 5, level 0 gives none,
        // and level 31 gives 5.
        int num=App.getInstance().getLoginUser().userlevel>30?5:App.getInstance().getLoginUser().userlevel % 5;
        if(num==0&&App.getInstance().getLoginUser().userlevel>0){
            num=5;
        }
        for (int i = 0; i < num; i++) {//根据等级设置对应的星星个数
            // The cast needs level() to return an animation-list drawable; a non-animation
            // drawable would throw ClassCastException here.
            textView[i].setBackgroundResource(level(App.getInstance().getLoginUser().userlevel));
            ((AnimationDrawable) textView[i].getBackground()).start();
        }
    }

    /**
     * Maps a level to a star drawable in bands of five: 1 to 5 gives one, 6 to 10 gives two, and
     * so on up to 21 to 25 giving five; 26 and above gives six. A level below 1 returns 0, which
     * is no resource. For example, level 18 falls in 16 to 20 and gets user_level_four.
     */
    public static int level(int m) {
        int id = 0;
        if (m < 1) {
            id = 0;
        } else if (m > 0 && m < 6) {
            id = R.drawable.user_level_one;
        } else if (m > 5 && m < 11) {
            id = R.drawable.user_level_two;
        } else if (m > 10 && m < 16) {
            id = R.drawable.user_level_three;
        } else if (m > 15 && m < 21) {
            id = R.drawable.user_level_four;
        }else if (m > 20 && m < 26) {
            id = R.drawable.user_level_five;
        }else {
            id = R.drawable.user_level_six;
        }
        return id;
    }
    /**
     * Asks for member data about the login user themselves, since userid and otherid are both the
     * login id, even when the list shows another user's posts.
     */
    void getUserData(){
        BeanGetMemberInformation request=new BeanGetMemberInformation();
        request.userid= App.getInstance().getLoginUser().userid;
        request.otherid= App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(request,new informationListener(),null);
    }

    /**
     * Shows the first row's author in the header, but only when rows are loaded and that author is
     * not the login user; otherwise it keeps what onResume or initMsg drew. It is called after
     * page 1 loads and after member data arrives, so it runs after whichever of the two finishes
     * last.
     */
    void setUser(){
        if(mAdapter.getList()==null||mAdapter.getList().size()<1)
            return;
        if(App.getInstance().getLoginUser().userid==mAdapter.getList().get(0).userid)
            return;
        userName.setVisibility(View.VISIBLE);
        goLogin.setVisibility(View.GONE);
        userName.setText(mAdapter.getList().get(0).username);
        GlideTools.Glide(this, mAdapter.getList().get(0).portrait,head,R.drawable.gerenxinxi_touxiang);
        LV_tv.setText("Lv"+String.valueOf(mAdapter.getList().get(0).userlevel));
        LV_tv.setVisibility(View.VISIBLE);
        // Uses the same level banding as initMsg, but with the first row's level.
        LV_tv.setBackgroundResource( mAdapter.getList().get(0).userlevel>5?(mAdapter.getList().get(0).userlevel>10?R.drawable.level_style_three:R.drawable.level_style_two):R.drawable.level_style_one);
        LV_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width=LV_tv.getWidth();
                LV_tv.getLayoutParams().height=width;
                if(width>0)
                    LV_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        textView=new TextView[5];
        textView[0]=textView1;
        textView[1]=textView2;
        textView[2]=textView3;
        textView[3]=textView4;
        textView[4]=textView5;
        for(int i=0;i<textView.length;i++)
            textView[i].setBackgroundResource(0);
        // Same star count rule as initMsg, applied to the first row's level.
        int num=mAdapter.getList().get(0).userlevel>30?5:mAdapter.getList().get(0).userlevel%5;
        if(num==0&&mAdapter.getList().get(0).userlevel>0){
            num=5;
        }
        for(int i=0;i<num;i++){//根据等级设置对应的星星个数
            textView[i].setBackgroundResource(level(mAdapter.getList().get(0).userlevel));
            ((AnimationDrawable) textView[i].getBackground()).start();
        }
    }

    /**
     * Resetting to page 1 makes dataListener replace the list and call setUser again.
     */
    void updata(){
        pageIndex=1;
        getData();
    }

    //监听实现

    class jiantouListener implements UserDynamicAdapter.JianTouListener{
        /**
         * kind 1 deletes through BeanSetDiscussDel, kind 2 through BeanSetInteractCommentDelete,
         * kind 3 offers delete or the BeanGetInteractDetial request, and kind 5 reloads; any other
         * kind does nothing. position is used directly as an index into the adapter's list.
         */
        @Override
        public void execute(int kind, final int position) {
            if(kind==1){
                // The choice callback ignores its arguments, so any choice in this dialog leads to
                // the delete confirmation.
                new DialogUserDynamicChoice(ActivityUserDynamic.this, 13, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int kind, int position2) {
                        new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                            @Override
                            public void onSuccess() {

                                BeanSetDiscussDel request=new BeanSetDiscussDel();
                                request.id=mAdapter.getList().get(position).sourceid;
                                // discussListener reloads page 1 whether or not the delete
                                // succeeded.
                                App.getInstance().requestJsonData(request,new discussListener(),null);

                            }
                        }).show(getSupportFragmentManager(),"");
                    }
                }).show();

            }else if(kind==2){
                new DialogUserDynamicChoice(ActivityUserDynamic.this, 2, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int kind, int position2) {
                        new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                            @Override
                            public void onSuccess() {

                                BeanSetInteractCommentDelete request=new BeanSetInteractCommentDelete();
                                request.commentid=mAdapter.getList().get(position).sourceid;
                                request.userid= App.getInstance().getLoginUser().userid;
                                // The comment delete carries both the row's sourceid and the login
                                // user id; the result goes to setIshowCommentDelListener.
                                App.getInstance().requestJsonData(request,new setIshowCommentDelListener(),null);

                            }
                        }).show(getSupportFragmentManager(),"");
                    }
                }).show();
            }else if(kind==3){
                // The dialog mode comes from the row's settop: 0 gives 301 and any other value
                // gives 302.
                int pos=mAdapter.getList().get(position).settop==0?301:302;
                new DialogUserDynamicChoice(ActivityUserDynamic.this, pos, new DialogUserDynamicChoice.DialogUserDynamicListener() {
                    @Override
                    public void execute(int kind, int choice) {//删除，置顶的操作
                        // Choice 4 asks for confirmation before deleting. Choice 5 sends its
                        // request right away, with no confirmation. Other choices are ignored.
                        if(choice==4){
                            new DialogSureDynamic(ActivityUserDynamic.this, "确定删除该条信息吗？", new DialogSureDynamic.DialogSureOnSuccess() {
                                @Override
                                public void onSuccess() {
                                    BeanSetInteractList request=new BeanSetInteractList();
                                    request.releaseuid= App.getInstance().getLoginUser().userid;
                                    request.sourceid=mAdapter.getList().get(position).sourceid;
                                    App.getInstance().requestJsonData(request,new setListListener(),null);
                                }
                            }).show(getSupportFragmentManager(),"");
                        }
                        if(choice==5){
                            BeanGetInteractDetial request=new BeanGetInteractDetial();
                            request.sourceid=mAdapter.getList().get(position).sourceid;
                            request.userid= App.getInstance().getLoginUser().userid;
                            App.getInstance().requestJsonData(request,new setZhidingListener(),null);
                        }
                    }
                }).show();
            }else if(kind==5){
                // kind 5 reloads page 1 without showing a dialog.
                updata();
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down always restarts at page 1, so the response replaces the rows instead of
            // appending.
            pageIndex=1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // More pages are fetched only when the row count is an exact multiple of pageSize.
            // With 20 rows page 3 is requested; with 23 rows the last page was short, so a toast
            // is shown and the load-more gesture ends. With 0 rows 0 % 10 is 0, so page 2 is
            // requested.
            if(mAdapter.getCount()%pageSize==0){
                pageIndex++;
                getData();
            }else{
                Toast.makeText(ActivityUserDynamic.this,"已经全部加载完",Toast.LENGTH_SHORT).show();
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class dataListener implements Response.Listener<BaseBeanRsp<GetActivestatesListBean>>{

        @Override
        public void onResponse(BaseBeanRsp<GetActivestatesListBean> response) {
            // With rows returned, a later page is appended, while page 1 replaces the list and
            // updates the header from its first row.
            if(response.verification&&response.data!=null&&response.data.size()>0){
                if(pageIndex>1){
                    mAdapter.addAll(response.data);
                }else{
                    mAdapter.setList(response.data);
                    setUser();
                }

                // A page with fewer rows than pageSize, such as 7 of 10, adds the no-more footer
                // once; a full page removes it.
                if((response.data.size()<pageSize&&response.data.size()>0)||(response.data.size()<1&&mAdapter.getCount()%pageSize==0&&mAdapter.getCount()>0)){//如果集合大小小于pageSize则添加脚布局，否则去掉
                    if(mListView.getFooterViewsCount()==0){
                        mListView.addFooterView(mFootView);
                    }
                }else{
                    if(mListView.getFooterViewsCount()>0){
                        mListView.removeFooterView(mFootView);
                    }
                }
                if(mAdapter.getCount()<1){
                    no_data.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mListView.setDividerHeight(0);
                    if(mListView.getFooterViewsCount()>0){
                        mListView.removeFooterView(mFootView);
                    }
                }else{
                    mPulltoRefresh.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }

            }else{
                // A failed or empty response clears the list and shows no_data only on page 1; an
                // empty later page leaves the rows already shown.
                if(pageIndex==1){
                    no_data.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mListView.setDividerHeight(0);
                    if(mListView.getFooterViewsCount()>0){
                        mListView.removeFooterView(mFootView);
                    }
                }
            }
            // This runs after both branches, so the matching gesture is ended: refresh for page 1
            // and load-more for later pages.
            if(pageIndex==1){
                mPulltoRefresh.refreshFinish(0);
            }else{
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class discussListener implements Response.Listener<BaseBeanRsp<SetDiscussListBean>>{

        @Override
        public void onResponse(BaseBeanRsp<SetDiscussListBean> response) {
            // The reload happens before the response is looked at, even when it carries no data.
            updata();
            if(response.data!=null&&response.data.size()>0)
                Toast.makeText(ActivityUserDynamic.this,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
        }
    }

    class setListListener implements Response.Listener<BaseBeanRsp<SmsSendcodeBean>>{

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeBean> response) {
            // Reloads only when the returned state is 1, but shows the server message whenever a
            // row comes back.
            if(response.verification&&response.data!=null&&response.data.size()>0){
                if(response.data.get(0).state==1)
                    updata();
                Toast.makeText(ActivityUserDynamic.this,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    class setZhidingListener implements Response.Listener<BaseBeanRsp<GetInteractDetialBean>>{

        @Override
        public void onResponse(BaseBeanRsp<GetInteractDetialBean> response) {
            // Same handling as setListListener: a reload on state 1 and a toast of the returned
            // message.
            if(response.verification&&response.data!=null&&response.data.size()>0){
                if(response.data.get(0).state==1)
                    updata();
                Toast.makeText(ActivityUserDynamic.this,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    class setIshowCommentDelListener implements Response.Listener<BaseBeanRsp<SetInteractCommentDeleteBean>>{

        @Override
        public void onResponse(BaseBeanRsp<SetInteractCommentDeleteBean> response) {
            // Same handling for comment deletion: a reload on state 1 and the message shown in any
            // case.
            if(response.verification&&response.data!=null&&response.data.size()>0){
                if(response.data.get(0).state==1)
                    updata();
                Toast.makeText(ActivityUserDynamic.this,response.data.get(0).msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>>{

        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            if(response.verification&&response.data!=null&&response.data.size()>0){
                try{
                    // Copies the level and integral fields from the server into the cached login
                    // user, saves it, then redraws the header with initMsg and setUser. An
                    // exception anywhere in this block is printed and the header keeps its earlier
                    // state.
                    SetMemberLoginRsp bean=App.getInstance().getLoginUser();
                    bean.priceNum=response.data.get(0).priceNum;
                    bean.userlevel=response.data.get(0).userlevel;
                    bean.maxintegral=response.data.get(0).maxintegral;
                    bean.minintegral=response.data.get(0).minintegral;
                    bean.itegral=response.data.get(0).itegral;
                    bean.referralcode=response.data.get(0).referralcode;
                    bean.appshopstate=response.data.get(0).appshopstate;
                    App.getInstance().setUser(bean);
                    initMsg();
                    setUser();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so any activity started from here that
        // returns result 1 triggers a reload of page 1.
        switch (resultCode){
            case 1:
                updata();
                break;
            default:
                break;
        }

    }
}
