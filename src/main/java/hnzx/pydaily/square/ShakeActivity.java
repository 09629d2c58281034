/*
 * Runs a shake-to-win lottery screen: a strong accelerometer reading or a tap on the shake image
 * plays a sound, starts a frame animation and vibrates. After a 4660 ms delay it asks the server
 * for a draw result for the logged-in user and for the draw passed in by the launching intent. The
 * boolean isShake is the shared gate: it is set when a draw starts and cleared when the request
 * fails, when the response is unusable or has an unlisted state, or when a result dialog is
 * dismissed. The response state picks one of two dialogs built once in onCreate, and dismissing
 * either re-registers the accelerometer listener. onResume creates the sound players and registers
 * the sensor; onPause unregisters it and releases the players.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.requestbean.GetDrawLuckReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetDrawListRsp;
import hnzx.pydaily.responbean.GetDrawLuckRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.ScreenUtil;

public class ShakeActivity extends Activity implements
        SensorEventListener {
    SensorManager sensorManager = null;
    ImageView shake;
    Vibrator vibrator = null; // 定义系统震动服务

    MediaPlayer soundShake;
    MediaPlayer soundFinish;
    private TextView count; //摇奖机会
    private TextView drawawardlistImg;  // 我的奖品
    /**
     * Remaining draw chances taken from recode of the last usable response; only the "not won"
     * dialog text reads it.
     */
    int countSize;

    TextView goodsname; // 商品名字

    // 摇一摇的数据
    GetDrawListRsp getDrawListBean;
    boolean FLAG_FINISHED_IN_2S = false;  //在range时间段内结束没有结束
    /**
     * While true, onSensorChanged ignores every reading; onCreate leaves it true when no chances
     * remain, so on such screens the sensor never starts a draw.
     */
    boolean isShake = false; //防止用户快速反复长晃手机失败
    AnimationDrawable mAnimationShake; //动画
    /**
     * Intent extra key; the caller must put a GetDrawListRsp under it, since onCreate reads
     * totalCount and useCount from it with no null check.
     */
    public static String DRAWLISTBEAN = "DrawListBean";
    //获取奖品信息
    GetDrawLuckRsp getDrawLuck;
    /**
     * Server state of the last usable result; LuckyDialogClickListener switches on it to pick
     * which dialog to dismiss.
     */
    int state;
    Dialog LuckFailDialog, LuckSuccessDialog;

    //失败dialog的控件
    LinearLayout linear_fail;
    TextView title1;
    TextView title2;

    //成功dialog的控件
    TextView start;
    Button btn_share, btn_sure;

    /**
     * Used only to schedule runn on the main thread with postDelayed; handleMessage ignores every
     * message.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {


        }
    };

    /**
     * Runs once the shake delay ends; after sending the request it removes any still-queued copies
     * of itself, so several triggers inside the 4660 ms window, such as repeated taps, send a
     * single request.
     */
    Runnable runn = new Runnable() {
        @Override
        public void run() {
            getData();
            mHandler.removeCallbacks(runn);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        getDrawListBean = (GetDrawListRsp) getIntent().getSerializableExtra(DRAWLISTBEAN);
        //头部导航栏
        TextView back = (TextView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.topTitle);
        TextView other = (TextView) findViewById(R.id.other);
        title.setText("摇一摇");
        title.setTextSize(20);
        other.setText("我的奖品");
        other.setTextSize(17);
        other.setVisibility(View.VISIBLE);
        other.setOnClickListener(new clickevent());
        back.setOnClickListener(new clickevent());

        shake = (ImageView) findViewById(R.id.shake);

        // Tapping runs the same start sequence as a detected shake but does not test isShake, so
        // it also starts a draw while the gate is closed.
        shake.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The sound starts only when it is not already playing, so a second trigger during
                // playback does not restart it.
                if (!soundShake.isPlaying() && !FLAG_FINISHED_IN_2S) {
                    soundShake.start();
                }

                if (!FLAG_FINISHED_IN_2S) {
                    shake.setBackgroundResource(R.drawable.anim_shake);
                    mAnimationShake = (AnimationDrawable) shake.getBackground();
                    mAnimationShake.start();

                }
                isShake = true;
                vibrator.vibrate(1000);

                // The request goes out 4660 ms after the trigger; the animation keeps running
                // until the response or error listener stops it.
                mHandler.postDelayed(runn, 4660);

            }
        });
        mAnimationShake = (AnimationDrawable) shake.getBackground();
        drawawardlistImg = (TextView) findViewById(R.id.drawawardlistImg);
        drawawardlistImg.setOnClickListener(new clickevent());
        //摇一摇代码开始
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this
                .getSystemService(Context.SENSOR_SERVICE);
        // 得到Vibrator对象
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        // Both dialogs are built once here and reused; showDialog only rewrites their texts and
        // background.
        initLuckFailDialog();
        initLuckSuccessDialog();

        // A draw is enabled only when totalCount > 0 and useCount differs from totalCount: total 3
        // with 3 used shows the exhausted image and keeps isShake true, while total 3 with 1 used
        // loads the animation and opens the gate. A total of zero or less also keeps the gate
        // closed.
        if (getDrawListBean.totalCount > 0) {
            if (getDrawListBean.useCount == getDrawListBean.totalCount) {//当前用户所用摇奖机会 == 总摇奖机会

                shake.setBackgroundResource(R.drawable.yao_qiangguang);
                isShake = true;

            } else {

                shake.setBackgroundResource(R.drawable.anim_shake);
                mAnimationShake = (AnimationDrawable) shake.getBackground();
                isShake = false;
            }
        } else {

            shake.setBackgroundResource(R.drawable.yao_qiangguang);
            isShake = true;

        }


        //摇一摇检测end
    }

    private void initLuckFailDialog() {
        View faildialogview = getLayoutInflater().inflate(R.layout.layout_lucky_dialog_fail, null);

        linear_fail = (LinearLayout) faildialogview.findViewById(R.id.linear_fail);

        title1 = (TextView) faildialogview.findViewById(R.id.title1);
        title2 = (TextView) faildialogview.findViewById(R.id.title2);

        LuckFailDialog = new Dialog(this, R.style.moreDialogNoAnimationDim);
        LuckFailDialog.setContentView(faildialogview);
        // Every dismissal, by a tap outside or on linear_fail, passes through LuckDialogDismiss,
        // which reopens the shake gate.
        LuckFailDialog.setOnDismissListener(new LuckDialogDismiss());
        LuckFailDialog.setCanceledOnTouchOutside(true);
        LuckFailDialog.getWindow().setGravity(Gravity.TOP);
        // On a 1920 px tall screen this gives (int) 1344.0 = 1344 px.
        LuckFailDialog.getWindow().getAttributes().height = (int) (ScreenUtil.getScreenHeight(this) * 0.7);

        linear_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckFailDialog.dismiss();
            }
        });
    }

    private void initLuckSuccessDialog() {
        View dialogview = getLayoutInflater().inflate(R.layout.layout_lucky_dialog_success, null);

        btn_share = (Button) dialogview.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new onClickShareListener());
        btn_sure = (Button) dialogview.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new onClickSureListener());
        start = (TextView) dialogview.findViewById(R.id.start);
        goodsname = (TextView) dialogview.findViewById(R.id.goodsname);

        LuckSuccessDialog = new Dialog(this, R.style.moreDialogNoAnimationDim);
        LuckSuccessDialog.setContentView(dialogview);
        LuckSuccessDialog.getWindow().setGravity(Gravity.TOP);
        LuckSuccessDialog.setOnDismissListener(new LuckDialogDismiss());
        LuckSuccessDialog.setCanceledOnTouchOutside(true);
        // 78 percent of screen height: a 1920 px screen gives 1497.6, truncated to 1497 px.
        LuckSuccessDialog.getWindow().getAttributes().height = (int) (ScreenUtil.getScreenHeight(this) * 0.78);

        //点击框体外的任意地方，弹框消失
        dialogview.findViewById(R.id.linear_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckSuccessDialog.dismiss();
            }
        });

    }

    //设置中间奖品的信息
    public void setSuccessDialog(GetDrawLuckRsp getdraw) {

        goodsname.setText(getdraw.awardname);
        // Levels 1 to 5 map to prize-rank text; any other level leaves start showing whatever an
        // earlier result set.
        switch (getdraw.level) {
            case 1:
                start.setText("一等奖");
                break;
            case 2:
                start.setText("二等奖");
                break;
            case 3:
                start.setText("三等奖");
                break;
            case 4:
                start.setText("四等奖");
                break;
            case 5:
                start.setText("五等奖");
                break;
        }
    }

    /**
     * One listener serves the back button, the "my prizes" header button and drawawardlistImg,
     * branching on the clicked view's id.
     */
    class clickevent implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.other:

                    //我的奖品
                    Intent intent = new Intent(ShakeActivity.this, PrizeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.drawawardlistImg:
                    //跳转活动详情
                    Intent prize = new Intent(ShakeActivity.this, DrawDetailActivity.class);
                    // The detail screen receives the draw id and state from the bean passed in at
                    // launch.
                    prize.putExtra(DrawDetailActivity.DRAWID, getDrawListBean.drawid);
                    prize.putExtra(DrawDetailActivity.STATE, getDrawListBean.state);
                    startActivity(prize);
                    break;
                default:
                    break;
            }
        }
    }

    class onClickShareListener implements View.OnClickListener, ShareNewsDialog.ShareListener {

        @Override
        public void onClick(View v) {
            // Sharing needs a draw result; until the first usable response getDrawLuck is null and
            // only a toast appears.
            if (getDrawLuck == null) {
                Toast.makeText(ShakeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            } else {
                // The share link carries the draw id and the logged-in user's id as query
                // parameters.
                String url = "http://wap.daily.example/AwardShare/share?drawid=" + getDrawListBean.drawid + "&drawuserid=" + App.getInstance().getLoginUser().userid;
                ShareNewsDialog shareNewsFragment = new ShareNewsDialog(ShakeActivity.this, ShareData.initShareData(ShakeActivity.this, "摇一摇，中大奖！！！", "我在掌上新闻App中了" + getDrawLuck.awardname + ",大家快来参加吧！", App.defaultShareImg, url));
                shareNewsFragment.setShareListener(this);
                if (!shareNewsFragment.isShowing())
                    shareNewsFragment.show();
            }
        }

        /**
         * The platform callback from the share dialog is empty, so choosing a platform triggers
         * nothing here.
         */
        @Override
        public void setShare(String platform) {

        }
    }


    class onClickSureListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShakeActivity.this, PrizeContentActivity.class);
            // number is parsed as an int, and Integer.valueOf throws NumberFormatException if it
            // is not a decimal integer string; with no result yet, 0 is sent.
            int awardid = getDrawLuck != null ? Integer.valueOf(getDrawLuck.number) : 0;
            intent.putExtra("awardid", awardid);
            startActivity(intent);


        }
    }


    //摇一摇检测
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 方法必须重写，但可以为空
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        int sensorType = event.sensor.getType();

        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        // Only acts while the gate is open. The limit is 14 m/s² on any axis; a device at rest
        // reads about 9.81 on its vertical axis from gravity alone. For example, values {3, 15.2,
        // 8} trigger a draw because |15.2| > 14.
        if (sensorType == Sensor.TYPE_ACCELEROMETER && !isShake) {
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
                    .abs(values[2]) > 14)) {
                if (!soundShake.isPlaying() && !FLAG_FINISHED_IN_2S) {
                    soundShake.start();
                }

                if (!FLAG_FINISHED_IN_2S) {
                    shake.setBackgroundResource(R.drawable.anim_shake);
                    mAnimationShake = (AnimationDrawable) shake.getBackground();
                    mAnimationShake.start();
                }
                // Closing the gate at once stops the continuous stream of later sensor events from
                // posting runn again.
                isShake = true;
                vibrator.vibrate(1000);
                mHandler.postDelayed(runn, 4660);
            }
        }

    }

    //===============================摇一摇获取奖品接口
    final void getData() {

        // userid comes from App's logged-in user and drawid from the bean passed in at launch.
        GetDrawLuckReq p = new GetDrawLuckReq();
        p.userid = App.getInstance().getLoginUser().userid;
        p.drawid = getDrawListBean.drawid;
        // The result arrives in exactly one of the two listeners below, each of which stops the
        // animation.
        App.getInstance().requestJsonData(p, new luckListenerListener(), new errorListener());


    }


    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network or server error the animation stops and the gate reopens so the user
            // can shake again; no dialog is shown.
            mAnimationShake.stop(); //停止摇动动画
            isShake = false;
        }
    }

    private class luckListenerListener implements Response.Listener<BaseBeanRsp<GetDrawLuckRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetDrawLuckRsp> response) {

            mAnimationShake.stop(); //停止摇动动画
            // Only the first data element is used; when verification is false or data is empty,
            // the gate reopens with no message.
            if (response.verification && response.data.size() > 0) {

                state = response.data.get(0).state;
                getDrawLuck = response.data.get(0);
                // countSize must be set before showDialog, because the -9 branch builds its text
                // from it.
                countSize = response.data.get(0).recode;
                showDialog(state, getDrawLuck.msg);
            } else {
                isShake = false;
            }

        }
    }

    //显示状态
    public void showDialog(int state, String msg) {
        // States -6, -7, -18 and -9 reuse the fail dialog with their own background and texts, and
        // state 1 fills and shows the success dialog; in all these cases isShake stays true until
        // the dialog is dismissed. Any other state shows the server message as a toast and reopens
        // the gate at once.
        switch (state) {

            case -6:
                // 摇奖机会用尽
                linear_fail.setBackgroundResource(R.drawable.yao_wujihui);
                title1.setText("本次摇奖机会已用尽");
                title2.setText("记得下次再来摇哦");
                if (!LuckFailDialog.isShowing()) {
                    LuckFailDialog.show();
                }

                break;
            case -18:
                //已经中过奖的哦
                linear_fail.setBackgroundResource(R.drawable.yao_yizhong);
                title1.setText("已经中奖了哦");
                title2.setText("把机会留给其他人吧");
                if (!LuckFailDialog.isShowing()) {
                    LuckFailDialog.show();
                }
                break;
            case -7:
                //该用户已经中过奖
                linear_fail.setBackgroundResource(R.drawable.yao_yizhong);
                title1.setText("已经中奖了哦");
                title2.setText("把机会留给其他人吧");
                if (!LuckFailDialog.isShowing()) {
                    LuckFailDialog.show();
                }
                break;

            case -9:
                linear_fail.setBackgroundResource(R.drawable.yao_weizhong);
                title1.setText("没有摇中哦");
                // With countSize 2 the second line reads "您还有2次摇奖机会".
                title2.setText("您还有" + String.valueOf(countSize) + "次摇奖机会");
                if (!LuckFailDialog.isShowing()) {
                    LuckFailDialog.show();
                }
                break;

            case 1:
                //中奖了
                setSuccessDialog(getDrawLuck);
                if (!LuckSuccessDialog.isShowing()) {
                    LuckSuccessDialog.show();
                }
                break;
            default:
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                isShake = false;
                break;
        }
    }


    /**
     * Sets up a WebView with JavaScript on, zoom off, a wide viewport, a transparent background
     * and hardware layering.
     */
    private void setWeb(final WebView webView) {


        WebSettings settings = webView.getSettings();
        // 设置缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        // 设置可执行Javascript
        settings.setJavaScriptEnabled(true);
        // 设置支持多窗体
        settings.setSupportMultipleWindows(true);
        // 设置支持Javascript打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置使用宽视口
        settings.setUseWideViewPort(true);
        // 设置是否使用预览模式加载界面
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setBackgroundColor(0);
        // Passing true also deletes the on-disk cache files, not only the in-memory cache.
        webView.clearCache(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 设置页面在当前页面显示
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                // 在当前界面显示
                return true;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册
        sensorManager.unregisterListener(this);

        if (soundShake != null) {
            // The players are released but their fields are not cleared; onResume replaces them
            // with new instances.
            soundShake.release();
        }
        if (soundFinish != null) {
            soundFinish.release();
        }

    }


    @Override
    protected void onDestroy() {
        // Removing any pending runn keeps getData from firing after destruction when the activity
        // ends within the 4660 ms delay.
        mHandler.removeCallbacks(runn);
        if (mAnimationShake != null) {
            if (mAnimationShake.isRunning()) {
                mAnimationShake.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // New players are created on every resume because onPause released the previous ones.
        soundShake = MediaPlayer.create(this, R.raw.sound_shake);
        soundFinish = MediaPlayer.create(this, R.raw.sound_finish);
        // 注册listener，第三个参数是检测的精确度

        sensorManager.registerListener(this, sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

    }


    class LuckyDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reopens the gate, then dismisses the dialog that matches the last result state;
            // state 1 means the success dialog, and the four failure states mean the fail dialog.
            isShake = false;
            switch (state) {
                case -18:
                case -9:
                case -7:
                case -6:

                    LuckFailDialog.dismiss();

                    break;
                case 1:

                    LuckSuccessDialog.dismiss();
                    break;
            }
        }
    }

    class LuckDialogDismiss implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs after either dialog closes; LuckFailDialog.dismiss() is also called when the
            // success dialog is the one closing, and dismissing a dialog that is not showing has
            // no effect.
            isShake = false;
            LuckFailDialog.dismiss();
            sensorManager.registerListener(ShakeActivity.this, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
