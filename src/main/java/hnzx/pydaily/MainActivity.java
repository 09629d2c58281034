/*
 * Hosts the app's bottom tab bar: the checked RadioGroup button decides which of four fragments is
 * visible in the content frame, and a fifth button opens the mall as a separate activity.
 * Fragments are created on first use and tagged with their button's view id. After that they are
 * only hidden or shown, so each keeps its state. The int field state remembers the last real tab
 * so it can be re-checked when the mall returns result code 3. On creation the activity also
 * handles a push-launch intent, asks for a storage permission, fetches a pop-up ad and checks the
 * server for a newer app version.
 */
package hnzx.pydaily;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.dialog.MainAdDialog;
import hnzx.pydaily.goverment.FragmentGoverment2;
import hnzx.pydaily.mall.MallActivity;
import hnzx.pydaily.mine.MineFragment;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.news.NewsFragment;
import hnzx.pydaily.news.ProjectDetialActivity;
import hnzx.pydaily.requestbean.BeanGetMobileVersion;
import hnzx.pydaily.requestbean.GetAdListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetAdListRsp;
import hnzx.pydaily.responbean.GetMobileVersion;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.LiveDetailsActivity;
import hnzx.pydaily.square.SquareFragment;

public class MainActivity extends AutoLayoutActivity {
    /**
     * Request code passed to requestPermissions for the storage permission;
     * onRequestPermissionsResult handles only this code itself and hands any other to super.
     */
    private static final int READ_CONTACTS_REQUEST = 1;

    private FrameLayout content;
    private RadioGroup radioGroup;
    RadioButton mime;
    RadioButton square;
    RadioButton news;
    RadioButton goverment;
    /**
     * These fields are refreshed from the fragment manager by tag on every tab change, so before
     * that they can be stale, for example after the activity is recreated.
     */
    Fragment fragmentNews;
    Fragment fragmentMime;
    Fragment fragmentSquare;
    Fragment fragmentGoverment;
    int state = 1;//1 news 2 sq 3 gv 4 me

    boolean isSelectOnlineShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Push handling reads the launch intent now but opens its target only 500 ms later, after
        // this activity has finished setting itself up.
        getPushIntent();
        getPermissionToReadUserContacts();

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mime = (RadioButton) findViewById(R.id.mime);
        square = (RadioButton) findViewById(R.id.square);
        news = (RadioButton) findViewById(R.id.news);
        goverment = (RadioButton) findViewById(R.id.goverment);
        content = (FrameLayout) findViewById(R.id.content);
        // Each check change hides every tab fragment that exists, then adds or shows the one for
        // the chosen button, all in one transaction, so at most one tab fragment is visible.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Fragments are looked up by tag rather than taken from the fields, because the
                // fragment manager may have recreated them. The tag is the button id as a string,
                // the same scheme onRestoreInstanceState relies on.
                fragmentNews = fragmentManager.findFragmentByTag(String.valueOf(news.getId()));
                fragmentSquare = fragmentManager.findFragmentByTag(String.valueOf(square.getId()));
                fragmentGoverment = fragmentManager.findFragmentByTag(String.valueOf(goverment.getId()));
                fragmentMime = fragmentManager.findFragmentByTag(String.valueOf(mime.getId()));
                if(fragmentNews!=null)
                    transaction.hide(fragmentNews);
                if(fragmentSquare!=null)
                    transaction.hide(fragmentSquare);
                if(fragmentMime!=null)
                    transaction.hide(fragmentMime);
                if(fragmentGoverment!=null)
                    transaction.hide(fragmentGoverment);
                switch (i){
                    case R.id.news:
                        state = 1;
                        if(fragmentNews == null){
                            fragmentNews =  new NewsFragment();
                            transaction.add(R.id.content,fragmentNews,String.valueOf(news.getId()));
                        }else {
                            transaction.show(fragmentNews);
                        }
                        break;
                    // The mall case leaves state unchanged and shows no fragment, so the content
                    // frame stays empty until onActivityResult sees result code 3 and re-checks
                    // the tab saved in state.
                    case R.id.mall:
                        isSelectOnlineShop = true;
                        startActivityForResult(new Intent(MainActivity.this,MallActivity.class),3);
                        break;
                    case R.id.goverment:
                        state = 3;
                        if(fragmentGoverment == null){
                            fragmentGoverment =  new FragmentGoverment2();
                            transaction.add(R.id.content,fragmentGoverment,String.valueOf(goverment.getId()));
                        }else {
                            transaction.show(fragmentGoverment);
                        }
                        break;
                    case R.id.mime:
                        state = 4;
                        if(fragmentMime == null){
                            fragmentMime =  new MineFragment();
                            transaction.add(R.id.content,fragmentMime,String.valueOf(mime.getId()));
                        }else {
                            transaction.show(fragmentMime);
                        }
                        break;
                    case R.id.square:
                        state = 2;
                        if(fragmentSquare == null){
                            fragmentSquare =  new SquareFragment();
                            transaction.add(R.id.content,fragmentSquare,String.valueOf(square.getId()));
                        }else {
                            transaction.show(fragmentSquare);
                        }
                        break;

                }
                transaction.commit();
            }
        });
        // On a fresh start the news fragment is added directly, since no check change has fired
        // yet. On recreation the fragment manager restores the fragments, so this is skipped and
        // visibility is left to onRestoreInstanceState.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragmentNews =  new NewsFragment();
            FragmentTransaction transaction= fragmentManager.beginTransaction();
            transaction.replace(R.id.content,fragmentNews,String.valueOf(news.getId()));
            transaction.commit();
        }
        getAd();
        getUpdataVersion();
    }


    /**
     * 得到版本更新
     * */
    private void getUpdataVersion(){
        BeanGetMobileVersion beanGetMobileVersion=new BeanGetMobileVersion();
        // The reply goes to VersionListener, which may open updateDialog.
        App.getInstance().requestJsonData(beanGetMobileVersion,new VersionListener(),null);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the fragment manager has restored the tab fragments, and brings their
        // visibility back in line with the restored check state: each button's fragment is hidden
        // unless that button is checked. Every child of the group must be a RadioButton for the
        // cast to hold. The mall button has no fragment, so its transaction commits empty.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton= (RadioButton) radioGroup.getChildAt(i);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentByTag(String.valueOf(radioButton.getId()));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(f!=null){
                if (!radioButton.isChecked())
                    transaction.hide(f);
                else
                    transaction.show(f);
            }
            transaction.commit();
        }
    }

    void getAd(){
        GetAdListReq adListReq = new GetAdListReq();
        adListReq.adtype = BaseConstant.TANCHUANGAD;
        // Guests are sent user id 0.
        adListReq.userid = App.getInstance().isLogin()? App.getInstance().getLoginUser().userid:0;
        // dataListener shows the first ad returned, if any.
        App.getInstance().requestAdJsonData(adListReq,new dataListener(),null);
    }
    long backPress;
    /**
     * Back must be pressed twice within 2000 ms to leave. For example, a press at 10000 ms only
     * records the time and shows a toast. A second press at 11500 ms passes the check because
     * 10000 + 2000 > 11500, and super.onBackPressed runs. The time is recorded after every press,
     * so a second press at 13000 ms would instead just restart the window.
     */
    void onBackPress(){
        if(backPress+2000>System.currentTimeMillis()){
            super.onBackPressed();
        }else
            Toast.makeText(this,"再次点击退出应用",Toast.LENGTH_SHORT).show();
        backPress = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed to onBackPress; the method returns false for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPress();
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 re-checks the button of the last tab kept in state, which fires the
        // listener and shows that tab's fragment again. Any other result code leaves the mall
        // button checked and the content frame empty.
        if(resultCode ==3){
            switch (state){
                case 1:
                    news.setChecked(true);
                    break;
                case 2:
                    square.setChecked(true);
                    break;
                case 3:
                    goverment.setChecked(true);
                    break;
                case 4:
                    mime.setChecked(true);
                    break;
            }

        }
    }
    //////////////////
    //广告
    /////////////////
    Handler handler =new Handler();
    /**
     * Closes the ad dialog five seconds after it appears, doing nothing if the activity is
     * finishing or the dialog is already closed.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(!MainActivity.this.isFinishing() && mainAdDialog!=null && mainAdDialog.isShowing())
                mainAdDialog.cancel();
        }
    };
    MainAdDialog mainAdDialog;
    /**
     * Handles the ad list reply: only a verified reply with at least one item opens MainAdDialog.
     * The dialog shows just the first item, and runnable is scheduled to cancel it after 5000 ms.
     */
    class dataListener implements Response.Listener<BaseBeanRsp<GetAdListRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetAdListRsp> response) {
            if(response.verification && response.data != null && response.data.size()>0) {
                mainAdDialog = new MainAdDialog(MainActivity.this,response.data.get(0));
                mainAdDialog.show();
                handler.postDelayed(runnable,5000);
            }
        }
    }
    /////////////////

    public void getPermissionToReadUserContacts() {
        //检查是否已经获得了权限
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要向用户解释为什么需要申请该权限
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The explanation toast appears only when the system says a rationale is due; the
                // request below is made either way.
                Toast.makeText(this, "需要读取缓存文件夹才能正常工作", Toast.LENGTH_SHORT).show();

            }
            //请求权限,将会调用Activity的onRequestPermissionsResult()方法
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    READ_CONTACTS_REQUEST);
        }

    }

    //实现Activity的onRequestPermissionsResult方法。
//在onRequestPermissionsResult()方法中告知用户该权限是否打开成功。
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; an empty result array, as when the request is
        // interrupted, shows neither toast.
        if (requestCode == READ_CONTACTS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) {
                Toast.makeText(this, "已经获得读取缓存文件夹权限", Toast.LENGTH_SHORT).show();
            } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "读取缓存文件夹权限获取失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Compares the server's version with the installed versionCode and opens updateDialog only
     * when the server's number is higher.
     */
    private class VersionListener implements Response.Listener<BaseBeanRsp<GetMobileVersion>> {

        @Override
        public void onResponse(BaseBeanRsp<GetMobileVersion> response) {
            try{
                // The first item's versions string is parsed as an integer. For example, "12"
                // against an installed versionCode of 10 opens the dialog, while "10" does not. A
                // non-numeric string, an empty data list or a missing package throws, and the
                // catch swallows it, so no dialog appears.
                if (Integer.valueOf(response.data.get(0).versions)>getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode) {
                    updateDialog(response.data.get(0));
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * 版本更新的信息提示框
     *
     */
    public void updateDialog(final GetMobileVersion version) {
        // Shows version.bewrite with a confirm button that opens version.url in whatever app
        // handles ACTION_VIEW for that URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView((View) null);
        builder.setTitle("温馨提示");
        builder.setMessage(version.bewrite);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Uri uri = Uri.parse(version.url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // a forced update leaves the app, so that it asks again when it is opened again
                if (version.isupdate) {
                    finish();
                }
            }
        });
        // A forced update gets no cancel button and cannot be dismissed with back, so confirming
        // is the only way out. Otherwise a cancel button just closes the dialog.
        if (version.isupdate) {//强制更新
            builder.setCancelable(false);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        AlertDialog dialog = builder.create();

        // Taps outside the dialog never close it, whether the update is forced or not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void gotoAppMarket() {
        // Opens the store listing for the package named in this market URI; the new-task flag
        // starts it in its own task.
        Uri uri = Uri.parse("market://details?id=com.hnzxcm.nydaily");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    void getPushIntent(){
        final Intent intent = getIntent();
        // A newsid of 0, or no newsid extra at all, means the launch did not come from a push, and
        // nothing is scheduled.
        final int intExtra = intent.getIntExtra("newsid", 0);
        if (intExtra != 0) {
            // The type extra picks the screen; it is -1 when absent, which falls through to the
            // news-detail default.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (intent.getIntExtra("type", -1)) {
                        case 5://直播
                            // Live details start with plain startActivity, while the other two
                            // screens go through IntentUtils.
                            Intent intent1 =new Intent(MainActivity.this,LiveDetailsActivity.class);
                            intent1.putExtra("LiveID", intExtra);
                            startActivity(intent1);
                            break;
                        case 11://专题
                            Intent intent2=new Intent(MainActivity.this,ProjectDetialActivity.class);
                            intent2.putExtra(ProjectDetialActivity.CONNECTID,intExtra);
                            IntentUtils.getInstance().startActivity(MainActivity.this, intent2);
                            break;
                        default:
                            Intent intent3 = new Intent(MainActivity.this, NewsDetailsActivity.class);
                            intent3.putExtra(BaseConstant.NEWS_ID, intExtra);
                            IntentUtils.getInstance().startActivity(MainActivity.this, intent3);
                            break;
                    }
                }
            },500);
        }
    }
}
