/*
 * Bridge whose @JavascriptInterface methods are called by page script in a WebView and turn page
 * requests into app actions: opening goods or news details, login, red-packet and coupon lists,
 * order, payment and welfare screens, toasts, sharing, and back or close. Several entry points
 * first check App's login state and open LoginActivity through IntentUtils when the user is not
 * logged in. Bridge calls do not arrive on the UI thread, so sharing is passed through a Handler
 * and back or close through web.post. When no OnBack is given, back, close and share cast the
 * context to Activity, so those paths need an Activity context.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import hnzx.pydaily.App;
import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.mall.ActivityGetCoupon;
import hnzx.pydaily.mall.ActivityGrabRedPacket;
import hnzx.pydaily.mall.ActivityPayOrder;
import hnzx.pydaily.mall.SubmitOrderActivity;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.slidingback.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Goanywhere {
    private static final int REQUECT_CODE_READ_PHONE_STATE = 1;
    Context context;
    WebView web;
    /**
     * Static, so it is shared by all instances and outlives this one; it stays null until gologin
     * is called while the user is logged out.
     */
    public static String loginurl = null;
    /**
     * Null with the two-argument constructor; back and close then finish the Activity instead.
     */
    OnBack mOnBack = null;

    public Goanywhere(Context context, WebView web) {
        this.context = context;
        this.web = web;
    }

    public Goanywhere(Context context, WebView web, OnBack onBack) {
        this.context = context;
        this.web = web;
        this.mOnBack = onBack;
    }

    /**
     * Expects JSON such as {"type":"newsdetail","id":"42"}, which opens NewsDetailsActivity with
     * NEWS_ID 42; the id arrives as a string and is parsed with Integer.valueOf.
     */
    @JavascriptInterface
    public void gotoanywhere(String str) {
        if(!App.getInstance().isLogin()) {

            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
        }else {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String type = jsonObject.getString("type");
                switch (type) {
                    case "goodsdetail":
                        Intent intent = new Intent(context, RecommendGoodsDetailsActivity.class);
                        intent.putExtra(BaseConstant.SQUAREDETIAL_ID, Integer.valueOf(jsonObject.getString("id")));
                        context.startActivity(intent);
                        break;
                    // "shopdetail" and any type not listed here do nothing.
                    case "shopdetail":
                        break;
                    case "newsdetail":
                        Intent intent1 = new Intent(context, NewsDetailsActivity.class);
                        intent1.putExtra(BaseConstant.NEWS_ID, Integer.valueOf(jsonObject.getString("id")));
                        context.startActivity(intent1);
                        break;
                }
            } catch (JSONException e) {
                // A malformed string or a missing "type" key throws JSONException, which is only
                // printed, so the page gets no feedback.
                e.printStackTrace();
            }
        }
    }


    @JavascriptInterface
    public void gologin(String loginstr) {
        if(!App.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
            // The page-supplied value is stored after the login screen is started; nothing happens
            // at all if the user is already logged in.
            loginurl=loginstr;
        }
    }






    /**
     * Created with the no-argument constructor, so it runs messages on the Looper of the thread
     * that built this object; urlshare uses it to build and show the dialog there instead of on
     * the bridge thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://H5分享
                    String url = msg.getData().getString("Shareurl");
                    String title = msg.getData().getString("title");
                    String brief = msg.getData().getString("notes");
                    String imageurl = msg.getData().getString("imageurl");
                    ShareNewsDialog shareNewsDialog = new ShareNewsDialog((Activity) context, ShareData.initShareData((Activity) context, title, brief, imageurl, url));
                    // The dialog is new on every message, so this check only guards a dialog that
                    // shows itself on construction.
                    if (!shareNewsDialog.isShowing()) {
                        shareNewsDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };






    @JavascriptInterface
    public void urlshare(String Shareurl,String title,String notes,String imageurl) {
        // A null URL shows a failure toast; every other argument is forwarded as a Bundle with
        // message what = 1, matching the handler's case.
        if(Shareurl==null){
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }else {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putString("Shareurl",Shareurl);
            b.putString("title",title);
            // Empty notes fall back to the title and an empty image URL falls back to
            // App.defaultShareImg; for example, notes "" with title "A" shares "A" as the brief.
            b.putString("notes",notes.length() == 0?title:notes);
            b.putString("imageurl",imageurl.length()==0? App.defaultShareImg:imageurl);
            msg.setData(b);
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void goback() {
        // WebView history must be read and changed on its own thread, hence the post; page history
        // is used first, and only when it is exhausted is the screen left.
        web.post(new Runnable() {
            @Override
            public void run() {
                if (web.canGoBack()) {
                    web.goBack();

                } else {
                    if (mOnBack != null) {
                        mOnBack.onBack();
                    } else {
                        ((Activity)context).finish();
                    }

                }

            }
        });
    }

    @JavascriptInterface
    public void gocolsed(){
        // Unlike goback, this ignores page history and leaves at once.
        web.post(new Runnable() {
            @Override
            public void run() {
                if (mOnBack != null) {
                    mOnBack.onBack();
                } else {
                    ((Activity)context).finish();
                }

            }
        });
    }

    @JavascriptInterface
    public void goredpacketlist(){
        if(!App.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
        }else {
            Intent intent = new Intent(context, ActivityGrabRedPacket.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void gocouponlist(){
        if(!App.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
        }else {
            Intent intent = new Intent(context, ActivityGetCoupon.class);
            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void ordergoods(String goodsinfo) {
        if(!App.getInstance().isLogin()){
            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
        }else{
            Intent intent=new Intent(context, SubmitOrderActivity.class);
            intent.putExtra("intro",goodsinfo);
            context.startActivity(intent);
        }
    }


    @JavascriptInterface
    public void rewardpay(float money,String pbid,String backurl) {
        if(!App.getInstance().isLogin()) {
            // Unlike the other checks, a logged-out user gets a toast here rather than the login
            // screen.
            Toast.makeText(context, "未登录！", Toast.LENGTH_SHORT).show();
        }else {
            ActivityPayOrder.OrderMessage orderMessage = new ActivityPayOrder.OrderMessage();
            // Builds a local order id from pbid and the current time to the millisecond; pbid "7"
            // gives "DSA_7_" followed by the 17 digits of yyyyMMddHHmmssSSS.
            orderMessage.orderid = "DSA_" + pbid + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            orderMessage.OrderPayPrice = money;
            orderMessage.pbid = pbid;
            Intent intent = new Intent(context, ActivityPayOrder.class);
            intent.putExtra("way", "打赏");
            intent.putExtra("OrderMessage", orderMessage);
            intent.putExtra("backurl", backurl);
            context.startActivity(intent);
        }
    }



    @JavascriptInterface
    public void gotoorderpay(String orderId, float money, String backurl) {
        // There is no login check here; the order id comes from the page as given and backurl is
        // passed on for the payment screen.
        ActivityPayOrder.OrderMessage orderMessage=new ActivityPayOrder.OrderMessage();
        orderMessage.orderid = orderId;
        orderMessage.OrderPayPrice = money;
        Intent intent = new Intent(context, ActivityPayOrder.class);
        intent.putExtra("OrderMessage", orderMessage);
        intent.putExtra("backurl", backurl);
        context.startActivity(intent);
    }


    @JavascriptInterface
    public void showToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
    @JavascriptInterface
    public void uRequest(String type,String id){
        // Only "goodsdetail" does anything; other types are ignored, and the id string must parse
        // as an int.
        if(type.equals("goodsdetail")){
            Intent intent = new Intent(context, RecommendGoodsDetailsActivity.class);
            intent.putExtra(BaseConstant.SQUAREDETIAL_ID,Integer.valueOf(id));
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void welfarepay(String title,String money,String id,String classtype,String goods,String retururl,String filedUrl){
        if(!App.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            IntentUtils.getInstance().startActivity(context, intent);
        }else {
            // goods is parsed as an int: 0 opens WelfareActivity, and any other value opens
            // WelfAddressActivity, which also receives money as rewardmoney.
            if(Integer.parseInt(goods)==0) {
                Intent intent = new Intent(context, WelfareActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("crowdid", id);
                intent.putExtra("typeid", classtype);
                intent.putExtra("returnurl", retururl);
                intent.putExtra("filedurl", filedUrl);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, WelfAddressActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("crowdid", id);
                intent.putExtra("typeid", classtype);
                intent.putExtra("returnurl", retururl);
                intent.putExtra("filedurl", filedUrl);
                intent.putExtra("rewardmoney",money);
                context.startActivity(intent);
            }
        }
    }



    /**
     * Lets the host replace finishing the Activity when goback runs out of history or gocolsed is
     * called; both invoke it on the WebView's thread.
     */
    public interface OnBack {
        public void onBack();
    }


}
