/*
 * Walks the square's recommend tab through the app's screens against the local API server: the
 * goods of a category, then the goods details with its collect, shop, branch, map and review
 * screens, then an order through its pay results. Screens are reached by clicks and picked up with
 * DrawsTest's open and opened helpers, and the assertions read both on-screen text and the
 * requests the server recorded. On the way, the long test logs in, takes the server offline and
 * back, and sets WXAPIFactory.paid, so each of its steps depends on the ones before.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.DrawsTest.opened;
import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;
import hnzx.pydaily.wxapi.WXPayEntryActivity;

import standin.ApiServer;

/** Recommended goods from the square's recommend tab: category, details, collect, shop, branches, reviews, an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class RecommendShopsTest {

    @Before
    public void setUp() throws Exception {
        // Each test reads goods, shops and reviews from this server and checks the requests it
        // records.
        TestSupport.startApi();
    }

    @Test
    public void goodsOfACategoryAreCollectedAndOrdered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        // The pager exists only once the square page is attached, so the test waits for it before
        // moving to page 1.
        TestSupport.idleUntil(() -> main.findViewById(R.id.viewPager) != null);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        shows(main, "亲子");
        // The category cell lives inside a RecommendFragment nested under the main screen's
        // fragments; see tapCategory.
        tapCategory(main, "美食");
        RecommendCategoryActivity category = open(RecommendCategoryActivity.class);
        shows(category, "美食", "江边烤鱼双人套餐", "¥99", "¥168", "餐饮");

        click(category, "江边烤鱼双人套餐");
        RecommendGoodsDetailsActivity goods = open(RecommendGoodsDetailsActivity.class);
        shows(goods, "江边烤鱼（人民路店）", "人均 ¥ 60", "4.3分", "查看全部3条评价 > >", "吃货小李", "王***士", "江边烤鱼100元代金券");
        goods.shoucang.performClick();
        // Collecting without a login only shows a toast asking the user to log in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestSupport.logIn(54);
        goods.shoucang.performClick();
        // The checkbox turns checked once the server replies, and the recorded request holds user
        // 54, goods 901 and connecttype 2.
        TestSupport.idleUntil(() -> goods.shoucang.isChecked());
        JSONObject favourite = ApiServer.records("get.member.collection").get(0);
        assertEquals("54 901 2", favourite.get("userid") + " " + favourite.get("connectid") + " " + favourite.get("connecttype"));

        goods.shopLayout.performClick();
        shows(open(RecommendShopDetailsActivity.class), "江边烤鱼（人民路店）", "0393-8201234", "江边烤鱼100元代金券");
        goods.othershop.performClick();
        RecommendOtherShopActivity branches = open(RecommendOtherShopActivity.class);
        shows(branches, "江边烤鱼（开州路店）");
        branches.findViewById(R.id.mapLayout).performClick();
        shows(open(RecommendMapActivity.class), "经度：115.03\n纬度：35.76");
        goods.moreEvaluate.performClick();
        shows(open(RecommendEvaluateActivity.class), "服务热情，下次还来。");

        goods.buy.performClick();
        RecommendSubmitActivity submit = open(RecommendSubmitActivity.class);
        shows(submit, "到店消费", "送货上门");
        // One tap on plus makes two sets at 99, so the total is 2 × 99 = 198.
        submit.findViewById(R.id.plus).performClick();
        shows(submit, "合计：¥198.00");
        submit.findViewById(R.id.submit).performClick();
        RecommendPayOrderActivity pay = opened(RecommendPayOrderActivity.class);
        shows(pay, "江边烤鱼双人套餐", "应支付：¥198");
        // The server recorded the order with state 0 and amount 198.
        JSONObject order = ApiServer.records("get.order.list").get(0);
        assertEquals("54 0 198", order.get("userid") + " " + order.get("orderstate") + " " + order.get("orderamount"));

        // the pay service answers unpaid
        pay.findViewById(R.id.sure).performClick();
        RecommendPayFailActivity failed = opened(RecommendPayFailActivity.class);
        shows(failed, "支付失败");
        // This is the recorded object read above; its state stays 0 after the failed payment.
        assertEquals(0, order.getIntValue("orderstate"));

        // a pay request that fails ends there too
        failed.findViewById(R.id.button).performClick();
        // Retrying from the fail page reopens the order screen; with the server offline, paying
        // lands on the fail page again, and the server is restarted afterwards.
        RecommendPayOrderActivity offline = opened(RecommendPayOrderActivity.class);
        TestSupport.goOffline();
        offline.findViewById(R.id.sure).performClick();
        failed = opened(RecommendPayFailActivity.class);
        ApiServer.start();

        // paid by WeChat, a payment that the server can't be told of is said so
        failed.findViewById(R.id.button).performClick();
        RecommendPayOrderActivity wechat = opened(RecommendPayOrderActivity.class);
        ((RadioGroup) wechat.findViewById(R.id.rb0).getParent()).getChildAt(1).performClick();
        // Sets the paid flag on WXAPIFactory before paying.
        WXAPIFactory.paid = true;
        wechat.findViewById(R.id.sure).performClick();
        Intent callback = DrawsTest.started();
        TestSupport.goOffline();
        // The pay callback activity is built from the intent the payment started while the server
        // is offline, so the result can't be submitted; the toast says so, and the order screen
        // stays open.
        Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup();
        TestSupport.idleUntil(() -> "支付结果提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wechat.isFinishing());
    }

    @Test
    public void eachReviewShowsItsOwnPictures() throws Exception {
        RecommendGoodsDetailsActivity goods = Robolectric.buildActivity(RecommendGoodsDetailsActivity.class,
                new Intent().putExtra(BaseConstant.SQUAREDETIAL_ID, 901)).setup().get();
        shows(goods, "吃货小李", "王***士");
        ListView reviews = goods.evaluateListView;
        // The first review has two pictures and the second has one; each row's grid shows only its
        // own pictures.
        assertEquals(2, ((GridView) reviews.getChildAt(0).findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(1, ((GridView) reviews.getChildAt(1).findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void goodsOfACategoryShowWithoutShopClasses() throws Exception {
        // With the shop class records cleared the category screen has no classes to show, yet its
        // goods must still list.
        ApiServer.records("get.shopclass.list").clear();
        GetSquareCategoryRsp food = new GetSquareCategoryRsp();
        // The category goes to the screen as a whole object in the extra, with id 1 and name 美食.
        food.categoryid = 1;
        food.name = "美食";
        RecommendCategoryActivity category = Robolectric.buildActivity(RecommendCategoryActivity.class,
                new Intent().putExtra(BaseConstant.SQUARECATEGORY_ID, food)).setup().get();
        shows(category, "江边烤鱼双人套餐");
    }

    /** Taps the category cell of the square's recommend page that shows the name. */
    static void tapCategory(MainActivity main, String name) {
        // Searches the child fragments of each top-level fragment and clicks the name in the first
        // RecommendFragment found; if none turns up, the test fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof RecommendFragment) {
                    SquareTabTest.click(page.getView(), name);
                    return;
                }
            }
        }
        throw new AssertionError("no recommend page");
    }
}
