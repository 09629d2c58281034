package hnzx.pydaily;

/**
 * Keys shared by the screens: Intent and Bundle extras, preference keys and ad types.
 */
public class BaseConstant {

    // Intent / Bundle keys; writer and reader use the same constant
    public static final String NEWS_ID = "newsId";//新闻id (PushListFragment and NewsVideoDetailsActivity use "newsId" too)
    public static final String CONNECT_ID = "connectid";//关联id
    public static final String SHOW_ID = "showid";//话题id
    public static final String BEAN = "bean";//栏目bean
    public static final String WEBURL = "url";//网页地址 (ReaderWebviewActivity reads "url")
    public static final String SQUAREDETIAL_ID = "squaredetialid";//商品id
    public static final String SQUAREPAYORDER_ID = "squarepayorderid";//订单
    public static final String SQUARECATEGORY_ID = "squarecategoryid";//商品分类
    public static final String SQUARESUBMIT_ID = "squaresubmitid";//提交订单的商品
    public static final String SQUAREEVALUATE_ID = "squareevaluateid";//评价的商品id

    // SharedPreferences keys
    public static final String USERNAME = "username";
    public static final String USERPWD = "userpwd";
    public static final String PUSHSWITCH = "pushswitch";//推送开关
    public static final String textSizePosition = "textSizePosition";//网页字号

    // 广告类型 (GetAdListReq.adtype)
    public static final String WELCOMEAD = "AppwelcomeAD";//开屏
    public static final String TANCHUANGAD = "ApptanchuangAD";//首页弹窗
    public static final String DETAILSLEFT = "AppdetailsleftAD";//新闻详情
}
