/*
 * Tests the group-buy order list and detail screens with Robolectric, each test logged in as
 * member 54. row and state find orders by their order-number label. Each action is checked both on
 * screen and in the server's get.order.list or get.merchantreply.list records. Screens started for
 * a result are built from the captured intent, and returnResult hands their outcome back so the
 * list can refresh the row. The second test covers cancelling from the details screen and a cancel
 * that fails offline.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.DrawsTest.opened;
import static hnzx.pydaily.square.DrawsTest.record;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mine.OrderListActivity;
import standin.ApiServer;

/** The group-buy orders from the "me" tab's order menu: pay, review, refund, delete, details and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class GroupBuyOrderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // Every test here acts as member 54, whose orders the lists show.
        TestSupport.logIn(54);
    }

    @Test
    public void ordersArePaidReviewedRefundedAndDeletedFromTheList() throws Exception {
        OrderListActivity menu = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The tuangou entry of the order menu opens the group-buy list.
        menu.findViewById(R.id.tuangou).performClick();
        RecommendOrderListActivity list = open(RecommendOrderListActivity.class);
        // One row for each state: unpaid, to consume, to review and finished.
        shows(list, "订单号：TG5401", "待付款", "待消费", "待评价", "交易成功");

        // a test sets the pay service to paid; the list hears back from the pay screen
        b_2.paid = true;
        // On an unpaid row the order2 button pays, starting the pay screen for a result.
        row(list, "TG5401").findViewById(R.id.order2).performClick();
        ShadowActivity.IntentForResult paying = shadowOf(list).getNextStartedActivityForResult();
        RecommendPayOrderActivity pay = Robolectric.buildActivity(RecommendPayOrderActivity.class, paying.intent).setup().get();
        pay.findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(pay::isFinishing);
        // The success screen starts only once the pay reply arrives, so opened waits for it.
        shows(opened(RecommendPaySuccessActivity.class), "支付成功");
        // Without this handoff the list would never learn that the order was paid.
        returnResult(list, paying, pay);
        TestSupport.idleUntil(() -> "待消费".equals(state(list, "TG5401")));
        // On the server, the paid order now has orderstate 3.
        assertEquals(3, record("get.order.list", "orderid", "TG5401").getIntValue("orderstate"));

        // On a to-review row the same order2 button opens the review screen.
        row(list, "TG5403").findViewById(R.id.order2).performClick();
        ShadowActivity.IntentForResult reviewing = shadowOf(list).getNextStartedActivityForResult();
        RecommendGoodsReplyActivity reply = Robolectric.buildActivity(RecommendGoodsReplyActivity.class, reviewing.intent).setup().get();
        ((EditText) reply.findViewById(R.id.comment)).setText("味道不错，环境干净。");
        reply.findViewById(R.id.submit).performClick();
        TestSupport.idleUntil(reply::isFinishing);
        returnResult(list, reviewing, reply);
        TestSupport.idleUntil(() -> "交易成功".equals(state(list, "TG5403")));
        // The first merchant reply record holds the review text typed above.
        assertEquals("味道不错，环境干净。", ApiServer.records("get.merchantreply.list").get(0).getString("comment"));

        // On a to-consume row order2 asks for a refund, and the shown state changes without a
        // dialog.
        row(list, "TG5402").findViewById(R.id.order2).performClick();
        TestSupport.idleUntil(() -> "退款中".equals(state(list, "TG5402")));

        row(list, "TG5404").findViewById(R.id.order1).performClick();
        // order1 on a finished row deletes the order once the confirm dialog's sure button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(() -> row(list, "TG5404") == null);
        // The delete also removes the order from the server's records, so record finds nothing.
        assertNull(record("get.order.list", "orderid", "TG5404"));
    }

    @Test
    public void anUnpaidOrderOpensItsDetailsAndAFailedCancelClosesItsProgress() throws Exception {
        RecommendOrderListActivity list = Robolectric.buildActivity(RecommendOrderListActivity.class).setup().get();
        list.findViewById(R.id.tabUnpaid).performClick();
        shows(list, "江边烤鱼双人套餐", "等待付款");
        SquareTabTest.click(list, "江边烤鱼双人套餐");
        RecommendOrderDetailsActivity details = open(RecommendOrderDetailsActivity.class);
        shows(details, "待付款", "订单号：TG5405\n下单时间：2024-04-20 17:45:00\n合计：¥99");
        details.findViewById(R.id.order1).performClick();
        // The cancel confirmation is a DialogFragment tagged DialogOrder that is added after the
        // looper runs, so the test waits for it.
        TestSupport.idleUntil(() -> details.getSupportFragmentManager().findFragmentByTag("DialogOrder") != null);
        ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("DialogOrder")).getView().findViewById(R.id.sure).performClick();
        shows(details, "交易关闭", "删除订单");

        list.findViewById(R.id.tabAll).performClick();
        shows(list, "订单号：TG5401");
        row(list, "TG5401").findViewById(R.id.order1).performClick();
        // Going offline after the confirm dialog opens but before confirming makes the cancel
        // request itself fail.
        TestSupport.goOffline();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The latest dialog after confirming is the progress dialog, which must be hidden once the
        // failure toast shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> "取消订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        // A failed cancel leaves the row unpaid.
        assertEquals("待付款", state(list, "TG5401"));
    }

    /** Hands a finished screen's result to the screen that started it, as Android does: only for a request code of 0 or more. */
    static void returnResult(Activity starter, ShadowActivity.IntentForResult started, Activity finished) {
        // A negative request code means the starter asked for no result, so nothing is delivered.
        if (started.requestCode >= 0) {
            shadowOf(starter).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    /** The list row of an order, or null. */
    static View row(RecommendOrderListActivity list, String orderid) {
        // Only rows the RecyclerView has laid out as children are searched, so an order scrolled
        // off screen yields null.
        RecyclerView rows = list.recyclerview;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView id = rows.getChildAt(i).findViewById(R.id.orderId);
            // Matches the whole label, so TG540 would not match TG5401.
            if (id != null && id.getText().toString().equals("订单号：" + orderid)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static String state(RecommendOrderListActivity list, String orderid) {
        // Expects the order's row to be on screen; if row returns null, this line fails.
        return ((TextView) row(list, orderid).findViewById(R.id.orderState)).getText().toString();
    }
}
