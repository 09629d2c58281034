/*
 * Builds the account tab. It binds the profile header, shortcut entries and message icon, then
 * fills them from the logged-in user held by App and from several asynchronous JSON requests.
 * Contact details are requested once per created view. onResume redraws the name, avatar, level
 * label and stars from the stored user, sends the identity check, and, when logged in, also sends
 * the unread-message and member-information requests. Each Volley listener writes straight into
 * views bound in onCreateView. Taps go through one click handler, and most entries send logged-out
 * users to LoginActivity instead of their own screen.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.dialog.CallPhoneDialog;
import hnzx.pydaily.requestbean.BeanGetContactUs;
import hnzx.pydaily.requestbean.BeanGetMemberInformation;
import hnzx.pydaily.requestbean.BeanGetMemberMessageCheck;
import hnzx.pydaily.requestbean.BeanGetOnlineshopMyIDCardCheck;
import hnzx.pydaily.requestbean.GetHomerelationListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetContactUs;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.GetMemberMessageCheckBean;
import hnzx.pydaily.responbean.GetOnlineshopMyIDCardCheckRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.DisplayUtil;
import hnzx.pydaily.tools.GlideTools;

/**
 * One click handler serves every tappable view and dispatches on view id. The fields hold the
 * views bound in onCreateView and the state shared with the inner response listeners.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView phone, setting, myDynamic, myQianbao, myOrder, family, qiandao, coin, collect, xiaofeiquan,
            search, user, level;
    private CheckedTextView message;
    private LinearLayout lianxi, login, levelLayout;
    private ImageView head, renzheng, levelImg1, levelImg2, levelImg3, levelImg4, levelImg5;
    /**
     * The five star views in order, levelImg1 to levelImg5, so onResume can light the first n of
     * them by index.
     */
    private ImageView[] levelStar;
    /**
     * Created on the first contact tap that has a valid number and reused afterwards, so it keeps
     * the number it was first built with.
     */
    CallPhoneDialog dialog;
    /**
     * Service phone from the contact request. It stays null until that reply arrives and becomes
     * an empty string when the reply carries no number.
     */
    String contactTel;
    /**
     * Cached across view recreations, so the resource is loaded once per fragment instance. It
     * must be a BitmapDrawable because onCreateView casts it to get its bitmap.
     */
    Drawable messageDrawable;

    /**
     * Maps a user level to the drawable used for every lit star. Below 1 gives 0, which means no
     * image. Each band of five levels picks the next drawable, and every level from 26 up shares
     * the last one. For example, 7 falls in 6–10 and gives apk_level_two_one, while 40 gives
     * apk_level_six_one.
     */
    static public int level(int level) {
        int resView = 0;
        if (level < 1) {
            resView = 0;
        } else if (level > 0 && level < 6) {
            resView = R.drawable.apk_level_one_one;
        } else if (level > 5 && level < 11) {
            resView = R.drawable.apk_level_two_one;
        } else if (level > 10 && level < 16) {
            resView = R.drawable.apk_level_three_one;
        } else if (level > 15 && level < 21) {
            resView = R.drawable.apk_level_four_one;
        } else if (level > 20 && level < 26) {
            resView = R.drawable.apk_level_five_one;
        } else {
            resView = R.drawable.apk_level_six_one;
        }
        return resView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);


        lianxi = (LinearLayout) view.findViewById(R.id.lianxi);
        phone = (TextView) view.findViewById(R.id.phone);
        setting = (TextView) view.findViewById(R.id.setting);
        myQianbao = (TextView) view.findViewById(R.id.myQianbao);
        myOrder = (TextView) view.findViewById(R.id.myOrder);
        family = (TextView) view.findViewById(R.id.family);
        message = (CheckedTextView) view.findViewById(R.id.message);
        collect = (TextView) view.findViewById(R.id.collect);
        coin = (TextView) view.findViewById(R.id.coin);
        levelImg5 = (ImageView) view.findViewById(R.id.levelImg5);
        levelImg4 = (ImageView) view.findViewById(R.id.levelImg4);
        levelImg3 = (ImageView) view.findViewById(R.id.levelImg3);
        levelImg2 = (ImageView) view.findViewById(R.id.levelImg2);
        levelImg1 = (ImageView) view.findViewById(R.id.levelImg1);
        // Rebuilt each time the view is created, so the array always points at the current
        // layout's star views and not at views from an earlier one.
        levelStar = new ImageView[5];
        levelStar[0] = levelImg1;
        levelStar[1] = levelImg2;
        levelStar[2] = levelImg3;
        levelStar[3] = levelImg4;
        levelStar[4] = levelImg5;

        renzheng = (ImageView) view.findViewById(R.id.renzheng);
        user = (TextView) view.findViewById(R.id.user);
        level = (TextView) view.findViewById(R.id.level);
        head = (ImageView) view.findViewById(R.id.head);
        qiandao = (TextView) view.findViewById(R.id.qiandao);
        search = (TextView) view.findViewById(R.id.search);
        login = (LinearLayout) view.findViewById(R.id.login);
        levelLayout = (LinearLayout) view.findViewById(R.id.levelLayout);
        xiaofeiquan = (TextView) view.findViewById(R.id.xiaofeiquan);
        myDynamic = (TextView) view.findViewById(R.id.myDynamic);

        login.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        collect.setOnClickListener(this);
        search.setOnClickListener(this);
        setting.setOnClickListener(this);
        message.setOnClickListener(this);
        lianxi.setOnClickListener(this);
        xiaofeiquan.setOnClickListener(this);
        myDynamic.setOnClickListener(this);
        family.setOnClickListener(this);
        if (messageDrawable == null) {
            messageDrawable = getResources().getDrawable(R.drawable.user_xiaoxi);
        }

        // The message icon is a state list: an entry with the empty state set holds the plain
        // bitmap, and a state_selected entry wraps the same bitmap in UserMessageDrawable.
        StateListDrawable stateDrawable = new StateListDrawable();

        stateDrawable.addState(new int[]{}, messageDrawable);

        stateDrawable.addState(new int[]{android.R.attr.state_selected}, new UserMessageDrawable(((BitmapDrawable) messageDrawable).getBitmap()));
        coin.setOnClickListener(this);
        myQianbao.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        // Set as the top compound drawable at its intrinsic size, with 10 dp converted to pixels
        // for the gap between icon and label.
        message.setCompoundDrawablesWithIntrinsicBounds(null, stateDrawable, null, null);
        message.setCompoundDrawablePadding(DisplayUtil.dp2px(getActivity(), 10));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Contact info runs once per view creation; the identity check runs on every resume.
        getContactUs();
    }

    /**
     * Fires the contact request. The result arrives later in GetContactUsListener, which sets
     * contactTel and the phone label.
     */
    void getContactUs() {
        BeanGetContactUs request = new BeanGetContactUs();
        App.getInstance().requestJsonData(request, new GetContactUsListener(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The identity check is sent on every resume, with an empty user id when nobody is logged
        // in. Only a reply whose state is 1 changes the view.
        BeanGetOnlineshopMyIDCardCheck request = new BeanGetOnlineshopMyIDCardCheck();
        request.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : "";
        App.getInstance().requestOnlineShopJsonData(request, new GetIdCardListener(), null);
        // Clears every star first, because the views persist across resumes and a lower level or a
        // logout may need fewer of them.
        for (ImageView star : levelStar) {
            star.setImageResource(0);
        }
        level.setVisibility(App.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (App.getInstance().isLogin()) {
            level.setText("Lv" + App.getInstance().getLoginUser().userlevel);
            // Levels above 9 are drawn at 10 sp and the others at 12 sp.
            level.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getInstance().getLoginUser().userlevel > 9 ? 10 : 12);

            user.setText(App.getInstance().getLoginUser().Locke);
            GlideTools.GlideRound(App.getInstance().getLoginUser().portrait, head, R.drawable.gerenxinxi_touxiang);
            // The star count is the position within a band of five. Above level 30 all five are
            // lit; otherwise the count is userlevel % 5, and a remainder of 0 for a positive level
            // means a full band. Example: userlevel 7 gives 2 stars, 10 gives 0 and is then raised
            // to 5, and 0 gives none. This local shadows the level TextView field inside the
            // block.
            int level = App.getInstance().getLoginUser().userlevel > 30 ? 5 : App.getInstance().getLoginUser().userlevel % 5;
            if (level == 0 && App.getInstance().getLoginUser().userlevel > 0) {
                level = 5;
            }
            for (int i = 0; i < level; i++) {
                // Every lit star uses the same drawable, chosen from the full user level rather
                // than from the star's index. For example, level 7 lights two apk_level_two_one
                // stars.
                levelStar[i].setImageResource(MineFragment.level(App.getInstance().getLoginUser().userlevel));
            }
            // Unread state is only requested for logged-in users; the logged-out branch clears the
            // checked state directly instead.
            setMessageNew();
        } else {
            // Logged-out header: the login prompt text, the default avatar loaded through an empty
            // URL, no verification badge and no unread mark.
            user.setText("立即登录");
            renzheng.setVisibility(View.GONE);
            GlideTools.GlideRound("", head, R.drawable.gerenxinxi_touxiang);
            message.setChecked(false);
        }
        // Hidden on every resume. informationListener shows it again only when the member type
        // comes back as 1.
        xiaofeiquan.setVisibility(View.GONE);
        if (App.getInstance().isLogin()) {
            getMyInformation();
        }
    }

    void getMyInformation() {
        BeanGetMemberInformation request = new BeanGetMemberInformation();
        // Both ids are set to the current user, so the request asks for the user's own member
        // information.
        request.userid = App.getInstance().getLoginUser().userid;
        request.otherid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(request, new informationListener(), null);
    }

    /**
     * Latest unread-check record. It starts as an empty bean so it is never null before the first
     * reply arrives.
     */
    GetMemberMessageCheckBean mGetMemberMessageCheckBean = new GetMemberMessageCheckBean();

    /**
     * 获取会员消息请求
     */
    private void setMessageNew() {
        BeanGetMemberMessageCheck request = new BeanGetMemberMessageCheck();
        request.userid = App.getInstance().getLoginUser().userid;
        // The reply is handled by meesageListener, which sets the checked state of the message
        // view.
        App.getInstance().requestJsonData(request, new meesageListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Message, login, collect, coin, check-in, family, dynamic, order, wallet and coupon
            // entries send logged-out users to LoginActivity. Search and settings open without a
            // login, and the contact entry depends only on the phone number.
            case R.id.message:
                if (App.getInstance().isLogin()) {
                    Intent intent = new Intent(activity,
                            MessageNoticeActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent);
                }
                break;
            case R.id.search://搜索
                Intent intent = new Intent(activity, SearchActivity.class);
                IntentUtils.getInstance().startActivity(activity, intent);
                break;
            case R.id.login:
                if (App.getInstance().isLogin()) {
                    Intent intent2 = new Intent(activity, UserActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent2);
                } else {
                    Intent intent2 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent2);
                }
                break;
            case R.id.collect://我的收藏
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, CollectActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.coin:
                if (App.getInstance().isLogin()) {
                    Intent intent6 = new Intent(activity, CoinActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent6);
                } else {
                    Intent intent6 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent6);
                }
                break;
            case R.id.qiandao:
                if (App.getInstance().isLogin()) {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, SigninActivity.class));
                } else {
                    IntentUtils.getInstance().startActivity(activity, new Intent(activity, LoginActivity.class));
                }
                break;
            // Family opens no screen directly. It first queries the family list, and
            // getHomerelationListListener picks the screen from the reply.
            case R.id.family://我的家庭
                if(App.getInstance().isLogin()){
                    getHomerelationListData();
                }else{
                    Intent intents = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intents);
                }
                break;
            case R.id.myDynamic://我的动态
                if (App.getInstance().isLogin()) {
                    Intent intent3 = new Intent(activity, ActivityUserDynamic.class);
                    IntentUtils.getInstance().startActivity(activity, intent3);
                } else {
                    Intent intent3 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent3);
                }
                break;
            case R.id.myOrder://我的订单
                if (App.getInstance().isLogin()) {
                    Intent intent4 = new Intent(activity, OrderListActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent4);
                } else {
                    Intent intent4 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent4);
                }
                break;

            case R.id.myQianbao://我的钱包
                if (App.getInstance().isLogin()) {
                    Intent intent5 = new Intent(activity, MyWalletActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent5);
                } else {
                    Intent intent5 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent5);
                }
                break;
            case R.id.xiaofeiquan://商家账号-消费券
                if (App.getInstance().isLogin()) {
                    Intent intent6 = new Intent(activity, BusinessCouponActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent6);
                } else {
                    Intent intent6 = new Intent(activity, LoginActivity.class);
                    IntentUtils.getInstance().startActivity(activity, intent6);
                }
                break;
            case R.id.setting://设置
                Intent intent7 = new Intent(activity, SettingActivity.class);
                IntentUtils.getInstance().startActivity(activity, intent7);
                break;
            case R.id.lianxi://联系我们
                // Taps do nothing until the contact reply has set a number of at least five
                // characters. The dialog is then built once with that number and reused.
                if (contactTel != null && contactTel.length() >= 5) {
                    if (dialog == null) {
                        dialog = new CallPhoneDialog(activity, contactTel);
                    }
                    dialog.show();
                }
                break;
        }
    }

    //查询用户家庭列表
    void getHomerelationListData() {
        // Queries the family the user belongs to, falling back to the one the user created when
        // homeid is 0. It asks only for the first page of ten entries.
        GetHomerelationListReq request = new GetHomerelationListReq();
        if(App.getInstance().getLoginUser().homeid != 0){
            request.homeid = App.getInstance().getLoginUser().homeid;
        }else{
            request.homeid = App.getInstance().getLoginUser().createhomeid;
        }
        request.userid = App.getInstance().getLoginUser().userid;
        request.pageIndex = 1;
        request.pageSize = 10;
        App.getInstance().requestJsonData(request, new getHomerelationListListener(), null);
    }

    /**
     * 获取商家信息请求
     */
    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            // Only the first record counts. Its type is copied onto the stored login user and
            // saved with setUser, so other readers of App see the same value; type 1 reveals the
            // coupon entry.
            if (response.verification && response.data != null && response.data.size() > 0) {
                SetMemberLoginRsp currentUser = App.getInstance().getLoginUser();
                currentUser.type = response.data.get(0).type;
                App.getInstance().setUser(currentUser);
                if (response.data.get(0).type == 1) {
                    xiaofeiquan.setVisibility(View.VISIBLE);
                } else {

                    xiaofeiquan.setVisibility(View.GONE);
                }
            }
        }
    }

    class meesageListener implements Response.Listener<BaseBeanRsp<GetMemberMessageCheckBean>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMemberMessageCheckBean> response) {
            // Only a verified reply with data changes anything. A failed or empty one leaves the
            // unread mark as it was.
            if (response.verification && response.data != null && response.data.size() > 0) {
                mGetMemberMessageCheckBean = response.data.get(0);
                if (response.data.get(0).NewMessage > 0) {
                    message.setChecked(true);
                } else {
                    message.setChecked(false);
                }
            }
        }
    }

    class GetIdCardListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp> response) {
            // Shows the yellow verification badge and hides the level row only when the check
            // returns state 1. Any other reply leaves both views untouched.
            if (response.verification && response.data != null && response.data.size() > 0
                    && response.data.get(0).state == 1) {
                renzheng.setImageResource(R.drawable.renzheng_yellow);
                renzheng.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
            }
        }
    }

    class GetContactUsListener implements Response.Listener<BaseBeanRsp<GetContactUs>> {

        @Override
        public void onResponse(BaseBeanRsp<GetContactUs> response) {
            // A null or unverified response leaves contactTel as it was. A verified one without a
            // number sets it to an empty string, which the contact click then rejects.
            if (response != null && response.verification) {
                contactTel = (response.data != null && response.data.size() > 0 && response.data.get(0).severtel != null) ? response.data.get(0).severtel : "";
                phone.setText(contactTel);
            }
        }
    }

    /**
     * 返回个人家庭列表
     */
    class getHomerelationListListener implements Response.Listener<BaseBeanRsp<GetHomerelationListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationListRsp> response) {
            // The reply can arrive after the fragment has detached, when getActivity() returns
            // null and no screen can be started.
            if (getActivity() == null) {
                return;
            }
            if(response.verification && response.data!= null && response.data.size() > 0)
            {
                // A non-empty relation list in the first record opens the family list; otherwise
                // the user is sent to create a family account. An unverified or empty reply opens
                // nothing.
                if(response.data.get(0).relationlist != null && response.data.get(0).relationlist.size() > 0){
                    //个人已有家庭
                    Intent intent = new Intent(getActivity(),ActivityHomerelationList.class);
                    getActivity().startActivity(intent);
                }else{
                    //个人无家庭
                    Intent intent = new Intent(getActivity(),AcivityHomeAccountAdd.class);
                    getActivity().startActivity(intent);
                }
            }
        }
    }
}
