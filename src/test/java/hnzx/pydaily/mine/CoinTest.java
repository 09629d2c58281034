/*
 * Drives the coin mall under Robolectric as member 14: from the "me" tab through the banner and
 * both goods pages, the earn-coins rules, a goods detail, the exchange dialog and the pay result.
 * The balance is checked both on the app's user and on the member record the test API keeps. A
 * second test starts the pay result directly, with an order and goods in its intent, and checks
 * that lifecycle returns and recreation leave the balance as if charged once.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.goverment.GovermentTabTest;
import hnzx.pydaily.responbean.GetGoodsDetialRsp;
import hnzx.pydaily.responbean.GetOrderCreatRsp;
import standin.ApiServer;

/** The coin mall from the "me" tab's coin row: banner, lists, detail, exchange, result; earn coins. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void exchangeGoodsForCoins() throws Exception {
        CoinActivity coin = UserCentre.open(UserCentre.meTab(14), R.id.coin, CoinActivity.class);
        // The banner's inner pager must hold one page and the first goods page's adapter must be
        // filled before the assertions, since both load asynchronously.
        TestSupport.idleUntil(() -> ((ViewPager) coin.rollviewpager.getChildAt(0)).getAdapter().getCount() == 1 && coin.coinfragment.adapter != null
                && coin.coinfragment.adapter.getCount() > 0);
        assertEquals(View.VISIBLE, coin.rollviewpager.getVisibility());
        coin.viewPager.setCurrentItem(1);
        TestSupport.idleUntil(() -> coin.coinhomefragment.adapter != null && coin.coinhomefragment.adapter.getCount() == 1);
        assertEquals("家庭体检套餐", coin.coinhomefragment.adapter.getItem(0).goodsname);

        // a refresh that fails ends its indicator, on either page
        XRecyclerView list = coin.findViewById(R.id.recyclerview);
        // Going offline before the loop makes the refresh on each page fail. ApiServer is started
        // right after, so the later screens load again.
        TestSupport.goOffline();
        for (int page : new int[]{1, 0}) {
            coin.viewPager.setCurrentItem(page);
            list.setRefreshing(true);
            // Each wait ends once the list's first child shows the pull-down header text "下拉刷新"
            // again.
            TestSupport.idleUntil(() -> TestSupport.withText(GovermentTabTest.at(list, 0), "下拉刷新") != null);
        }
        ApiServer.start();

        GainGoldActivity gain = UserCentre.open(coin, R.id.other, GainGoldActivity.class);
        ListView rules = gain.findViewById(R.id.goldList);
        // The earn-coins screen is opened from the coin mall's other button and must list four
        // rules.
        TestSupport.idleUntil(() -> rules.getAdapter().getCount() == 4);

        tapGoods(coin, "定制帆布袋");
        CoinDetailsActivity details = UserCentre.next(coin, CoinDetailsActivity.class);
        TextView buy = details.findViewById(R.id.bug);
        TestSupport.idleUntil(() -> buy.isEnabled() && "立即兑换".equals(buy.getText().toString()));
        TextView coins = details.findViewById(R.id.salePirce);
        // The goods cost 300 coins. After one exchange the balance reads 200 on both the app's
        // user and member 14's record, and 200 is below 300.
        assertEquals("300", coins.getText().toString());
        assertTrue(coins.isShown());
        buy.performClick();
        // The exchange goes through only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoinPayActivity pay = UserCentre.next(details, CoinPayActivity.class);
        assertTrue(((TextView) pay.findViewById(R.id.code)).getText().toString().startsWith("CO"));
        assertEquals(200, App.getInstance().getLoginUser().priceNum);
        assertEquals(200, TestSupport.member(14).getIntValue("priceNum"));

        pay.findViewById(R.id.back).performClick();
        buy.performClick();
        // The detail screen is still alive under the result, so a second tap on buy meets the
        // 200-coin balance and only gets the short-of-coins toast.
        assertEquals("您的金币不足，快去赚取吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResultChargesOnceAcrossReturns() {
        TestSupport.logIn(14);
        GetOrderCreatRsp order = new GetOrderCreatRsp();
        order.orderid = "CO1001";
        order.orderamount = "300";
        GetGoodsDetialRsp goods = new GetGoodsDetialRsp();
        goods.goodstype = 4;
        // The extra keys must match the names CoinPayActivity reads. The order carries amount 300
        // for member 14.
        Intent intent = new Intent(App.getInstance(), CoinPayActivity.class)
                .putExtra("getOrderCreatBean", order).putExtra("GetGoodsDetialBean", goods);
        ActivityController<CoinPayActivity> pay = Robolectric.buildActivity(CoinPayActivity.class, intent).setup();
        // A full stop-and-restart cycle must not charge again: the balance stays at the 200 left
        // by the single charge during setup. recreate below repeats the check with a new instance.
        pay.pause().stop().restart().start().resume();
        assertEquals(200, App.getInstance().getLoginUser().priceNum);
        pay.recreate();
        assertEquals(200, App.getInstance().getLoginUser().priceNum);
    }

    /**
     * Builds each grid row afresh through the adapter's getView, with no recycled view, so goods
     * that are off screen are found too. It clicks the first row whose title equals the name and
     * throws an AssertionError when none does.
     */
    private static void tapGoods(CoinActivity coin, String name) {
        GridView grid = coin.coinfragment.getView().findViewById(R.id.goodsGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
