/*
 * Builds the request URLs and POST fields the app sends to its back-end services, and holds the
 * method-name constants those services dispatch on. Each signed request takes a method name and a
 * parameter object. The object is serialized to JSON with fastjson and passed through
 * Algorithm.DesEncrypt with KeyStr. The method and the encrypted params are then signed with
 * Algorithm.Md5Encrypt. The private builders GetUrl, GetBBSUrl and GetPicUrl differ only in base
 * address and in GetUrl adding a fixed siteid. The public builders return null when a step throws,
 * so callers must check before issuing a request; yahooWeather is a separate, unsigned builder.
 */
package hnzx.pydaily.network;

import com.alibaba.fastjson.JSON;

import hnzx.pydaily.App;
import hnzx.pydaily.requestbean.BaseBeanReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问互联网初始路由
 *
 */
public class GetData {

    /**
     * Base address for the main API. GetUrl appends "?Method=..." straight after it, so any path
     * the server needs must already be part of this string.
     */
    public static final String url = "http://api.news.example/";
    /**
     * Full page address of the forum service used by requestBBSUrl; the query string goes directly
     * after the page path.
     */
    public static final String bbsUrl = "http://bbs.news.example/services/resetUserServer.aspx";
    /**
     * Base address shared by GetPicUrl, requestPicUrl and requestPostJsonUrl, so upload-style and
     * POST requests all start here.
     */
    public static final String picForUrl = "http://203.0.113.10:5001/";

    /**
     * Used twice per request: as the key for encrypting Params, and as both prefix and suffix of
     * every signature string in this class. Changing it changes every Params and Sign produced
     * here.
     */
    public static final String KeyStr = "YOUR_KEY";

    /**
     * Method-name constants from here down are sent verbatim as Method and are also part of the
     * signed string. They are not final, so reassigning one at runtime changes every later request
     * that reads it.
     */
    public static String GetReporterRewardlog = "get.reporter.rewardlog";//悬赏结果列表
    public static String GetReporterAlipayurl = "get.reporter.alipayurl";//悬赏支付宝调起
    public static String GetReporterWxpayurl = "get.reporter.wxpayurl";//悬赏微信调起

    public static String SetVideoAdd = "set.video.add";//视频上传


    public static String GetLiveMastersguestlist = "get.live.mastersguestlist";//直播嘉宾列表
    public static String SetLiveDelspeak = "set.live.delspeak";//删除嘉宾说
    public static String SetLiveSspeaktop = "set.live.speaktop";//嘉宾说隐藏
    public static String GetLiveFlowers ="get.live.flowers";
    public static String SetLiveFlowers = "set.live.flowers";//送鲜花
    public static String GetMobileGclist = "get.mobile.gclist";// 视频播放完成回调接口

    public static String GetVideolist = "get.video.list";// 视频列表

    public static String GetMemberNotify = "get.member.notify";//获取通知信息
    public static String GetMerberSignlog = "get.member.signlog";//获取签到记录
    public static String GetSurveydetial = "get.survey.detial";//获取调查问卷详情
    public static String SetDiscussDel = "set.discuss.del";//删除讨论评论
    public static String GetSurveylist = "get.survey.list";// 问卷列表
    public static String GetActivestatesList = "get.activestates.list";// 获取活动状态
    /**
     * Holds the same value as SetInteractDetial further down, so either field produces the same
     * Method.
     */
    public static String SetInteractDetialList = "set.interact.detial";// 互动讨论状态
    /**
     * Same value as SetInteractCommentdelete; requests built from either field are identical.
     */
    public static String SetInteractCommentDetele = "set.interact.commentdelete";// 删除养老互动评论
    public static String SetInteractCommentSupport = "set.interact.commentsupport";// 互动讨论点赞
    public static String GetDiscussTop = "get.discuss.top";//获取讨论红人列表
    /**
     * Same value as GetInteractCommentListv1; the two differ only in the case of the field name.
     */
    public static String GetInteractCommentlistv1 = "get.interact.commentlistv1";//获取互动评论
    public static String GetInteractCommentSupportList = "get.interact.commentsupportlist";//获取点赞列表
    public static String GetMediaClasslist = "get.media.classlist"; // 获取黄页分类菜单
    public static String GetMediaComment = "get.media.comment"; // 获取黄页评论列表
    public static String GetInstitutionsComment = "get.institutions.comment"; // 获取黄页评论列表
    public static String SetMediaComment = "set.media.comment"; // 添加黄页评论 set.media.comment
    public static String SetInstitutionsComment = "set.institutions.comment"; // 添加黄页评论
    public static String GetInstitutionsGovernorList = "get.institutions.governorlist"; // 获取机构院长列表 get.institutions.governorlist
    public static String GetInstitutionsGovernorDetail = "get.institutions.governordetail"; // 获取机构院长详情 get.institutions.governordetail
    public static String GetInstitutionsDetail = "get.institutions.details";//get.institutions.details
    public static String GetMobileProtocal = "get.mobile.protocol"; // 获取用户协议

    public static String GetConponcheck = "get.coupon.check"; // 查询支付优惠
    public static String SetConponcheck = "set.coupon.check"; // 支付优惠兑换

    public static String SetMemberLogin = "set.member.login";

    public static String SetMemberRegister = "set.member.register";

    public static String SmsSendcode = "set.sms.sendcode";
    public static String GetNewsList = "get.news.list"; // 获取栏目新闻列表

    public static String GetNewsPicture = "get.news.picture";

    /**
     * Same value as NextcolumnList further down.
     */
    public static String GetNextcolumnList = "get.nextcolumn.list";

    public static String GetAtlasList = "get.atlas.list";

    public static String GetAtlasDetial = "get.atlas.detial";

    public static String GetNewssDetial = "get.news.detial";

    public static String SetNewsSupport = "set.news.support";//获取新闻点赞

    public static String GetLiveOnline = "get.live.online";//获取开启作战室

    public static String GetDiscussList = "get.discuss.list";

    public static String GetLiveSpeak = "get.live.speak";

    public static String GetLiveDetial = "get.live.detial";

    public static String GetMemberActive = "get.member.active";

    public static String SetDiscussList = "set.discuss.list";

    public static String GetPlugList = "get.plug.list";

    public static String GetGoodsList = "get.goods.list";

    public static String SetMemberSignin = "set.member.signrecord";

    public static String GetMemberSignin = "get.member.signin";

    public static String SetSourceAdd = "set.source.add";

    public static String SetPictureAdd = "set.picture.add";

    public static String SetLiveSupport = "set.live.support";
    public static String SetLiveSpeak = "set.live.speak";
    public static String GetActiveList = "get.active.list";
    public static String GetActivityList = "get.activity.list";
    public static String GetVideoDetial = "get.video.detial";

    public static String GetDrawLuck = "get.draw.lucky";

    public static String SetLiveMasterspeak = "set.live.masterspeak";


    public static String SetMemberCollection = "set.member.collection"; // 网友原创收藏
    public static String UpdateMemberCollection = "set.delete.collection"; // 删除网友原创收藏
    public static String GetMembercollection = "get.member.collection"; // 获取网友原创

    public static String GetMemberApplcollection = "get.member.applcollection"; // 获取应用收藏列表（批量跟单个）
    public static String SetMemberApplcollection = "set.member.applcollection"; // 应用收藏列表
    public static String UpdateMemberApplcollection = "update.member.applcollection"; // 删除应用收藏

    public static String SetMobilePushuser = "set.mobile.pushuser"; // 设置极光推送成功标识

    public static String GetDrawUserlist = "get.draw.userlist"; // 获取抽奖人信息
    public static String SetDrawAddinfo = "set.draw.addinfo"; // 提交抽奖人信息

    public static String SetMemberOtherlogin = "set.member.otherlogin"; // 第三方登录
    public static String SetMemberOtherRegister = "set.member.otherregister"; // 第三方注册
    public static String UpdateMemberInformation = "set.member.information"; // 更新用户信息

    public static String GetMobilePushmsg = "get.mobile.pushmsg"; // 获取推送消息列表

    public static String GetMnewAboutorguide = "get.mnew.aboutorguide"; // 关于我们

    public static String SetMnewFeedback = "set.mnew.feedback"; // 意见反馈


    /**
     * Same value as AreaList further down, so both fields address the same method.
     */
    public static String GetAreaList = "get.area.list"; // 获取城市级别二维链表

    public static String GetMerchantList = "get.merchant.list"; // 获取商户列表

    public static String GetColumnTuanList = "get.goodsgroup.list"; // 获取专栏商品列表

    public static String GetGoodsDetial = "get.goods.detial"; // 获取商品详情

    public static String GetGoodsCommentList = "get.goodscomment.list"; // 获取商品评论列表

    public static String SetGoodsCommentList = "set.goodscomment.list"; // 添加商品评论

    public static String GetDeliveryWay = "get.delivery.way"; // 获取运送方式

    public static String SetOrderCreate = "set.order.create"; // 订单生成

    public static String GetOrderDetial = "get.order.detial"; // 获取订单详情

    public static String TbPayuri = "get.tb.payuri"; // 通用支付宝支付接口

    public static String WxPayuri = "get.wx.payuri"; // 通用微信支付接口

    public static String OrderPay = "get.order.pay"; // 获取商品订单信息，进行支付

    public static String GetMerchantDetial = "get.merchant.detial"; // 获取商户详情


    public static String getMerchantTuanList = "get.merchanttuan.list";

    public static String GetMerchantcommendList = "get.merchantcommend.list"; // get.merchantcommend.list

    public static String GetMerchantreplyList = "get.merchantreply.list"; // get.merchantreply.list

    public static String SetMerchantRepley = "set.merchantreply.list"; // set.merchantreply.list

    public static String SetMemberShopcollection = "set.member.shopcollection"; // set.member.shopcollection

    public static String GetDrawList = "get.draw.list"; // 获取活动信息列表


    public static String GetProjectDetial = "get.project.detial";
    public static String GetSourceDetial = "get.source.detial";
    public static String SetMemberModifypwd = "set.member.modifypwd"; // 修改用户密码

    public static String SetMemberRepwd = "set.member.repwd"; // 重置用户密码

    public static String GetAboutnewsList  = "get.aboutnews.list"; // 招聘信息列表

    public static String GetVoteList = "get.vote.list"; // 调用投票集合接口

    public static String GetVoteDetial = "get.vote.detail"; // 投票活动详情接口


    public static String GetDrawDetail = "get.draw.detail"; // 调用抽奖详情接口

    public static String GetDrawWinner = "get.draw.winner"; // 中奖名单列表接口

    public static String GetDrawShopdetail = "get.draw.shopdetail"; // 活动参与商户列表接口

    public static String GetBbsList = "get.bbs.topiclist"; // 调用问答集合

    public static String GetDrawAwarddetail = "get.draw.awarddetail"; // 抽奖活动获奖商家信息接口

    public static String SetDiscussTop = "set.discuss.top"; // 提交红人信息

    /**
     * Same value as GetOrderList further down.
     */
    public static String OrderList = "get.order.list"; // 获取订单列表信息

    public static String NextcolumnList = "get.nextcolumn.list"; // 获取新闻二级栏目信息

    public static String SetUserLogin = "set.user.login"; // 第三方登录

    public static String ShopclassList = "get.shopclass.list"; // 获取用户二级栏目信息

    public static String GetMobileVersion = "get.mobile.version";

    public static String AreaList = "get.area.list";

    public static String UpdateMemberAppshop = "set.member.appshop"; // 申请成为商户

    public static String GetMemberAppshop = "get.member.appshop"; // 申请成为商户获取的状态

    public static String GetShopCheck = "get.shop.check"; // 获取核销商家信息

    public static String setShopCheck = "set.shop.check"; // 核销商家信息提交

    public static String getMerchantOrderList = "get.merchant.orderlist";

    public static String setOrderRefundApply = "set.order.refundapply"; // 订单退款申请

    public static String SetDrawReceive = "set.draw.receive"; //set.draw.receive  提交领取结果接口

    public static String GetMemberLevelinfo = "get.member.levelinfo"; //get.member.levelinfo 获取用户积分等级

    public static String GetGoodsgroupMore = "get.goodsgroup.more"; //get.goodsgroup.more 获取商品栏目更多

    public static String Upload_Audio = "set.audio.add"; // 音频上传

    public static String GetMemberScorelog = "get.member.scorelog"; //get.member.scorelog 积分记录列表

    public static String GetMemberIntegralrole = "get.member.integralrole"; //积分规则列表 get.member.integralrole

    public static String GetMemberInformation = "get.member.information"; //get.member.information

    public static String SetAdreadAdd = "set.adread.add"; //set.adread.add


    public static String GetInteractList = "get.interact.list"; // 获取栏目信息
    public static String GetInteractCommentList = "get.interact.commentlist"; // 获取栏目愿望集合
    public static String GetSourceList = "get.source.list"; // 获取原创集合
    public static String GetSourceCommentList = "get.source.commentlist"; // 获取原创评论
    public static String GetSourceShareList = "get.source.sharelist"; // 获取原创分享集合
    public static String GetSourcePraiseList = "get.source.praiselist"; // 获取原创点赞集合
    public static String SetInteractComment = "set.interact.commentadd"; // 添加滚动留言
    public static String SetInteractCommentdelete = "set.interact.commentdelete"; // 删除滚动留言
    public static String SetSourceComment = "set.source.commentadd"; // 添加原创评论
    public static String SetSourceSharePraise = "set.source.sharepraise"; // 对原创点赞或分享
    public static String SetInteractDetial = "set.interact.detial"; // 投票

    public static String GetInteractDetails = "get.interact.detial"; // 使用get 方式与 set 方式同用问题

    public static String SetInteractAdd = "set.interact.add";

    public static String SetInteractList = "set.interact.list";

    public static String GetInteractColumnlist = "get.interact.columnlist";

    public static String GetSourceFellows = "get.source.fellows"; // 获取分享人信息

    public static String GetInteractTopiclist = "get.interact.topiclist"; // 获取第二版栏目名称

    public static String GetInteractTopicDetail = "get.interact.topicdetail"; // 获取第二版栏目名称

    public static String SetOrderDelete = "set.order.delete"; // 删除订单

    public static String GetHotsearchList = "get.hotsearch.list"; // 热搜

    public static String GetKeywordList = "get.keyword.list"; // 关键字

    public static String GetInteractCommentListv1 = "get.interact.commentlistv1"; // 获取愿望集合

    public static String GetSquareCategory = "get.square.category"; // 获取商城首页分类

    public static String GetSquareSupport = "get.square.support"; // 获取品牌首页分类

    public static String GetSquareShopbrandname = "get.square.shopbrandname"; // 获取品牌中的商铺信息列表

    public static String GetOrderList = "get.order.list"; // 获取订单列表

    public static String SetOrderCancel = "set.order.cancel"; //订单取消

    public static String GetInteractNote = "get.interact.note"; //获取传统美德信息


    public static String GetMerberBalance = "get.member.balance"; //获取我的钱包余额信息 get.member.balance

    public static String UpdateMemberBalance = "update.member.balance"; //update.member.balance

    public static String GetMemberTradrecords = "get.member.tradrecords"; //获取我的钱包交易记录

    public static String GetMemberMessageCheck = "get.member.messagecheck"; //get.member.messagecheck 会员消息中心信息

    public static String GetContactUs = "get.contact.us"; //get.contact.us  联系我们

    public static String SetRewardPay = "set.reward.pay"; //set.reward.pay 赏金

    public static String SetHomeaccountAdd = "set.homeaccount.add"; // 亲情账户绑定密码

    public static String GetHomerelationMailstate = "get.homerelation.mailstate"; // 亲情账户绑定状态

    public static String GetBlockguideList = "get.blockguide.list"; // 亲情栏目广告

    public static String GetHomerelationCheck = "get.homerelation.check"; // 是否绑定亲情账户

    public static String UpdateHomerelationAdd = "update.homerelation.add"; // 删除亲人

    public static String UpdateHomeaccountAdd = "update.homeaccount.add"; // 去掉亲情账号

    public static String GetHomerelationList = "get.homerelation.list"; // 获取亲情账户的亲人列表

    public static String GetHomerelationroleList = "get.homerelationrole.list"; // 获取关系

    public static String SetHomerelationAdd = "set.homerelation.add"; // 添加关系

    public static String GetSourceReply = "get.source.reply"; // 获取回复列表

    public static String SetSourceReply = "set.source.reply"; // 提交回复

    public static String GetReadAlipayurl = "get.read.alipayurl"; // 打赏支付宝调起

    public static String GetReadWxpayurl = "get.read.wxpayurl"; // 打赏微信调起

    public static String GetCrowdAlipayurl = "get.crowd.alipayurl"; // 筹款用支付宝调起

    public static String GetCrowdWxpayurl = "get.crowd.wxpayurl"; //筹款用微信调起

    /**
     * None of the URL builders in this class read this field; it is not part of any Method, Params
     * or Sign.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Assembles url?Method=M&Params=P&Sign=S&siteid=10005 for the main API. Params is inserted
     * exactly as given, with no URL-encoding step here.
     */
    private static final String GetUrl(String Method, String Params)throws Exception {

        // The signature covers the already-encrypted Params, not the raw JSON. For example, M =
        // get.news.list and P = abc give the signed string KeyStr + "Methodget.news.listParamsabc"
        // + KeyStr, digested with the GBK charset.
        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");

        StringBuilder buf = new StringBuilder();

        buf.append(url).append("?Method=").append(Method)
                .append("&Params=").append(Params)
                .append("&Sign=").append(Sign);
        // siteid is added only in this builder and lies outside the signed string, so GetBBSUrl
        // and GetPicUrl URLs carry no siteid.
        buf.append("&siteid=10005");
        return buf.toString();
    }

    /**
     * Same signature formula as GetUrl, but rooted at bbsUrl and without the siteid parameter.
     */
    private static final String GetBBSUrl(String Method, String Params)throws Exception {

        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");

        StringBuilder buf = new StringBuilder();

        buf.append(bbsUrl).append("?Method=").append(Method)
                .append("&Params=").append(Params)
                .append("&Sign=").append(Sign);
        return buf.toString();
    }

    /**
     * Same as GetBBSUrl except that the base is picForUrl.
     */
    private static final String GetPicUrl(String Method, String Params)throws Exception {

        String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");

        StringBuilder buf = new StringBuilder();

        buf.append(picForUrl).append("?Method=").append(Method)
                .append("&Params=").append(Params)
                .append("&Sign=").append(Sign);
        return buf.toString();
    }

    /**
     * Generic builder for callers that pass a method constant and any object. The object goes
     * through fastjson, is encrypted with KeyStr, and is then signed by GetUrl. Any exception from
     * these three steps is logged through App and turns into a null return.
     */
    public static  String requestUrl(String method, Object Params) {
        try {
            String params = JSON.toJSONString(Params);
            params = Algorithm.DesEncrypt(params, KeyStr);
            return GetUrl(method, params);
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }

    /**
     * Variant for request beans. The Method comes from clazz.myAddr(), and the bean itself is
     * serialized, so every property fastjson picks up on the bean ends up inside the encrypted
     * Params. On failure it logs through App and returns null.
     */
    public static <T> String requestJsonUrl(BaseBeanReq<T> clazz) {
        try {
            return GetUrl(clazz.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(clazz), KeyStr));
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }

    /**
     * Returns only picForUrl?Method=myAddr(), with no Params, Sign or siteid in the query. The
     * Params and Sign values for the same bean come from getPostParams.
     */
    public static <T> String requestPostJsonUrl(BaseBeanReq<T> clazz) {
        try {
            return picForUrl + "?Method=" + clazz.myAddr();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Produces the two form fields Params and Sign for the same bean, using the same encryption
     * and signature formula as GetUrl. The method name in the signature is myAddr(), matching the
     * Method in requestPostJsonUrl. If encryption or signing throws, it returns null without
     * logging.
     */
    public static <T> Map<String, String> getPostParams(BaseBeanReq<T> clazz) {

        try {
            String Params = Algorithm.DesEncrypt(JSON.toJSONString(clazz), KeyStr);
            // The signature is computed over the encrypted Params held in the map, so the map must
            // be sent unchanged for the server's recomputed Sign to match.
            String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + clazz.myAddr() + "Params" + Params + KeyStr, "GBK");
            Map<String, String> map = new HashMap<>();
            map.put("Params", Params);
            map.put("Sign", Sign);
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same steps as requestUrl, but the URL is built by GetBBSUrl, so it goes to the forum service
     * without a siteid. On failure it logs and returns null.
     */
    public static String  requestBBSUrl(String method,Object Params){
        try {
            String params = JSON.toJSONString(Params);
            params= Algorithm.DesEncrypt(params, KeyStr);
            return  GetBBSUrl(method,params);
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }

    /**
     * Same steps as requestUrl, but the URL is built by GetPicUrl on the picForUrl base. On
     * failure it logs and returns null.
     */
    public static String  requestPicUrl(String method,Object Params){
        try {
            String params = JSON.toJSONString(Params);
            params= Algorithm.DesEncrypt(params, KeyStr);
            return  GetPicUrl(method,params);
        } catch (Exception e) {
            App.getInstance().Log.e(e);
        }
        return null;
    }

    /**
     * Builds an unsigned YQL query URL that looks up the first place matching data and requests
     * its forecast as JSON, with u=c selecting Celsius. The fixed query pieces are already
     * percent-encoded; only data is encoded here.
     */
    public static String yahooWeather(String data) {
        StringBuilder buf = new StringBuilder();
        buf.append("https://query.yahooapis.com/v1/public/yql?q=");
        buf.append("select%20*%20from%20weather.forecast%20where%20woeid%20in");
        buf.append("%20(select%20woeid%20from%20geo.places(1)%20where%20");
        try {
            // URLEncoder turns spaces into plus signs and escapes other reserved characters, so
            // "New York" becomes New+York inside the quoted text value. If encoding throws, the
            // catch only prints the trace, and the URL is returned without the place text.
            buf.append("text=%22").append(URLEncoder.encode(data,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        buf.append("%22)%20and%20u=%22c%22&format=json&env=store://datatables.org/alltableswithkeys");
        return buf.toString();
    }

    /**
     * 坐标
     */
    public static  int scrollviewY = 0;
    /**
     * Process-wide mutable int starting at 0. As a static field it is shared by every reader and
     * writer in the process and keeps its value when a screen is recreated.
     */
    public static  int ipositon = 0;



}
