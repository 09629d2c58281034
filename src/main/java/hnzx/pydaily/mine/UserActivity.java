/*
 * Shows the signed-in user's profile and lets them change their avatar and open screens that edit
 * their name, sex, password, phone, level and ID check. Name, sex and phone are read again from
 * App's stored login user in onResume and whenever a broadcast with ACTION arrives. Changing the
 * avatar takes several steps. The camera permission is checked first, then a photo is picked and
 * sent by OkHttp POST. The returned server path is saved through a Volley profile update, and only
 * after that is the stored user's portrait changed. The progress dialog pDialog is shared across
 * these steps and is closed by whichever callback ends the chain.
 */
package hnzx.pydaily.mine;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.permission.PermissionsActivity;
import hnzx.pydaily.permission.PermissionsChecker;
import hnzx.pydaily.requestbean.BeanGetOnlineshopMyIDCardCheck;
import hnzx.pydaily.requestbean.SetPictureAddReq;
import hnzx.pydaily.requestbean.UpdateMemberInformationReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetOnlineshopMyIDCardCheckRsp;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import hnzx.pydaily.responbean.SetPictureAddRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.GlideTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.Call;
import okhttp3.Callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * 用户个人中心
 */

public class UserActivity extends SlidingActivity implements View.OnClickListener{
    /**
     * Five star views in order from the first star to the fifth; the first vstarNum of them get a
     * star image.
     */
    private ImageView[] levelStar;
    /**
     * Used both for the permission screen and for the photo picker, so onActivityResult has to
     * tell the two results apart by more than this code.
     */
    private int REQUEST_CODE = 110;
    private TextView idcarimg;
    private ImageView head;
    private LinearLayout layoutidcard;
    private ShareNewsDialog shareDialog;
    //广播【昵称等资料改变时 UI刷新】
    public static String ACTION = "ActivityUser";
    TextView sex, username, phoneNum;

    /**
     * The receiver is registered in onCreate and unregistered here. Any broadcast with ACTION
     * refreshes name, sex and phone from the stored user.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        findViewById(R.id.logout).setOnClickListener(this);
        //推荐人
        LinearLayout layoutTuijian = (LinearLayout) findViewById(R.id.layoutTuijian);
        TextView tuijianma = (TextView) findViewById(R.id.tuijianma);

        //提示分享按钮
        findViewById(R.id.share).setOnClickListener(this);
        // Adding "" turns the value into a String, so setText always takes its text overload.
        tuijianma.setText(App.getInstance().getLoginUser().referralcode + "");

        //修改登录密码
        findViewById(R.id.layoutPwd).setOnClickListener(this);

        //修改手机号
        findViewById(R.id.layoutPhone).setOnClickListener(this);
        phoneNum = (TextView) findViewById(R.id.phoneNum);

        //我的等级
        findViewById(R.id.layoutLevel).setOnClickListener(this);
        ImageView levelImg5 = (ImageView) findViewById(R.id.levelImg5);
        ImageView levelImg4 = (ImageView) findViewById(R.id.levelImg4);
        ImageView levelImg3 = (ImageView) findViewById(R.id.levelImg3);
        ImageView levelImg2 = (ImageView) findViewById(R.id.levelImg2);
        ImageView levelImg1 = (ImageView) findViewById(R.id.levelImg1);
        // The array index matches star order, so the fill loop can light stars from the left.
        levelStar = new ImageView[5];
        levelStar[0] = levelImg1;
        levelStar[1] = levelImg2;
        levelStar[2] = levelImg3;
        levelStar[3] = levelImg4;
        levelStar[4] = levelImg5;
        TextView level = (TextView) findViewById(R.id.level);


        //更改性别
        findViewById(R.id.layoutSex).setOnClickListener(this);
        sex = (TextView) findViewById(R.id.sex);

        //更改用户名
        findViewById(R.id.layoutUsername).setOnClickListener(this);
        username = (TextView) findViewById(R.id.username);

        //修改头像
        findViewById(R.id.layoutHead).setOnClickListener(this);
        head = (ImageView) findViewById(R.id.head);
        //返回
        findViewById(R.id.back).setOnClickListener(this);
        layoutidcard = (LinearLayout) findViewById(R.id.layoutidcard);
        layoutidcard.setOnClickListener(this);
        idcarimg = (TextView) findViewById(R.id.idcarimg);

        GlideTools.GlideRound(App.getInstance().getLoginUser().portrait, head, R.drawable.gerenxinxi_touxiang);
        level.setText("Lv" + App.getInstance().getLoginUser().userlevel);
        // Levels above 9 have two digits, so they get 10sp instead of 12sp to fit the badge.
        level.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.getInstance().getLoginUser().userlevel > 9 ? 10 : 12);
        username.setText(App.getInstance().getLoginUser().Locke);
        int vstarNum;
        // Star count: levels above 30 show all five stars. Otherwise it is level % 5, and a
        // remainder of 0 on a positive level becomes 5. So level 7 gives 2 stars, level 10 gives
        // 5, level 31 gives 5, and level 0 gives none.
        if(App.getInstance().getLoginUser().userlevel>30)vstarNum=5;
        else vstarNum = App.getInstance().getLoginUser().userlevel % 5;
        if (vstarNum == 0 && App.getInstance().getLoginUser().userlevel > 0) vstarNum = 5;
        for (int i = 0; i < vstarNum; i++) {
            // Each lit star uses the same image, which MineFragment.level picks from the user's
            // level.
            levelStar[i].setImageResource(MineFragment.level(App.getInstance().getLoginUser().userlevel));
        }
        //请求身份证认证状态
        BeanGetOnlineshopMyIDCardCheck bean = new BeanGetOnlineshopMyIDCardCheck();
        bean.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getLoginUser().userid) : "";
        // The answer comes back in GetIdCardListener, which sets mIdCardRsp and the badge colour;
        // until then the ID-card row ignores clicks.
        App.getInstance().requestOnlineShopJsonData(bean, new GetIdCardListener(), null);

        // The checker must exist before any tap on the avatar row, because onClick calls it
        // without a null check.
        if (mPermissionsChecker == null)
            mPermissionsChecker = new PermissionsChecker(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UserActivity.ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screens started from onClick change the stored user; reading it again here
        // shows their changes when the user comes back.
        username.setText(App.getInstance().getLoginUser().Locke);
        sex.setText(App.getInstance().getLoginUser().usersex ? "男" : "女");
        phoneNum.setText(App.getInstance().getLoginUser().usermobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout://登出
                App.getInstance().logout();
                finish();
                break;
            case R.id.share://提示分享
                // The invite link carries the user's name and referral code as query parameters.
                String s = "http://wap.news.example/download/share?username=" + App.getInstance().getLoginUser().Locke + "&yqcode=" + App.getInstance().getLoginUser().referralcode;
                // The dialog is built once, so its title, text and link keep the values from the
                // first click for as long as this activity lives.
                if (shareDialog == null) {
                    shareDialog = new ShareNewsDialog(this, ShareData.initShareData(this, "示例日报《云示例》客户端喊你来收礼", App.getInstance().getLoginUser().Locke + "喊你一起领金币，快来下载吧", App.defaultShareImg, s));
                }
                // Checking isShowing stops a second show call while the dialog is already open.
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.layoutHead:
                // Without the camera permission the permission screen opens instead. The user has
                // to tap again after granting it, because no result path opens the picker.
                if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSION)) {
                    startPermissionsActivity();
                } else {
                    PhotoPickerIntent intent = new PhotoPickerIntent(this);
                    // One photo at most, so onActivityResult only reads index 0.
                    intent.a(1);//最大照片选择数
                    intent.a(true);//展示摄像头
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.layoutSex:
                startActivity(new Intent(this, UpdateUsersexActivity.class));
                break;
            case R.id.layoutUsername:
                startActivity(new Intent(this, UpdateLockeActivity.class));
                break;
            case R.id.layoutPwd://修改登录密码
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.layoutPhone:
                startActivity(new Intent(this, ConfigPhoneActivity.class));
                break;
            case R.id.layoutLevel:
                startActivity(new Intent(this, UserLevelActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.layoutidcard:
                if (mIdCardRsp != null) {
                    Intent intent = new Intent(this, IDAuthenticationActivity.class);
                    intent.putExtra("bean", mIdCardRsp);
                    startActivity(intent);
                }
                break;
        }
    }

    //权限申请
    static final String[] CAMERA_PERMISSION = new String[]
            {Manifest.permission.CAMERA};
    private PermissionsChecker mPermissionsChecker;

    /**
     * The permission screen reports back with the same REQUEST_CODE that the picker uses.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, CAMERA_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, so a share started from shareDialog can
        // finish its own callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a successful result with this code that also carries data is treated as a picked
        // photo.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            //上传头像请求
            SetPictureAddReq b = new SetPictureAddReq();
            // The file name is everything after the last '/', so "/sdcard/DCIM/a.jpg" becomes
            // "a.jpg"; a path without '/' is used whole because lastIndexOf returns -1.
            b.picturename = photos.get(0).substring(photos.get(0).lastIndexOf("/") + 1, photos.get(0).length());
            b.img = photos.get(0);
            File file = new File(photos.get(0));
            // The dialog is created on the first upload and reused after that; later callbacks
            // dismiss this same instance.
            if (pDialog == null) {
                pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText("正在上传...");
                pDialog.setCancelable(true);
                pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            pDialog.dismiss();
                        // Returning false lets the back key carry on with its normal handling
                        // after the dialog is dismissed.
                        return false;
                    }
                });
            }
            pDialog.show();
            // The file is sent as the request body. The reply goes to OkHttpcallback, which runs
            // off the main thread.
            App.getInstance().doPostAsync(GetData.requestPicUrl(GetData.SetPictureAdd, b),
                    file, new OkHttpcallback());
        }
    }

    //改变头像
    private void updateUser(String path) {
        UpdateMemberInformationReq bean = new UpdateMemberInformationReq();
        bean.userid = App.getInstance().getLoginUser().userid;
        bean.headimage = path;
        App.getInstance().requestJsonData(bean, new updataUserListener(path), new errorListener());
    }

    /***********************************************
     handler区
     ***********************************************/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCESS:
                    break;
                case MSG_FAIL:
                    // pDialog has always been created at this point, because the upload that sends
                    // this message is started only after the dialog is shown.
                    pDialog.dismiss();
                    Toast.makeText(UserActivity.this, "上传图片失败!", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /***********************************************
     类区
     ***********************************************/
    SweetAlertDialog pDialog = null;

    //上传头像回调
    class OkHttpcallback implements Callback {
        @Override
        public void onFailure(Call call, IOException e) {
            // 上传失败
            handler.sendEmptyMessage(MSG_FAIL);//更新UI

        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            String spath;
            try {
                BaseBeanRsp<SetPictureAddRsp> b =
                        JSON.parseObject(response.body().string(), new TypeReference<BaseBeanRsp<SetPictureAddRsp>>() {
                        });
                // Only the first entry's spath is used. A bad body, a null data list or an empty
                // list throws a RuntimeException, which is caught below and treated as a failed
                // upload.
                spath = b.data.get(0).spath;
            } catch (RuntimeException e) {
                handler.sendEmptyMessage(MSG_FAIL);
                return;
            }
            updateUser(spath);
        }
    }

    /**
     * Message codes for handler; MSG_FAIL is the only one it acts on.
     */
    final int MSG_SUCESS = 1;
    final int MSG_FAIL = 0;

    /**
     * Volley error for the profile update: the upload ends with a failure toast.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(UserActivity.this, "修改个人信息失败!", Toast.LENGTH_SHORT).show();
            pDialog.dismiss();
        }
    }

    //改变头像监听
    class updataUserListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        String headPath = "";

        updataUserListener(String headPath) {
            this.headPath = headPath;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            //成功则更新本地头像
            if (response.data.get(0).state == 1) {
                SetMemberLoginRsp b = new SetMemberLoginRsp();
                // The new instance is replaced at once. The portrait is set on the object returned
                // by getLoginUser, and that object is then handed to updateUser.
                b = App.getInstance().getLoginUser();
                b.portrait = headPath;
                b.portrait = headPath;
                App.getInstance().updateUser(b);
                GlideTools.GlideRound(headPath, head, R.drawable.gerenxinxi_touxiang);
            }
            // a refused update also ends the upload and says why
            pDialog.dismiss();
            // The server's message is shown for both the accepted and the refused case.
            Toast.makeText(UserActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same refresh as onResume, for broadcasts that arrive while this screen stays open.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                username.setText(App.getInstance().getLoginUser().Locke);
                sex.setText(App.getInstance().getLoginUser().usersex ? "男" : "女");
                phoneNum.setText(App.getInstance().getLoginUser().usermobile);
            }
        }
    };
    /**
     * Stays null until a verified ID-check reply arrives; the ID-card row opens the authentication
     * screen only once this is set.
     */
    GetOnlineshopMyIDCardCheckRsp mIdCardRsp = null;

    /**
     * Stores the first entry of a verified reply for the ID-card row. A state of 1 turns the badge
     * yellow and any other state turns it grey; an unverified reply changes nothing.
     */
    class GetIdCardListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyIDCardCheckRsp> response) {
            if (response.verification) {
                mIdCardRsp = response.data.get(0);
                if (response.data.get(0).state == 1)
                    idcarimg.setBackgroundResource(R.drawable.renzheng_yellow);
                else idcarimg.setBackgroundResource(R.drawable.renzheng_gray);
            }
        }
    };
}
