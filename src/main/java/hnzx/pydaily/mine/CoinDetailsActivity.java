/*
 * Shows the detail page of a product bought with coins and runs its exchange flow. onCreate reads
 * the launch extras, binds the views and calls getData. goodsDetailsListener then stores the
 * product in detialBean, fills the page and sets the buy button's state. A tap on the button
 * checks login and balance, then opens SubmitOrderActivity for delivered goods or confirms and
 * creates an order. orderListener and orderPayListener then go on to CoinPayActivity or
 * PaymentSuccessActivity. Every button path reads detialBean, so the button stays disabled until
 * the detail response has set it.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mall.SubmitOrderActivity;
import hnzx.pydaily.requestbean.GetGoodsDetialReq;
import hnzx.pydaily.requestbean.GetOrderPayReq;
import hnzx.pydaily.requestbean.SetOrderCreateReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.tools.ActivityManger;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.MScrollView;

import java.util.ArrayList;

/**
 * 积分商品详情
 */
public class CoinDetailsActivity extends Activity{
    LinearLayout buyLinearLayout;//购买布局
    private GetGoodsDetialRsp detialBean;//产品详情
    /**
     * Starts as an empty object; orderListener replaces it with the created order before
     * orderPayListener reads its orderid.
     */
    GetOrderCreatRsp getOrderCreatBean = new GetOrderCreatRsp();//订单信息
    /**
     * Defaults to -1 when the launching intent carries no goodid extra.
     */
    int goodid;//详情id
    boolean isDuihuan , isFamily ;//是否兑换过，是否是全家
    private CheckedTextView isTui;//是否可以退
    private CheckedTextView isTuan;//是否可以团
    private ImageView indexpic;//产品图
    private TextView purchaseinfo,bug;//购买须知，购买按钮
    private TextView code,order;//兑换码，订单信息
    private MScrollView scrollView;//scrollView
    private WebView web;//内容加载
    LinearLayout topBug,purchaseinfolayout,codelinear,orderlinear,goodslinear;
    /**
     * Shown as the exchange code in the code section once the detail response arrives.
     */
    String orderid;//订单id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_details);
        isDuihuan = getIntent().getBooleanExtra("isDuihuan",false);//是否兑换
        isFamily = getIntent().getBooleanExtra("isFamily",false);//是否是全家
        goodid = getIntent().getIntExtra("goodid",-1);
        orderid = getIntent().getStringExtra("orderid");
        topBug = (LinearLayout) findViewById(R.id.topBug);
        scrollView = (MScrollView) findViewById(R.id.scrollView);
        codelinear = (LinearLayout) findViewById(R.id.code_linear);//兑换码布局
        code = (TextView) findViewById(R.id.code);
        orderlinear = (LinearLayout) findViewById(R.id.order_linear);//订单信息布局
        order = (TextView) findViewById(R.id.order);
        goodslinear = (LinearLayout) findViewById(R.id.goods_linear);//详情信息布局
        web= (WebView) findViewById(R.id.web);
        purchaseinfolayout= (LinearLayout) findViewById(R.id.purchaseinfo_layout);
        purchaseinfo= (TextView) findViewById(R.id.purchaseinfo);
        isTui= (CheckedTextView) findViewById(R.id.isTui);
        isTuan= (CheckedTextView) findViewById(R.id.isTuan);
        final TextView intro = (TextView) findViewById(R.id.intro);
        final TextView name= (TextView) findViewById(R.id.name);
        buyLinearLayout = (LinearLayout) findViewById(R.id.buyLinearLayout);
        bug= (TextView) findViewById(R.id.bug);
        final TextView marketPrice= (TextView) findViewById(R.id.marketPrice);
        final TextView salePirce= (TextView) findViewById(R.id.salePirce);
        final ImageView coinImg = (ImageView) findViewById(R.id.coinImg);
        indexpic = (ImageView) findViewById(R.id.indexpic);
        final TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        ActivityManger.addActivity(CoinDetailsActivity.this);
        // Only an already exchanged item shows the code section and hides the order section;
        // otherwise the layout's own visibility stands.
        if(isDuihuan){
            codelinear.setVisibility(View.VISIBLE);
            orderlinear.setVisibility(View.GONE);
            goodslinear.setVisibility(View.VISIBLE);
        }
        // Runs after initView, because the response handler writes into views and the button that
        // initView has set up.
        getData();
        coinImg.setVisibility(View.VISIBLE);
        if(isFamily){
            coinImg.setBackgroundResource(isFamily?R.drawable.family_jinbi:R.drawable.wo_icon04);
        }

    }
    /**
     * Requests the detail of goodid, sending userid only when logged in, and asks for a picture as
     * wide as the screen and half as tall, e.g. 1080 wide gives picheight 540.0.
     */
    private void getData() {
        GetGoodsDetialReq req = new GetGoodsDetialReq();
        if (App.getInstance().isLogin()) {//是否登录
            req.userid = App.getInstance().getLoginUser().userid;
        }
        req.goodid = goodid;
        req.picwidth = ScreenUtil.getScreenWidth(this);
        req.picheight = ScreenUtil.getScreenWidth(this) * 0.5;//高度为宽度的一半
        App.getInstance().requestJsonData(req, new goodsDetailsListener(), null);
    }
    /**
     * price is the user's balance, HomeGold or priceNum, compared with the item's Integral. With
     * Integral 500, a price of 500 enables "立即兑换", while 300 disables the button. The family label
     * shows only for a family item when isMemberOfHomeAccount is 0; otherwise the label is "积分不足".
     * The enabled branch leaves the background unchanged.
     */
    public void setIntegralData(int price){
        if(price>=detialBean.Integral){
            bug.setEnabled(true);
            bug.setText("立即兑换");
        }else {
            bug.setEnabled(false);
            if(isFamily&&App.getInstance().getLoginUser().isMemberOfHomeAccount==0){
                bug.setTextSize(14);
                bug.setText("家庭账户专享");
            }else{
                bug.setText("积分不足");
            }
            bug.setBackgroundResource(R.drawable.jb_btn01);
        }
    }
    /**
     * Resizes the product image to screen width by half that height, the same ratio requested in
     * getData. The button is disabled here so no click can reach detialBean before it is loaded.
     */
    private void initView() {
        android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indexpic.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = (int) (layoutParams.width * 0.5);
        bug.setOnClickListener(new bug());
        bug.setEnabled(false);
        // The scroll and focus calls keep the page starting near the top rather than jumping to a
        // focused child such as the WebView.
        scrollView.smoothScrollTo(0,20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();//scrollview滑动到顶部
        setWebView(web);
    }
    /**
     * 设置webview属性
     */
    private void setWebView(WebView web2) {
        web2.getSettings().setSupportZoom(true);//缩放
        web2.getSettings().setBuiltInZoomControls(false);//设置缩放按钮
        web2.getSettings().setDefaultTextEncodingName("utf-8");
        web2.getSettings().setSupportMultipleWindows(true);
        web2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web2.getSettings().setJavaScriptEnabled(true);
        web2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web2.setWebChromeClient(wcc);
    }

    /**
     * Injects script on every progress callback, so paragraphs get 200% line height even as
     * content keeps loading; running it again sets the same value.
     */
    WebChromeClient wcc = new WebChromeClient() {
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.lineHeight = \"200%\";" +
                "}";
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.loadUrl("javascript:"+js);
        }
    };
    /**
     * With isShowMsg true, warns that family coins will be shared and consumed, and its button
     * goes on to startActivity. With false, it only says the user is not the family master and
     * just closes.
     */
    void showisMasterDialog(final boolean isShowMsg){
        final LinearLayout content =(LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_coin_ismaster_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the builder's default one and findViewById can then find title and sure.
        dialog.show();
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is screen width minus 150 pixels, e.g. 1080 gives 930, with height wrapping the
        // content.
        params.width =ScreenUtil.getScreenWidth(this) -150;
        dialog.getWindow().setContentView(content, params);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final TextView sure = (TextView) dialog.findViewById(R.id.sure);
        if(isShowMsg){
            sure.setText("确定");
            title.setGravity(Gravity.LEFT);
            title.setText("您即将使用家庭账户金币，全体家庭成员账户家庭金币将同步被消耗。");
        }else {
            sure.setText("我知道了");
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText("您不是家庭账户主账号"+'\n'+"不能兑换此商品");
        }
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowMsg){
                    startActivity();
                    dialog.dismiss();
                }else{
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * For family items, enough HomeGold with isHomeAccountMaster 1 shows the confirm dialog. A
     * value of 2 shows the not-master dialog. Any other case, including a master with too few
     * coins, gets the low-balance toast. Non-family items need priceNum of at least Integral and
     * skip any dialog. A user who is not logged in is sent to LoginActivity instead.
     */
    class bug implements View.OnClickListener{//金币兑换
        @Override
        public void onClick(View v) {
            if(App.getInstance().isLogin()){
                if(isFamily){
                    if(App.getInstance().getLoginUser().HomeGold >= detialBean.Integral
                            && App.getInstance().getLoginUser().isHomeAccountMaster==1){
                        showisMasterDialog(true);
                    }else if(App.getInstance().getLoginUser().isHomeAccountMaster==2){
                        showisMasterDialog(false);
                    }else {
                        Toast.makeText(CoinDetailsActivity.this,"您的金币不足，快去赚取吧！",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if(App.getInstance().getLoginUser().priceNum >= detialBean.Integral){
                        startActivity();
                    }else {
                        Toast.makeText(CoinDetailsActivity.this,"您的金币不足，快去赚取吧！",Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                Intent intent = new Intent(CoinDetailsActivity.this,LoginActivity.class);
                IntentUtils.getInstance().startActivity(CoinDetailsActivity.this,intent);
            }
        }
    }
    /**
     * IsDelivery 1 means physical goods, handed to SubmitOrderActivity with intro and salePirce.
     * IsDelivery 0 asks for confirmation and then creates the order here. Any other IsDelivery
     * value does nothing.
     */
    void startActivity(){
        if(detialBean.IsDelivery==1){
            if (App.getInstance().isLogin()) {//实物类
                Intent intent = new Intent(CoinDetailsActivity.this,SubmitOrderActivity.class);
                intent.putExtra("intro",detialBean.intro);
                intent.putExtra("salePirce",detialBean.salePirce);
                startActivity(intent);
            }
        }else if(detialBean.IsDelivery==0){
            dialog1();
        }
    }
    /**
     * Only the positive button goes on to submit; it dismisses first so the dialog is gone before
     * the network request starts.
     */
    private void dialog1() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("您将消耗个人金币兑换当前礼品，确认吗?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submit();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();//显示对话框
    }
    /**
     * Every branch calls setOrder with the logged-in user's mobile, so goodstype and IsDelivery do
     * not change the request here.
     */
    void submit(){
        if(detialBean.goodstype == 4||detialBean.goodstype == 7){//虚拟类
            setOrder(App.getInstance().getLoginUser().usermobile);
        }else if(detialBean.IsDelivery==1){//实物类
            setOrder(App.getInstance().getLoginUser().usermobile);
        }else {
            setOrder(App.getInstance().getLoginUser().usermobile);
        }
    }

    /**
     * Builds a one-product order of quantity 1, with ordertype taken from goodstype and merchantid
     * from sid. The product list is serialized by fastjson and then every double quote becomes a
     * single quote. For example, [{"productid":12,"quetity":1}] is sent as
     * [{'productid':12,'quetity':1}].
     */
    public void setOrder(String usermobile) {
        SetOrderCreateReq req = new SetOrderCreateReq();
        req.userid = App.getInstance().getLoginUser().userid;
        req.usermobile=usermobile;
        req.ordertype=detialBean.goodstype;
        req.merchantid=detialBean.sid;

        ArrayList<SetOrderCreateReq.product> products=new ArrayList<>();
        SetOrderCreateReq.product product=new SetOrderCreateReq.product();
        product.productid=detialBean.goodsid;//商品id
        product.quetity=1;//数量
        products.add(product);
        req.products= JSON.toJSONString(products).replaceAll("\"","'");//json filter
        App.getInstance().requestJsonData(req, new orderListener(), null);
    }
    /**
     * 订单回调
     */
    private class orderListener implements Response.Listener<BaseBeanRsp<GetOrderCreatRsp>>{
        @Override
        public void onResponse(BaseBeanRsp<GetOrderCreatRsp> arg0) {
            if (arg0.verification) {
                if (arg0.data != null ) {
                    if(arg0.data.get(0).state==1){
                        if(detialBean.goodstype == 4||detialBean.goodstype == 7){//金币兑换
                            getOrderCreatBean = arg0.data.get(0);
                            getOrderCreatBean.orderamount=String.valueOf(detialBean.Integral);//支付页显示所需积分
                            Intent intent = new Intent(CoinDetailsActivity.this,CoinPayActivity.class);
                            intent.putExtra("getOrderCreatBean",getOrderCreatBean);
                            intent.putExtra("GetGoodsDetialBean",detialBean);
                            intent.putExtra("introExt",detialBean.intro);
                            startActivity(intent);
                        }else{
                            getOrderCreatBean=arg0.data.get(0);
                            String orderamount = arg0.data.get(0).orderamount;
                            // Zero is matched as one of these three exact strings, so another form
                            // such as "0.000", or any non-zero amount, sends no pay request and
                            // shows nothing.
                            if(orderamount.equals("0")||orderamount.equals("0.0")||orderamount.equals("0.00")){
                                GetOrderPayReq	req = new GetOrderPayReq();
                                req.userid = App.getInstance().getLoginUser().userid;
                                req.orderid = arg0.data.get(0).orderid;
                                req.payfee =arg0.data.get(0).orderamount;
                                // Sent as the source of the zero-amount payment request, with
                                // payfee equal to the order's own zero amount.
                                req.source = "零元支付";
                                App.getInstance().requestJsonData(req, new orderPayListener(), null);
                            }
                        }

                    }else{
                        Toast.makeText(CoinDetailsActivity.this, arg0.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(CoinDetailsActivity.this, "订单提交失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CoinDetailsActivity.this, arg0.total+"", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 支付回调零元状态回调
     */
    class orderPayListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> baseBean) {
            if (baseBean.verification) {
                if (baseBean.data.get(0).state == 1) {
                    Toast.makeText(CoinDetailsActivity.this, baseBean.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(CoinDetailsActivity.this, PaymentSuccessActivity.class);
                    intent.putExtra("orderId", getOrderCreatBean.orderid);
                    intent.putExtra("goodid", detialBean.goodsid);
                    intent.putExtra("counts",1);
                    intent.putExtra("productName",detialBean.goodsname);
                    intent.putExtra("type",1);
                    startActivity(intent);
                } else {
                    Toast.makeText(CoinDetailsActivity.this, baseBean.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Wraps the description fragment in a full page whose CSS caps images at the view width with
     * automatic height, so wide pictures scale down and keep their aspect ratio.
     */
    public String getSing_Column(String html){
        StringBuffer sb = new StringBuffer();
        sb.append("<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "img{max-width:100%;height:auto;} " +
                "</style>" +
                "</head>" +
                "<body>");
        sb.append(html);
        sb.append("</body>" +
                "</html>");
        return sb.toString();
    }
    /**商品详情回调监听*/
    private class goodsDetailsListener implements Response.Listener<BaseBeanRsp<GetGoodsDetialRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetGoodsDetialRsp> bean) {
            if (bean.verification) {
                if (bean.data != null) {
                    if (bean.data.size()>0) {
                        detialBean = bean.data.get(0);
                        GlideTools.GlideGif(CoinDetailsActivity.this,detialBean.indexpic,indexpic,R.drawable.moren_icon);
                        ((TextView)findViewById(R.id.salePirce)).setText(""+detialBean.Integral);
                        // In the main layout the market price is hidden and only the Integral cost
                        // is shown. The topBug header instead shows the ¥ sale price and the
                        // struck-through ¥ market price.
                        findViewById(R.id.marketPrice).setVisibility(View.GONE);
                        ((TextView)findViewById(R.id.marketPrice)).setText("积分："+detialBean.Integral);
                        ((TextView)findViewById(R.id.marketPrice)).setPaintFlags(((TextView)findViewById(R.id.marketPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        ((TextView)topBug.findViewById(R.id.salePirce)).setText("¥"+detialBean.salePirce);
                        ((TextView)topBug.findViewById(R.id.marketPrice)).setText("¥"+detialBean.marketPrice);
                        ((TextView)topBug.findViewById(R.id.marketPrice)).setPaintFlags(((TextView)topBug.findViewById(R.id.marketPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                        ((TextView)findViewById(R.id.name)).setText(detialBean.goodsname);
                        ((TextView)findViewById(R.id.intro)).setText(detialBean.intro);
                        // With a null base URL, relative links and images in the description have
                        // no page to resolve against.
                        web.loadDataWithBaseURL(null,getSing_Column(detialBean.description),"text/html","UTF-8",null);//内容
                        // An empty purchaseinfo hides the whole notice section; otherwise the text
                        // is rendered from HTML.
                        if(detialBean.purchaseinfo.isEmpty()){
                            purchaseinfolayout.setVisibility(View.GONE);
                        }else {
                            purchaseinfo.setText(Html.fromHtml(detialBean.purchaseinfo));
                        }
                        // These two tags are fixed for every coin item, whatever the response
                        // says.
                        isTuan.setChecked(true);
                        isTuan.setText("积分兑换");
                        isTui.setChecked(false);
                        isTui.setText("不支持退款");
                        code.setText(CoinDetailsActivity.this.orderid);
                        order.setText(detialBean.purchaseinfo + "\n兑换地址：" + detialBean.address);
                        // Button state goes by precedence: an already exchanged item shows "已兑换",
                        // then stock 0 shows "已抢光", and only then is the balance compared.
                        if(isDuihuan){
                            bug.setEnabled(false);
                            bug.setText("已兑换");
                            bug.setBackgroundResource(R.drawable.jb_btn01);
                        }else {
                            if(detialBean.stock == 0){//已抢光
                                bug.setEnabled(false);
                                bug.setText("已抢光");
                                bug.setBackgroundResource(R.drawable.jb_btn01);
                            }else {
                                // Family items are priced against the shared HomeGold, while
                                // others use the user's own priceNum, matching the checks in the
                                // click handler.
                                if(isFamily){
                                    setIntegralData(App.getInstance().getLoginUser().HomeGold);
                                }else {
                                    setIntegralData(App.getInstance().getLoginUser().priceNum);
                                }
                            }
                        }
                    }else{
                        Toast.makeText(CoinDetailsActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }
}
