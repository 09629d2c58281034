/*
 * Runs the daily sign-in screen. onCreate starts a looping pair of animations on animView and
 * requests the member's coin balance and the sign-in log. It also marks the button "今日已签到" when
 * the cached record for this user falls on today. A tap on the button sends the sign-in request
 * and asks for the log again. signListener then updates the user's coins, shows the reward dialog
 * and saves a record under GetData.SetMemberSignin, which a later onCreate reads back.
 * signlogListener pads the log into whole weeks for the grid adapter.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SignlogAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.SignDialog;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.requestbean.BeanGetMemberInformation;
import hnzx.pydaily.requestbean.BeanGetMerberSignlog;
import hnzx.pydaily.requestbean.BeanSetMemberSignin;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetMemberInformation;
import hnzx.pydaily.responbean.GetMerberSignlog;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SetMemberSiginStateBean;
import hnzx.pydaily.responbean.SetMemberSigninBean;
import hnzx.pydaily.tools.CDUtil;
import hnzx.pydaily.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class SigninActivity extends SlidingActivity implements View.OnClickListener {
    private TextView sign;
    private SweetAlertDialog pDialog;
    private ImageView animView;
    private TextView back;
    private TextView coin;

    /**
     * Two animations that restart each other through AnimationListener. They form an endless loop
     * until setSign clears their listeners.
     */
    Animation animation, animationOut;
    private TextView date;
    SignlogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gridView);
        date = (TextView) findViewById(R.id.date);
        coin = (TextView) findViewById(R.id.coin);
        sign = (TextView) findViewById(R.id.sign);
        sign.setOnClickListener(this);
        animView = (ImageView) findViewById(R.id.animView);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        if (!isFrist) {
            isFrist = true;
            animation = AnimationUtils.loadAnimation(this, R.anim.sigin_out);
            animationOut = AnimationUtils.loadAnimation(this, R.anim.sigin_in);
            animation.setAnimationListener(new AnimationListener(true));
            animView.startAnimation(animation);
            adapter = new SignlogAdapter();
            gridView.setAdapter(adapter);
            getPriceNumData();
            // The cached record written by signListener. It is null or empty when nothing has been
            // saved.
            List<SetMemberSiginStateBean> setMemberSiginStateBeans = (List<SetMemberSiginStateBean>) CDUtil.readObject(GetData.SetMemberSignin);
            if (setMemberSiginStateBeans != null && setMemberSiginStateBeans.size() > 0
                    && setMemberSiginStateBeans.get(0).userid == App.getInstance().getLoginUser().userid) {
                // Compares whole days since the epoch in UTC by integer division. For example, a
                // saved time 1.2 days after the epoch and a current time 1.5 days after it both
                // give 1, so the button shows signed. A saved time later than now also counts.
                if (System.currentTimeMillis() / 1000 / 60 / 60 / 24 <= setMemberSiginStateBeans.get(0).loginTime / 1000 / 60 / 60 / 24) {
                    sign.setText("今日已签到");
                }
            }
        }
    }

    boolean isFrist;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign:
                setSign();

                break;
            default:
                break;
        }
    }

    private void setSign() {
        // Both signed labels (after a state-1 response, or "今日已签到" from a refused one or the
        // saved record) stop a second request.
        if (!sign.getText().equals("已经签到") && !sign.getText().equals("今日已签到")) {
            // The request is sent only while the animation is attached. It is removed, and both
            // listeners are cleared so the loop cannot restart it. As a result, a second tap
            // before the reply, or any tap after an unverified reply, sends nothing.
            if (animView.getAnimation() != null) {
                animView.getAnimation().cancel();
                animView.clearAnimation();
                animation.setAnimationListener(null);
                animationOut.setAnimationListener(null);
                animView.setAnimation(null);
                pDialog = new SweetAlertDialog(SigninActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("Loading");
                pDialog.setCancelable(false);
                pDialog.show();
                BeanSetMemberSignin bean = new BeanSetMemberSignin();
                bean.UserID = App.getInstance().getLoginUser().userid;
                App.getInstance().requestJsonData(bean, new signListener(), null);
                // The log is fetched again after signing. The two requests are independent, so
                // their replies may arrive in either order.
                BeanGetMerberSignlog bean2 = new BeanGetMerberSignlog();
                bean2.userid = App.getInstance().getLoginUser().userid;
                App.getInstance().requestJsonData(bean2, new signlogListener(), null);
            }
        } else {
            Toast.makeText(SigninActivity.this, "您已签到，请明天再来~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assumes data holds at least one element. Integer.valueOf throws if SignInScore is not a
     * numeric string. On state 1 the reward is added to HomeGold for home-account members or to
     * priceNum otherwise.
     */
    class signListener implements Response.Listener<BaseBeanRsp<SetMemberSigninBean>> {
        @Override
        public void onResponse(BaseBeanRsp<SetMemberSigninBean> response) {
            // Dismissed before any check, so the progress dialog also closes on an unverified
            // reply.
            pDialog.dismiss();
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    SetMemberLoginRsp user = App.getInstance().getLoginUser();
                    // Home-account members earn into HomeGold and others into priceNum. For
                    // example, priceNum 120 and SignInScore "5" give 125 and the label "当前金币:125".
                    int num = user.isMemberOfHomeAccount == 1 ? user.HomeGold : user.priceNum;
                    int RewardGold = Integer.valueOf(response.data.get(0).SignInScore);
                    num = num + RewardGold;
                    sign.setText("已经签到");
                    sign.setCompoundDrawables(null, null, null, null);
                    if (App.getInstance().getLoginUser().isMemberOfHomeAccount == 1) {
                        coin.setText("家庭金币:" + num);
                        user.HomeGold = num;
                    } else {
                        coin.setText("当前金币:" + num);
                        user.priceNum = num;
                    }
                    App.getInstance().setUser(user);
                    final SignDialog dialog = new SignDialog(SigninActivity.this, response.data.get(0).SignInScore);
                    dialog.show();
                    // The reward dialog closes itself after 3000 ms, through a Handler created
                    // here on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.cancel();
                        }
                    }, 3000);
                } else {
                    Toast.makeText(SigninActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    sign.setText("今日已签到");
                    sign.setCompoundDrawables(null, null, null, null);
                }

                // Reached for every verified reply, whether the state was 1 or not. The saved
                // record always has state 1 and the current time, so a refused sign-in also marks
                // today as signed for the next onCreate.
                sendBroadcast(new Intent("ActivityCoin"));
                List<SetMemberSiginStateBean> setMemberSiginStateBeans = new ArrayList<>();
                SetMemberSiginStateBean setMemberSiginStateBean = new SetMemberSiginStateBean();
                setMemberSiginStateBean.state = 1;
                setMemberSiginStateBean.userid = App.getInstance().getLoginUser().userid;
                setMemberSiginStateBean.loginTime = System.currentTimeMillis();
                setMemberSiginStateBeans.add(setMemberSiginStateBean);
                CDUtil.saveObject(setMemberSiginStateBeans, GetData.SetMemberSignin);
            }
        }
    }

    /**
     * Asks for the member's own information, with both userid and otherid set to the logged-in
     * user, and for the sign-in log.
     */
    void getPriceNumData() {
        BeanGetMemberInformation bean = new BeanGetMemberInformation();
        bean.userid = App.getInstance().getLoginUser().userid;
        bean.otherid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(bean, new informationListener(), null);
        BeanGetMerberSignlog bean2 = new BeanGetMerberSignlog();
        bean2.userid = App.getInstance().getLoginUser().userid;
        App.getInstance().requestJsonData(bean2, new signlogListener(), null);
    }

    /**
     * Copies HomeGold and priceNum from a verified, non-empty reply into the stored user. The coin
     * label is set in every case, from whatever values the user then holds.
     */
    class informationListener implements Response.Listener<BaseBeanRsp<GetMemberInformation>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMemberInformation> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    SetMemberLoginRsp user = App.getInstance().getLoginUser();
                    user.HomeGold = response.data.get(0).HomeGold;
                    user.priceNum = response.data.get(0).priceNum;
                    App.getInstance().updateUser(user);
                }
            }
            if (App.getInstance().getLoginUser().isMemberOfHomeAccount == 1) {
                coin.setText("家庭金币:" + App.getInstance().getLoginUser().HomeGold);
            } else {
                coin.setText("当前金币:" + App.getInstance().getLoginUser().priceNum);
            }
        }
    }

    /**
     * Lays the log out as a grid of whole weeks. Unless the first day's dayweek is 7, that many
     * blank cells with mouthday 0 go in front. Blanks then go at the end until the count is a
     * multiple of 7. For example, dayweek 3 with 30 days gives 33 cells, and 33 % 7 = 5, so 2 more
     * make 35, which is five rows. All blanks share one bean instance, and daylist must hold at
     * least one day.
     */
    class signlogListener implements Response.Listener<BaseBeanRsp<GetMerberSignlog>> {
        @Override
        public void onResponse(BaseBeanRsp<GetMerberSignlog> response) {
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    List<GetMerberSignlog.DaylistBean> daylist = response.data.get(0).daylist;
                    GetMerberSignlog.DaylistBean bean = new GetMerberSignlog.DaylistBean();
                    bean.mouthday = 0;
                    if (daylist != null && daylist.get(0).dayweek != 7) {
                        int dayweek = daylist.get(0).dayweek;
                        for (int i = 0; i < dayweek; i++) {
                            daylist.add(i, bean);
                        }
                    }
                    if (daylist != null && daylist.size() % 7 > 0) {
                        int i = 7 - daylist.size() % 7;
                        for (int j = 0; j < i; j++) {
                            daylist.add(bean);
                        }
                    }
                    adapter.addAll(daylist);
                    date.setText(response.data.get(0).dayandyear);

                }
            }

        }
    }

    /**
     * Chains the two animations. When one whose listener holds isOut true ends, animationOut
     * starts with a listener holding false. When that ends, the first animation starts again with
     * a listener holding true. The loop stops once setSign sets both listeners to null.
     */
    private class AnimationListener implements Animation.AnimationListener {
        boolean isOut;

        public AnimationListener(boolean isOut) {
            this.isOut = isOut;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (isOut) {
                animationOut.setAnimationListener(new AnimationListener(false));
                animView.setAnimation(animationOut);
                animationOut.start();
            } else {
                SigninActivity.this.animation.setAnimationListener(new AnimationListener(true));
                animView.setAnimation(SigninActivity.this.animation);
                SigninActivity.this.animation.start();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
